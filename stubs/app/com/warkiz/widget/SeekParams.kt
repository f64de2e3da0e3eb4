// Stands in for com.github.warkiz.widget:indicatorseekbar (no registry here serves it).
package com.warkiz.widget

/** One progress change of [seekBar]. */
class SeekParams(val seekBar: IndicatorSeekBar, val progress: Int, val fromUser: Boolean)
