/*
 * A bare custom View that declares only the three-argument constructor, passes it straight to
 * View, and overrides nothing.
 */
package com.music.bluetoothmusic.ColorPicker

import android.content.Context
import android.util.AttributeSet
import android.view.View

class ColorPicker : View {

    constructor(context: Context, attributeSet: AttributeSet, defStyleAttr: Int) : super(
        context,
        attributeSet,
        defStyleAttr
    )


}
