/*
 * Converts between hex text and byte arrays, two characters per byte, in both directions.
 */
package com.music.bluetoothmusic

/**
 * Turns the AT command strings into bytes for the light, and the light's bytes back into lower
 * case hex: "41543D430D0A" gives 0x41 0x54 0x3D 0x43 0x0D 0x0A and back "41543d430d0a".
 */
object StringtoByteOrByteToStringHex {

    fun hexStringToBytes(hex: String): ByteArray {
        // Each pair of characters makes one byte, so an odd last character is dropped. A pair that
        // is not hex throws NumberFormatException; upper and lower case digits are both accepted.
        val bytes = ByteArray(hex.length / 2)
        for (i in bytes.indices) {
            // toByte keeps the low 8 bits, so "FF" becomes -1.
            bytes[i] = hex.substring(i * 2, i * 2 + 2).toInt(16).toByte()
        }
        return bytes
    }

    fun bytesToHexString(bytes: ByteArray?): String {
        val builder = StringBuilder()
        bytes?.forEach {
            // and 0xFF turns a negative byte back into 0..255 so that it always gives two digits:
            // -1 gives "ff". A null array gives "".
            val value = it.toInt() and 0xFF
            builder.append(Character.forDigit(value shr 4, 16)).append(Character.forDigit(value and 0x0F, 16))
        }
        return builder.toString()
    }
}
