/*
 * Draws an animated bar icon with no timer of its own. onDraw takes the bar heights from the
 * uptime clock and, while started, schedules its own next redraw. start and stop therefore only
 * flip the flag and invalidate.
 */
package com.music.bluetoothmusic

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.SystemClock
import android.util.AttributeSet
import android.view.View

/**
 * The "now playing" icon of a track row: four vertical bars whose heights move while started and
 * rest low when stopped.
 */
class VoisePlayingIcon @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null
) : View(context, attrs) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#FF4081") }
    private var playing = false

    fun start() {
        playing = true
        invalidate()
    }

    fun stop() {
        playing = false
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val bars = 4
        // Four bars and three gaps of equal width: at 70 px wide each slot is 10 px, and the bars
        // start at 0, 20, 40 and 60.
        val slot = width / (bars * 2f - 1)
        // Integer division advances the step once per 120 ms, the same period as the redraw, so
        // each frame moves the bars by one step.
        val step = SystemClock.uptimeMillis() / 120
        for (i in 0 until bars) {
            // Each bar follows its own phase of a sine, between a fifth and the full height.
            val level = if (playing) 0.6f + 0.4f * Math.sin(step * 0.9 + i * 1.7).toFloat() else 0.2f
            val left = i * 2 * slot
            // Bars grow upward from the bottom edge: level 0.2 on a 50 px tall view puts the top
            // at 40.
            canvas.drawRect(left, height * (1 - level), left + slot, height.toFloat(), paint)
        }
        // The next frame is asked for only while playing, and only a drawn (attached, shown) icon
        // asks.
        if (playing) postInvalidateDelayed(120)
    }
}
