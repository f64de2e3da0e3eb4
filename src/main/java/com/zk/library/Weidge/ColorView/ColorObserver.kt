/*
 * Callback through which ColorPickerView reports each colour it shows, whether set in code or
 * touched.
 */
package com.zk.library.Weidge.ColorView

/** Receives the colours a ColorPickerView picks. */
interface ColorObserver {
    fun onColor(color: Int, fromUser: Boolean, shouldPropagate: Boolean)
}
