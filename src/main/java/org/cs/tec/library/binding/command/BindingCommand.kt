/*
 * Wraps a BindingConsumer; execute passes the view's value straight to it.
 */
package org.cs.tec.library.binding.command

/** A command a binding adapter executes with the view's value. */
class BindingCommand<T>(private val consumer: BindingConsumer<T>) {

    fun execute(parameter: T) {
        consumer.call(parameter)
    }
}
