/*
 * A mutable data holder pairing an action string with two untyped payloads.
 */
package com.music.bluetoothmusic.Even

data class BluetoothEven(
    var action: String, var data: Any,
    var otherdata: Any
)
