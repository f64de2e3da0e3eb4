/*
 * A single event bus for the process: post reaches everyone subscribed at that moment and replays
 * nothing to later subscribers.
 */
package org.cs.tec.library.Bus

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject

/** The process-wide event bus: events posted reach the current subscribers of their type. */
object RxBus {

    /**
     * Serialized, so posts from different threads reach subscribers one at a time.
     */
    private val bus: Subject<Any> = PublishSubject.create<Any>().toSerialized()

    fun getDefault(): RxBus? {
        return this
    }

    fun post(event: Any) {
        bus.onNext(event)
    }

    fun <T> toObservable(eventType: Class<T>): Observable<T> {
        return bus.ofType(eventType)
    }
}
