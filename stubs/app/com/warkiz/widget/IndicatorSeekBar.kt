// Stands in for com.github.warkiz.widget:indicatorseekbar (no registry here serves it).
package com.warkiz.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.SeekBar

/**
 * A plain SeekBar (Int progress and max, android:max / android:progress in XML) that reports to an
 * [OnSeekChangeListener] and can be locked against drags.
 */
class IndicatorSeekBar @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = android.R.attr.seekBarStyle
) : SeekBar(context, attrs, defStyleAttr) {

    private var userSeekAble = true

    /**
     * Drops any fraction because this stub's progress is an Int, unlike the library's
     * IndicatorSeekBar, which keeps a float progress readable through getProgressFloat.
     */
    fun setProgress(progress: Float) {
        setProgress(progress.toInt())
    }

    fun setOnSeekChangeListener(listener: OnSeekChangeListener?) {
        if (listener == null) {
            setOnSeekBarChangeListener(null)
            return
        }
        setOnSeekBarChangeListener(object : OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                listener.onSeeking(SeekParams(this@IndicatorSeekBar, progress, fromUser))
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                listener.onStartTrackingTouch(this@IndicatorSeekBar)
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                listener.onStopTrackingTouch(this@IndicatorSeekBar)
            }
        })
    }

    /** A locked bar ignores touches, so the user cannot move it; code still can. */
    fun setUserSeekAble(seekAble: Boolean) {
        userSeekAble = seekAble
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!userSeekAble) return false
        return super.onTouchEvent(event)
    }
}
