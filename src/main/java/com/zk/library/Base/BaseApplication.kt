/*
 * Keeps the running application for static access and fetches the Bluetooth system service lazily.
 * instance throws until onCreate has assigned app.
 */
package com.zk.library.Base

import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Context

/** The process's application: reachable as BaseApplication.instance once onCreate ran, with the Bluetooth manager and adapter. */
open class BaseApplication : Application() {

    val manager: BluetoothManager by lazy { getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager }

    /**
     * The adapter is re-read from the manager on every access.
     */
    val adapter: BluetoothAdapter
        get() = manager.adapter

    override fun onCreate() {
        super.onCreate()
        app = this
    }

    companion object {
        private lateinit var app: BaseApplication
        val instance: BaseApplication
            get() = app
    }
}
