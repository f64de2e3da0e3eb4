/*
 * Moves the view down by half the screen height while fading alpha to 0 over 300 ms, speeding up
 * as it goes, and leaves the view there, hidden.
 */
package com.music.bluetoothmusic.Dialog

import android.view.View
import android.view.animation.AccelerateInterpolator

/** Slides the view down out of sight, fading it. */
class SlideBottomExit : BaseAnimator() {
    override fun start(view: View) {
        view.animate().translationY(view.resources.displayMetrics.heightPixels / 2f).alpha(0f)
                .setInterpolator(AccelerateInterpolator()).setDuration(300).start()
    }
}
