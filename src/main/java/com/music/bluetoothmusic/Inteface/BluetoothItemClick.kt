/*
 * A single-method callback that receives the BluetoothDevice tied to a clicked item.
 */
package com.music.bluetoothmusic.Inteface

import android.bluetooth.BluetoothDevice

interface BluetoothItemClick {
    fun itemClick( device:BluetoothDevice)
}
