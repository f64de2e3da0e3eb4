// Stands in for com.github.warkiz.widget:indicatorseekbar (no registry here serves it).
package com.warkiz.widget

/** Told as the user drags (onSeeking also for progress set from code) and releases the bar. */
interface OnSeekChangeListener {
    fun onSeeking(seekParams: SeekParams?)

    fun onStartTrackingTouch(seekBar: IndicatorSeekBar?)

    fun onStopTrackingTouch(seekBar: IndicatorSeekBar?)
}
