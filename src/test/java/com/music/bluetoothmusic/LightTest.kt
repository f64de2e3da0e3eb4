/*
 * Checks the strings the app sends to the light from the colour and mode tabs. Each test connects
 * and drains what was sent so far with sent(). It then drives views by taps or synthetic touches
 * and compares only what arrived since the previous sent(). Every check consumes the messages
 * before it, so steps cannot be reordered without changing the expected lists.
 */
package com.music.bluetoothmusic

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.SeekBar
import com.music.bluetoothmusic.host.SmartTubeLight
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class LightTest : AppTest() {
    /**
     * Count of received entries already handed out by sent(): with 5 received and mark 3, sent()
     * returns the last two and sets mark to 5.
     */
    private var mark = 0

    /** What the light received since the last call. */
    private fun sent(): List<String> = SmartTubeLight.received().let { all -> all.drop(mark).also { mark = all.size } }

    private fun touch(view: View, vararg points: Pair<Float, Float>) {
        val time = SystemClock.uptimeMillis()
        // The first point is a down, the last an up and any between are moves; two points give a
        // down then an up, 50 ms apart.
        points.forEachIndexed { i, (x, y) ->
            val action = when (i) { 0 -> MotionEvent.ACTION_DOWN; points.size - 1 -> MotionEvent.ACTION_UP; else -> MotionEvent.ACTION_MOVE }
            view.dispatchTouchEvent(MotionEvent.obtain(time, time + i * 50L, action, x, y, 0))
        }
        settle()
    }

    /** Drags the bar's thumb to [progress] and lets go, as a finger would. */
    private fun drag(id: Int, progress: Int) {
        val bar = find<SeekBar>(id)
        // Pixels per progress unit between the paddings: a 520 px bar with 10 px paddings and max
        // 100 gives 5 px, so progress 50 sits at x 260.
        val span = (bar.width - bar.paddingLeft - bar.paddingRight) / bar.max.toFloat()
        val y = bar.height / 2f
        // A down on the thumb where it is now, a move to the target and an up there, so the bar
        // sees a drag rather than a tap elsewhere.
        touch(bar, bar.paddingLeft + span * bar.progress to y, bar.paddingLeft + span * progress to y, bar.paddingLeft + span * progress to y)
    }

    // The colour tab's picker, presets, brightness bar and its +/- buttons (each step is sent).
    @Test
    fun colourTab() {
        connect()
        sent()
        // A touch on the rim 2.4 degrees below 3 o'clock picks ff0a00: each channel goes as two digits.
        val picker = find<View>(R.id.color_picker_view)
        // 1000 × tan(2.4°) is about 41.9 px, and y grows downward, so the point lies just below
        // the horizontal through the centre.
        val at = picker.width / 2f + 1000f to picker.height / 2f + (1000 * Math.tan(Math.toRadians(2.4))).toFloat()
        touch(picker, at, at)
        // distinct() folds repeats, since the down and the up at one point may each send the same
        // colour.
        assertEquals(listOf("41543D4BFF0A000D0A"), sent().distinct())
        listOf(R.id.color1, R.id.color2, R.id.color3, R.id.color4, R.id.color5, R.id.color6).forEach { tap(it) }
        assertEquals(listOf("FF0000", "00FF00", "0000FF", "FFFF00", "800080", "FFA500").map { "41543D4B${it}0D0A" }, sent())
        drag(R.id.color_seek, 50)
        // Progress 50 is 0x32; the + and - steps below give 51 and 50, sent as 33 and 32.
        assertEquals(listOf("41543D4C320D0A"), sent())
        tap(R.id.light_add)
        assertEquals(51, progress(R.id.color_seek))
        tap(R.id.light_jian)
        assertEquals(50, progress(R.id.color_seek))
        assertEquals(listOf("41543D4C330D0A", "41543D4C320D0A"), sent())
    }

    // The eight modes on and off, music rhythm's lock, the bars and their +/- buttons (each step is sent).
    @Test
    fun modeTab() {
        connect()
        tap(R.id.modelRb)
        sent()
        val group = find<CustomRadioGroup>(R.id.myradio)
        MODES.forEachIndexed { i, id ->
            val code = "%02X".format(0x4E + i)
            tap(id)
            assertTrue(checked(id))
            tap(id)
            assertEquals(-1, group.checkedRadioButtonId)
            assertFalse(checked(id))
            assertEquals(listOf("41543D${code}010D0A", "41543D${code}000D0A"), sent())
        }
        drag(R.id.model_seek, 60)
        drag(R.id.speed_seek, 30)
        // 60 and 30 go as 3C and 1E, under code 58 for model_seek and 56 for speed_seek.
        assertEquals(listOf("41543D583C0D0A", "41543D561E0D0A"), sent())
        // Music rhythm zeroes both bars and locks them, so the drags below move nothing and send
        // nothing.
        tap(R.id.musicalrgythm_check)
        assertEquals(listOf(0, 0), listOf(progress(R.id.model_seek), progress(R.id.speed_seek)))
        drag(R.id.model_seek, 40)
        drag(R.id.speed_seek, 40)
        assertEquals(listOf(0, 0), listOf(progress(R.id.model_seek), progress(R.id.speed_seek)))
        assertEquals(listOf("41543D55010D0A"), sent())
        tap(R.id.red_check)
        assertEquals(listOf(60, 30), listOf(progress(R.id.model_seek), progress(R.id.speed_seek)))
        assertEquals(R.id.red_check, group.checkedRadioButtonId)
        drag(R.id.model_seek, 40)
        assertEquals(listOf("41543D4E010D0A", "41543D58280D0A"), sent())
        tap(R.id.add_light)
        tap(R.id.add_speed)
        assertEquals(listOf(41, 31), listOf(progress(R.id.model_seek), progress(R.id.speed_seek)))
        tap(R.id.jian_light)
        tap(R.id.jian_speed)
        assertEquals(listOf(40, 30), listOf(progress(R.id.model_seek), progress(R.id.speed_seek)))
        assertEquals(listOf("41543D58290D0A", "41543D561F0D0A", "41543D58280D0A", "41543D561E0D0A"), sent())
    }

    // Rule: bar values below 0x10 go as two hex digits ("0a", "05"); the brightness "-" buttons stop at 10.
    @Test
    fun lowBarValues() {
        connect()
        sent()
        drag(R.id.color_seek, 10)
        tap(R.id.light_jian)
        assertEquals(10, progress(R.id.color_seek))
        tap(R.id.modelRb)
        drag(R.id.model_seek, 10)
        tap(R.id.jian_light)
        assertEquals(10, progress(R.id.model_seek))
        drag(R.id.speed_seek, 5)
        // The two - taps at 10 sent nothing, so only the three drags appear.
        assertEquals(listOf("41543D4C0A0D0A", "41543D580A0D0A", "41543D56050D0A"), sent())
    }

    companion object {
        /**
         * Order matters: modeTab expects code 0x4E plus each entry's index.
         */
        val MODES = listOf(R.id.red_check, R.id.blue_check, R.id.green_check, R.id.purple_check,
            R.id.blue2_check, R.id.yellow_check, R.id.colorful_check, R.id.musicalrgythm_check)
    }
}
