/*
 * Moves the view up by half the screen height, then animates it back to 0 over 500 ms,
 * overshooting before it settles. On a 1920 px screen it starts at -960.
 */
package com.music.bluetoothmusic.Dialog

import android.view.View
import android.view.animation.OvershootInterpolator

/** Drops the view in from above and lets it bounce into place. */
class BounceTopEnter : BaseAnimator() {
    override fun start(view: View) {
        view.translationY = -view.resources.displayMetrics.heightPixels / 2f
        view.animate().translationY(0f).setInterpolator(OvershootInterpolator()).setDuration(500).start()
    }
}
