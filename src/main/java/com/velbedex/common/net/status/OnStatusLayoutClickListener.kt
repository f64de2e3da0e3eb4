/*
 * Callback contract for clicks on a status layout's error and empty views.
 */
package com.velbedex.common.net.status

import android.view.View

interface  OnStatusLayoutClickListener{
    /**错误点击事件*/
    fun onErrorViewClick(view: View)
    /**空布局事件*/
    fun onEmptyViewClick(view: View)
}
