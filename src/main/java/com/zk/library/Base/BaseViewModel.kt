/*
 * Lets a view model follow its owner's lifecycle. BaseActivity and BaseFragment add it as an
 * observer, and these hooks, empty here, run at the owner's resume, stop and destroy events.
 */
package com.zk.library.Base

import android.arch.lifecycle.Lifecycle
import android.arch.lifecycle.LifecycleObserver
import android.arch.lifecycle.OnLifecycleEvent
import android.arch.lifecycle.ViewModel

/** A view model that observes its owner's lifecycle: onResume, onStop and onDestroy follow the owner's events. */
open class BaseViewModel : ViewModel(), LifecycleObserver {

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    open fun onResume() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    open fun onStop() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    open fun onDestroy() {
    }
}
