/*
 * Application subclass that sets up crash and RxJava error handling at startup and exposes itself
 * through a static accessor. It also binds two local services. Each connection callback keeps the
 * service from the binder and posts a connect event on RxBus. Other components call bindService or
 * bindMusicService and wait for those events before they use mBluetoothService or mMusicService.
 */
package com.music.bluetoothmusic.Base

import android.bluetooth.BluetoothGattCharacteristic
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import android.util.Log

import com.music.bluetoothmusic.CrashHandler
import com.music.bluetoothmusic.Even.BluetoothEven
import com.music.bluetoothmusic.Service.BluetoothService
import com.music.bluetoothmusic.Service.MusicBondService
import com.zk.library.Base.BaseApplication

import io.reactivex.plugins.RxJavaPlugins

import org.cs.tec.library.Bus.RxBus

class AppInstance : BaseApplication() {
    var mWriteCharacteristic: BluetoothGattCharacteristic? = null
    var mNotifyCharacteristic: BluetoothGattCharacteristic? = null
    var mBluetoothService: BluetoothService? = null
    /**
     * Set true on connect and false on disconnect, even when initialize fails.
     */
    var mBluetoothServiceConnected: Boolean = false

    companion object {
        lateinit var app: AppInstance
        /**
         * Reading this before onCreate has assigned app throws
         * UninitializedPropertyAccessException.
         */
        val instance: AppInstance
            get() = app
    }

    override fun onCreate() {
        super.onCreate()
        CrashHandler.getInstance().init(this)
        // RxJava sends errors it cannot deliver here; they are logged with a fixed message and the
        // throwable is not written out.
        RxJavaPlugins.setErrorHandler {
            e: Throwable ->
            Log.e("result", "Error")
        }
        app = this
    }

    fun bindService() {
        var bindIntent = Intent(this, BluetoothService::class.java)
        // BIND_AUTO_CREATE starts the service if it is not running; the result arrives later in
        // connection.onServiceConnected.
        bindService(bindIntent, connection, Context.BIND_AUTO_CREATE)
    }


    //绑定蓝牙服务
    val connection = object : ServiceConnection {
        override fun onServiceDisconnected(name: ComponentName?) {
            mBluetoothServiceConnected = false
            RxBus.getDefault()?.post(
                BluetoothEven(
                    BluetoothService.ACTION_SERVICE_DISCONNECTED,
                    "",
                    ""
                )
            )
        }

        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            mBluetoothService = (service as BluetoothService.LocalBinder).service
            mBluetoothServiceConnected = true
            // The flag is already true here, and ACTION_SERVICE_CONNECTED is posted whether or not
            // initialize succeeds.
            if (!mBluetoothService!!.initialize()) {
                Log.e("result", "Unable to initialize Bluetooth")
            }
            RxBus.getDefault()?.post(
                BluetoothEven(
                    BluetoothService.ACTION_SERVICE_CONNECTED,
                    "",
                    ""
                )
            )
        }
    }

    /**
     * Reading this before musicConnection.onServiceConnected runs throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mMusicService: MusicBondService

    fun bindMusicService() {
        var BindServiceIntent = Intent(this, MusicBondService::class.java)
        bindService(BindServiceIntent, musicConnection, Context.BIND_AUTO_CREATE)
    }

    fun unBondMusic() {
        // Android throws IllegalArgumentException if musicConnection is not currently bound.
        unbindService(musicConnection)
    }

    var musicConnection = object : ServiceConnection {
        override fun onServiceDisconnected(name: ComponentName?) {
            // Android calls this when the service's process dies unexpectedly, and here it ends
            // the whole app process.
            System.exit(0)
        }

        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            Log.e("result","MusicServiceCreate")
            mMusicService = (service as MusicBondService.LocalBinder).getService()
            // Subscribers get ACTION_CREATE only after mMusicService is assigned, so they can use
            // it safely.
            RxBus.getDefault()?.post(
                BluetoothEven(
                    MusicBondService.ACTION_CREATE,
                    "",
                    ""
                )
            )
        }
    }
}
