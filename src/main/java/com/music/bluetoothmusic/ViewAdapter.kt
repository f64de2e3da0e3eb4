/*
 * Provides static adapters that push bound values into an IndicatorSeekBar, a VoisePlayingIcon and
 * a ChangeRadioButton, and that hook BindingCommands to seek and check events. @JvmStatic makes
 * each one a static method the Java binding classes can call, as ActivityHomeBinding does with
 * setCheckedCommand.
 */
package com.music.bluetoothmusic

import android.graphics.Typeface
import android.widget.CompoundButton
import com.warkiz.widget.IndicatorSeekBar
import com.warkiz.widget.OnSeekChangeListener
import com.warkiz.widget.SeekParams
import org.cs.tec.library.binding.command.BindingCommand

/** The binding adapters the generated binding classes call. */
object ViewAdapter {

    @JvmStatic
    fun setProgress(seekBar: IndicatorSeekBar, progress: Int) {
        seekBar.progress = progress
    }

    @JvmStatic
    fun setDuration(seekBar: IndicatorSeekBar, duration: Int) {
        // Sets the top of the bar's range, so progress is shown against the duration.
        seekBar.max = duration
    }

    /** Releasing the bar executes the command with the bar's progress. */
    @JvmStatic
    fun setSeekbar(bar: IndicatorSeekBar, command: BindingCommand<Int>?) {
        // A null command returns before any listener is set, so a listener already on the bar
        // stays in place.
        if (command == null) return
        bar.setOnSeekChangeListener(object : OnSeekChangeListener {
            override fun onSeeking(seekParams: SeekParams?) {
            }

            override fun onStartTrackingTouch(seekBar: IndicatorSeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: IndicatorSeekBar?) {
                // Only the release executes the command; dragging and the start of a touch do
                // nothing, so one seek sends one value.
                command.execute(seekBar!!.progress)
            }
        })
    }

    @JvmStatic
    fun setVoisePlaying(icon: VoisePlayingIcon, playing: Boolean?) {
        // null counts as stopped.
        if (playing == true) icon.start() else icon.stop()
    }

    /** 0 (the model's default) leaves the style from the layout. */
    @JvmStatic
    fun setTextStyle(button: ChangeRadioButton, style: Int) {
        // Keeps the current typeface and applies the style to it; Typeface.BOLD, for example,
        // makes the current face bold.
        if (style != Typeface.NORMAL) button.setTypeface(button.typeface, style)
    }

    /** 0 (the model's default) leaves the lines unlimited. */
    @JvmStatic
    fun setTextLine(button: ChangeRadioButton, maxLine: Int) {
        if (maxLine > 0) button.maxLines = maxLine
    }

    /** Every change of the switch, by the user or from code, executes the command with isChecked. */
    @JvmStatic
    fun setCheckedCommand(button: CompoundButton, command: BindingCommand<Boolean>?) {
        if (command == null) return
        // Replaces any earlier listener on the button, since a CompoundButton holds only one.
        button.setOnCheckedChangeListener { _, isChecked -> command.execute(isChecked) }
    }
}
