/*
 * Installs one process-wide handler for uncaught exceptions and chains it to the handler it
 * replaced. init saves the current default handler and puts the singleton in its place. Each crash
 * is then logged with its thread's name and handed to the saved handler.
 */
package com.music.bluetoothmusic

import android.content.Context
import android.util.Log

/**
 * The process's uncaught-exception handler: logs the crash and hands it on to the handler that
 * was installed before.
 */
class CrashHandler private constructor() : Thread.UncaughtExceptionHandler {
    private var defaultHandler: Thread.UncaughtExceptionHandler? = null

    companion object {
        private val instance = CrashHandler()

        @JvmStatic
        fun getInstance(): CrashHandler = instance
    }

    fun init(context: Context) {
        // A second init (a new Application in the same process) keeps the handler found first, so
        // the crash is never handed back to this one.
        val previous = Thread.getDefaultUncaughtExceptionHandler()
        if (previous !== this) {
            defaultHandler = previous
        }
        Thread.setDefaultUncaughtExceptionHandler(this)
    }

    override fun uncaughtException(t: Thread, e: Throwable) {
        Log.e("CrashHandler", "crash in thread " + t.name, e)
        // When no handler was installed before, the crash is only logged and nothing else handles
        // it.
        defaultHandler?.uncaughtException(t, e)
    }
}
