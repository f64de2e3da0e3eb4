/*
 * Builds a small two-button message dialog in code. init lays out the message above a row of two
 * equal-width buttons. The chained setters change the message and store the listeners and
 * animations. show plays the stored show animation on the root once the window is up.
 */
package com.music.bluetoothmusic.Dialog

import android.app.Dialog
import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.view.Window
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

/**
 * A message over two buttons, cancel (android.R.id.button2) on the left and ok
 * (android.R.id.button1) on the right; the message is android.R.id.message. A button with no
 * listener just dismisses. The setters chain, and the dialog can be shown again with new content.
 */
class NormalDialog(context: Context) : Dialog(context) {
    private val message = TextView(context)
    private val root = LinearLayout(context)
    private var leftListener: OnBtnClickL? = null
    private var rightListener: OnBtnClickL? = null
    private var showAnim: BaseAnimator? = null

    /**
     * Kept but not played: dismiss removes the window at once (callers and tests see it gone
     * straight away), so there is nothing left to slide out.
     */
    private var dismissAnim: BaseAnimator? = null

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        // This is 16 dp in pixels; at density 2 it gives 32 px.
        val padding = (16 * context.resources.displayMetrics.density).toInt()
        message.id = android.R.id.message
        message.setPadding(padding, padding, padding, padding)
        val left = Button(context)
        left.id = android.R.id.button2
        left.setText(android.R.string.cancel)
        // The Elvis operator calls dismiss only when no listener is set, because onBtnClick
        // returns Unit. A listener must therefore close the dialog itself if the dialog should go.
        left.setOnClickListener { leftListener?.onBtnClick() ?: dismiss() }
        val right = Button(context)
        right.id = android.R.id.button1
        right.setText(android.R.string.ok)
        right.setOnClickListener { rightListener?.onBtnClick() ?: dismiss() }
        val buttons = LinearLayout(context)
        // Width 0 with weight 1 on both buttons splits the row evenly between them.
        buttons.addView(left, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
        buttons.addView(right, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
        root.orientation = LinearLayout.VERTICAL
        root.addView(message)
        root.addView(buttons)
        setContentView(root)
    }

    fun content(text: String): NormalDialog {
        message.text = text
        return this
    }

    /** 1 centres the message; any other style puts it at the start. */
    fun style(style: Int): NormalDialog {
        message.gravity = if (style == 1) Gravity.CENTER else Gravity.START
        return this
    }

    /** There is no title line, so this sizes the message (sp). */
    fun titleTextSize(size: Float): NormalDialog {
        message.setTextSize(TypedValue.COMPLEX_UNIT_SP, size)
        return this
    }

    fun showAnim(anim: BaseAnimator): NormalDialog {
        showAnim = anim
        return this
    }

    fun dismissAnim(anim: BaseAnimator): NormalDialog {
        dismissAnim = anim
        return this
    }

    /** The first listener is the left button's, the second the right (confirm) button's. */
    fun setOnBtnClickL(vararg listeners: OnBtnClickL) {
        // Listeners beyond the second are ignored. Passing one leaves the right button with none,
        // and passing none clears both, so those buttons just dismiss.
        leftListener = listeners.getOrNull(0)
        rightListener = listeners.getOrNull(1)
    }

    override fun show() {
        super.show()
        // Started after super.show, so the root is already in a shown window; each later show
        // plays the animation again.
        showAnim?.start(root)
    }
}
