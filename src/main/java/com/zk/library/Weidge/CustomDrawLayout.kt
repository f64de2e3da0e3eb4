package com.zk.library.Weidge

import android.content.Context
import android.support.v4.widget.DrawerLayout
import android.util.AttributeSet

/** A support DrawerLayout, inflated from XML (the home screen's drawer). */
class CustomDrawLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    DrawerLayout(context, attrs, defStyle)
