/*
 * Runs one Bluetooth Low Energy GATT client connection for callers that bind to it, and listens
 * for phone call state from onCreate until onDestroy. A bound caller gets the instance through
 * LocalBinder, calls initialize() and then connect(address). After that it can read, write or
 * subscribe to characteristics. The GATT callback reports connection changes, service discovery
 * and incoming notification data as BluetoothEven posts on RxBus. Service discovery and each
 * finished write also go out as plain broadcasts. mBluetoothGatt, mBluetoothDeviceAddress and
 * mConnectionState are written both by the caller's methods and by the callback thread.
 */
package com.music.bluetoothmusic.Service

import android.app.IntentService
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.content.Context
import android.content.Intent
import android.os.Binder
import android.os.IBinder
import android.telephony.PhoneStateListener
import android.telephony.TelephonyManager
import android.util.Log

import com.music.bluetoothmusic.CustomPhoneStateListener
import com.music.bluetoothmusic.Even.BluetoothEven
import com.music.bluetoothmusic.StringtoByteOrByteToStringHex
import com.zk.library.Base.BaseApplication

import org.cs.tec.library.Bus.RxBus

class BluetoothService : IntentService("BluetoothService") {

    /**
     * Set only by connect(). connect() compares against it to decide whether the existing GATT
     * client can be reused.
     */
    var mBluetoothDeviceAddress: String? = null
    private val TAG = "result"
    private var mBluetoothManager: BluetoothManager? = null
    var mBluetoothGatt: BluetoothGatt? = null
    private var mBluetoothAdapter: BluetoothAdapter? = null
    /**
     * Holds BluetoothProfile state constants; the initial 0 equals STATE_DISCONNECTED.
     */
    var mConnectionState = 0
    var getOutState = false

    private fun broadcastByUpdate(action: String, device: BluetoothDevice) {
        val intent = Intent(action)
        intent.putExtra("device", device)
        sendBroadcast(intent)
    }

    private fun broadcastByUpdate(action: String) {
        val intent = Intent(action)
        sendBroadcast(intent)
    }

    private fun broadcastByUpdate(action: String, str: String) {

        val intent = Intent(action)
        intent.putExtra("data", str)
        sendBroadcast(intent)
    }

    companion object {
        var ACTION_SERVICE_CONNECTED: String = "BluetoothServiceConnected"
        var ACTION_SERVICE_DISCONNECTED: String = "BluetoothServiceDisConnected"
        val ACTION_GATT_CONNECTED = "com.example.bluetooth.le.ACTION_GATT_CONNECTED"
        val ACTION_GATT_DISCONNECTED =
            "com.example.bluetooth.le.ACTION_GATT_DISCONNECTED"
        val ACTION_GATT_SERVICES_DISCOVERED =
            "com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED"
        val ACTION_DATA_AVAILABLE = "com.example.bluetooth.le.ACTION_DATA_AVAILABLE"
        val EXTRA_DATA = "com.example.bluetooth.le.EXTRA_DATA"
        /**
         * Broadcast after every write callback, whatever its status.
         */
        val SEND_SUCCESS = "com.example.bluetooth.le.SendSucess"
    }

    /**
     * The same instance must be passed with LISTEN_NONE in onDestroy, otherwise the telephony
     * registration is not removed.
     */
    private val phoneStateListener = CustomPhoneStateListener()

    override fun onCreate() {
        super.onCreate()
        val telephonyManager =
            this.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager//获取系统服务
        telephonyManager.listen(
            phoneStateListener,
            PhoneStateListener.LISTEN_CALL_STATE
        )
    }

    override fun onDestroy() {
        (getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).listen(phoneStateListener, PhoneStateListener.LISTEN_NONE)
        super.onDestroy()
    }

    override fun onHandleIntent(intent: Intent?) {
    }


    //连接
    override fun onBind(intent: Intent): IBinder? {
        return mBinder

    }

