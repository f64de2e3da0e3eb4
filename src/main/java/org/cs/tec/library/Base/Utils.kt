/*
 * Gives static access to the application context, its strings and the main-thread dispatcher.
 * Everything reads BaseApplication.instance, so it works only after the application's onCreate.
 */
package org.cs.tec.library.Base

import android.content.Context
import com.zk.library.Base.BaseApplication
import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.CoroutineContext

/** The application context, its strings and the main-thread coroutine context, imported member by member. */
object Utils {

    /**
     * The JVM name avoids a clash between the default getter name getContext and the function
     * below.
     */
    @get:JvmName("appContext")
    val context: Context
        get() = BaseApplication.instance

    fun getContext(): Context {
        return BaseApplication.instance
    }

    fun getString(resId: Int): String {
        return getContext().getString(resId)
    }

    @get:JvmName("mainContext")
    val uiContext: CoroutineContext
        get() = Dispatchers.Main

    fun getUiContext(): CoroutineContext {
        return Dispatchers.Main
    }
}
