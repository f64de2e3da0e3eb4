/*
 * Subclasses set any starting offset and start a view animation in start; NormalDialog calls it
 * with its root view.
 */
package com.music.bluetoothmusic.Dialog

import android.view.View

/** An animation a dialog plays on its content view. */
abstract class BaseAnimator {
    abstract fun start(view: View)
}
