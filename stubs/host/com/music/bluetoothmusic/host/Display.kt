// Stand-in for the display's frames: Robolectric draws none, so what advances while drawing (a drawer sliding out) would never move.
package com.music.bluetoothmusic.host

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import java.time.Duration
import org.robolectric.Shadows.shadowOf

object Display {
    /**
     * Runs the main looper through [duration] in 100 ms steps, drawing the activity's window after
     * each; background threads (Rx io, timers) get a moment at each step to post their results.
     */
    fun run(activity: Activity, duration: Duration = Duration.ofSeconds(3)) {
        val root = activity.window.decorView
        val canvas = Canvas(Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888))
        // Only whole 100 ms steps run: 250 ms gives two, and anything under 100 ms gives none.
        repeat((duration.toMillis() / 100).toInt()) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            root.draw(canvas)
        }
    }
}
