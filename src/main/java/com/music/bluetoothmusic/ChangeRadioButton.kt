package com.music.bluetoothmusic

import android.content.Context
import android.util.AttributeSet
import android.widget.RadioButton

/** The radio button of the mode tab; CustomRadioGroup keeps one of them checked. */
class ChangeRadioButton @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = android.R.attr.radioButtonStyle
) : RadioButton(context, attrs, defStyleAttr)