    //断开
    override fun onUnbind(intent: Intent): Boolean {
        // Releases the GATT client when callers unbind. mBluetoothGatt becomes null, so the next
        // connect() builds a new client even for the same address.
        close()
        return super.onUnbind(intent);
    }

    //绑定服务对象
    private val mBinder = LocalBinder()

    /**
     * Returns the outer service object itself, so it only works for callers in the same process.
     */
    inner class LocalBinder : Binder() {
        val service: BluetoothService
            get() {
                return this@BluetoothService
            }
    }

    //初始化蓝牙接口
    fun initialize(): Boolean {
        // The manager is fetched once and cached, but the adapter is re-read on every call. Either
        // being null returns false, and connect() refuses to work while mBluetoothAdapter is null.
        if (mBluetoothManager == null) {
            mBluetoothManager =
                BaseApplication.instance.manager
            if (mBluetoothManager == null) {
                return false
            }
        }
        mBluetoothAdapter = BaseApplication.instance.adapter
        if (mBluetoothAdapter == null) {
            return false
        }
        Log.e(TAG, "初始化")
        return true
    }

    //连接设备
    fun connect(address: String?): Boolean {
        if (mBluetoothAdapter == null || address == null) {
            return false
        }
        // Reuse path: same address and a live client, so the existing client is asked to connect
        // again instead of creating a new one.
        if (mBluetoothDeviceAddress != null && address == mBluetoothDeviceAddress && mBluetoothGatt != null) {
            return if (mBluetoothGatt!!.connect()) {
                // The callback later overwrites STATE_CONNECTING with STATE_CONNECTED or
                // STATE_DISCONNECTED.
                mConnectionState = BluetoothProfile.STATE_CONNECTING
                true
            } else {
                false
            }
        }
        // The application's adapter is used here, not mBluetoothAdapter.
        val device =
            BaseApplication.instance.adapter.getRemoteDevice(address)
        if (device == null) {
            return false
        }
        // The old client is released first, as in reconnect(). autoConnect false asks for a direct
        // connection attempt now rather than waiting for the device to show up.
        mBluetoothGatt?.close()
        mBluetoothGatt = device.connectGatt(this, false, mGattCallback)
        mBluetoothDeviceAddress = address
        mConnectionState = BluetoothProfile.STATE_CONNECTING
        return true
    }

    //重连
    fun reconnect(address: String?): Boolean {
        // Unlike connect(), this skips the adapter check and leaves mBluetoothDeviceAddress
        // unchanged. A later connect() therefore still compares against the last address given to
        // connect().
        val device =
            BaseApplication.instance.adapter.getRemoteDevice(address)
        if (device == null) {
            return false
        }
        if (mBluetoothGatt != null) {
            mBluetoothGatt?.close()
        }
        mBluetoothGatt = device.connectGatt(this, false, mGattCallback)
        mConnectionState = BluetoothProfile.STATE_CONNECTING
        return true
    }

    //断开连接
    fun disconnect() {
        // Only drops the link; the client stays open and the callback later reports
        // STATE_DISCONNECTED. close() is still needed to release it.
        if (mBluetoothAdapter == null || mBluetoothGatt == null) {
            return
        }
        mBluetoothGatt!!.disconnect()
    }

    //蓝牙关闭
    fun close() {
        if (mBluetoothGatt == null) {
            return
        }
        // Nulling the field makes read, write and notification calls return early until a new
        // connect.
        mBluetoothGatt!!.close()
        mBluetoothGatt = null
    }

    //读取蓝牙数据
    fun readCharacteristic(characteristic: BluetoothGattCharacteristic) {
        if (mBluetoothAdapter == null || mBluetoothGatt == null) {
            return
        }
        // The result arrives in onCharacteristicRead, which does nothing with it here.
        mBluetoothGatt!!.readCharacteristic(characteristic)
    }

    //向蓝牙设备传输数据
    fun writeCharacteristic(characteristic: BluetoothGattCharacteristic) {
        if (mBluetoothAdapter == null || mBluetoothGatt == null) {
            return
        }
        // The caller must set the characteristic's value beforehand. Completion is signalled by
        // the SEND_SUCCESS broadcast.
        mBluetoothGatt!!.writeCharacteristic(characteristic)
    }

