// Stand-in for the Smart Tube B light's radio side (discovery, GATT service fff0 with fff1 notify and fff2 write), on Robolectric's Bluetooth shadows.
package com.music.bluetoothmusic.host

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.content.Intent
import android.os.Handler
import android.os.Looper
import java.util.UUID
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBluetoothAdapter
import org.robolectric.shadows.ShadowBluetoothDevice
import org.robolectric.shadows.ShadowBluetoothGatt

/**
 * The devices in radio range. Tests and the start run with the shadows [Adapter] and [Gatt] (in
 * @Config(shadows = ...)) and call [install] before the app scans or connects.
 */
object SmartTubeLight {
    val SERVICE: UUID = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb")
    val NOTIFY: UUID = UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb")
    val WRITE: UUID = UUID.fromString("0000fff2-0000-1000-8000-00805f9b34fb")
    val CCC: UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")

    /** A discovery reports the devices at once and finishes this long after it started. */
    const val DISCOVERY_MS = 2000L

    private var devices = listOf<BluetoothDevice>()
    private val written = ArrayList<String>()
    private var gatt: BluetoothGatt? = null
    private var service: BluetoothGattService? = null

    /** Puts the devices (name to address) in range; each answers a GATT connection as the light. */
    fun install(vararg named: Pair<String, String>) {
        written.clear()
        gatt = null
        service = null
        devices = named.map { (name, address) ->
            BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address).also {
                val device = Shadow.extract<ShadowBluetoothDevice>(it)
                device.setName(name)
                device.setGattConnectionInterceptor { gatt -> answer(gatt) }
            }
        }
    }

    /** The bytes written to fff2, one upper-case hex string per write, in order. */
    fun received(): List<String> = written.toList()

    /** The light notifies [hex] from fff1 on the latest connection. */
    fun notify(hex: String) {
        val bytes = hex.chunked(2).map { it.toInt(16).toByte() }.toByteArray()
        val characteristic = service!!.getCharacteristic(NOTIFY)
        characteristic.value = bytes
        // Delivered whether or not the app has turned on notifications by writing the CCC
        // descriptor, which a real light waits for.
        Shadow.extract<ShadowBluetoothGatt>(gatt).gattCallback.onCharacteristicChanged(gatt!!, characteristic, bytes)
    }

    /** The link of the latest connection is lost. */
    fun dropLink() {
        Shadow.extract<ShadowBluetoothGatt>(gatt).notifyDisconnection(gatt!!.device.address)
    }

    private fun answer(connection: BluetoothGatt) {
        val notify = BluetoothGattCharacteristic(NOTIFY, BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ)
        notify.addDescriptor(BluetoothGattDescriptor(CCC, BluetoothGattDescriptor.PERMISSION_READ or BluetoothGattDescriptor.PERMISSION_WRITE))
        val write = BluetoothGattCharacteristic(WRITE, BluetoothGattCharacteristic.PROPERTY_WRITE or BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE, BluetoothGattCharacteristic.PERMISSION_WRITE)
        service = BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY).apply {
            addCharacteristic(notify)
            addCharacteristic(write)
        }
        gatt = connection
        val shadow = Shadow.extract<ShadowBluetoothGatt>(connection)
        shadow.addDiscoverableService(service)
        // Answered after connectGatt has returned, as the radio would.
        Handler(Looper.getMainLooper()).post { shadow.notifyConnection(connection.device.address) }
    }

    private fun discover() {
        val adapter = BluetoothAdapter.getDefaultAdapter()
        val context = RuntimeEnvironment.getApplication()
        devices.forEach {
            // Every device reports the same fixed RSSI of -60, where a real scan gives each device
            // its measured signal strength.
            context.sendBroadcast(Intent(BluetoothDevice.ACTION_FOUND)
                .putExtra(BluetoothDevice.EXTRA_DEVICE, it)
                .putExtra(BluetoothDevice.EXTRA_RSSI, (-60).toShort()))
        }
        Handler(Looper.getMainLooper()).postDelayed({
            // If the app has already cancelled discovery, this code sends no
            // ACTION_DISCOVERY_FINISHED, although Android also broadcasts it when discovery is
            // cancelled.
            if (adapter.isDiscovering) {
                adapter.cancelDiscovery()
                context.sendBroadcast(Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED))
            }
        }, DISCOVERY_MS)
    }

    /** Discovery reports the installed devices. */
    @Implements(BluetoothAdapter::class)
    class Adapter : ShadowBluetoothAdapter() {
        @Implementation
        override fun startDiscovery(): Boolean {
            super.startDiscovery()
            Handler(Looper.getMainLooper()).post { discover() }
            // Always true, even with Bluetooth off, where Android's startDiscovery returns false.
            return true
        }
    }

    /** Keeps what the app writes to fff2. */
    @Implements(BluetoothGatt::class)
    class Gatt : ShadowBluetoothGatt() {
        @Implementation
        override fun writeCharacteristic(characteristic: BluetoothGattCharacteristic): Boolean {
            if (characteristic.uuid == WRITE) {
                written.add(characteristic.value.joinToString("") { "%02X".format(it) })
            }
            return super.writeCharacteristic(characteristic)
        }
    }
}
