/*
 * A functional interface, so a lambda can serve as a BindingCommand's action.
 */
package org.cs.tec.library.binding.command

/** An action on a value handed over by a binding. */
fun interface BindingConsumer<T> {
    fun call(t: T)
}
