/*
 * Gathers the process's bus subscriptions into one shared CompositeDisposable.
 */
package org.cs.tec.library.Bus

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/** Keeps the process's bus subscriptions. */
object RxSubscriptions {

    private val subscriptions = CompositeDisposable()

    fun add(disposable: Disposable) {
        subscriptions.add(disposable)
    }
}