    // 启用或禁用通知
    fun setCharacteristicNotification(characteristic: BluetoothGattCharacteristic?, enabled: Boolean) {
        if (mBluetoothGatt == null) {
            Log.e(TAG, "BluetoothAdapter not initialized")
            return
        }
        // Enabling writes ENABLE_NOTIFICATION_VALUE into every descriptor of the characteristic
        // and then turns on local delivery. Disabling only turns off local delivery and leaves the
        // descriptors as they are. A null characteristic does nothing.
        if (characteristic != null && enabled) {
            for (descriptor in characteristic.descriptors) {
                descriptor.value = BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
                mBluetoothGatt!!.writeDescriptor(descriptor)
            }
            mBluetoothGatt!!.setCharacteristicNotification(characteristic, true)
        } else if (characteristic != null && !enabled) {
            mBluetoothGatt!!.setCharacteristicNotification(
                characteristic,
                false
            )
        }
    }

    //接受传来的数据
    private val mGattCallback = object : BluetoothGattCallback() {

        // Runs on a Binder thread. Only CONNECTED and DISCONNECTED are handled; the intermediate
        // states and the status code are ignored.
        override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) {
            val intentAction: String
            var even: BluetoothEven
            val device: BluetoothDevice = gatt.device
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                intentAction = ACTION_GATT_CONNECTED
                mConnectionState = BluetoothProfile.STATE_CONNECTED
                even = BluetoothEven(intentAction, device, "")
                RxBus.getDefault()!!.post(even)
                Log.e(TAG, "connected from GATT server.")
                // Discovery is started through the field rather than the gatt parameter, and its
                // result arrives in onServicesDiscovered.
                Log.e(
                    TAG, "Attempting to start service discovery:" +
                            mBluetoothGatt!!.discoverServices()
                )

            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                intentAction = ACTION_GATT_DISCONNECTED
                mConnectionState = BluetoothProfile.STATE_DISCONNECTED
                Log.e(TAG, "Disconnected from GATT server.")
                even = BluetoothEven(intentAction, device, "")
                RxBus.getDefault()!!.post(even)
            }
        }

        override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) {
            var even: BluetoothEven
            // A failed discovery produces neither the RxBus event nor the broadcast.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                even = BluetoothEven(ACTION_GATT_SERVICES_DISCOVERED, "", "")
                RxBus.getDefault()!!.post(even)
                broadcastByUpdate(ACTION_GATT_SERVICES_DISCOVERED)
            }
        }

        override fun onCharacteristicWrite(
            gatt: BluetoothGatt,
            characteristic: BluetoothGattCharacteristic,
            status: Int
        ) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                Log.e(
                    TAG, "onCharWrite  " + "write "
                            + characteristic.uuid.toString() + " -> "
                            + StringtoByteOrByteToStringHex.bytesToHexString(characteristic.value)
                )
            }
            // Sent even when status is a failure, so receivers learn that a write finished, not
            // that it succeeded.
            broadcastByUpdate(SEND_SUCCESS)
        }

        override fun onCharacteristicRead(
            gatt: BluetoothGatt,
            characteristic: BluetoothGattCharacteristic,
            status: Int
        ) {
        }

        override fun onCharacteristicChanged(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic) {
            var even: BluetoothEven
            // Each notification is posted as ACTION_DATA_AVAILABLE with the value converted to a
            // hex string in the second constructor slot.
            val data: String = StringtoByteOrByteToStringHex.bytesToHexString(characteristic.value)
            even = BluetoothEven(ACTION_DATA_AVAILABLE, data, "")
            RxBus.getDefault()!!.post(even)

        }
    }


    // 获取蓝牙低功耗设备所支持的service。
    fun getSupportedGattServices(): List<BluetoothGattService>? {
        // Null before any connect or after close(); the list stays empty until discovery has
        // completed.
        return if (mBluetoothGatt == null) null else mBluetoothGatt!!.services
    }
}
