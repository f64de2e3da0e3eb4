/*
 * A single-method callback, so a Kotlin lambda can be passed straight to setOnBtnClickL.
 */
package com.music.bluetoothmusic.Dialog

/** A click on one of NormalDialog's buttons. */
fun interface OnBtnClickL {
    fun onBtnClick()
}
