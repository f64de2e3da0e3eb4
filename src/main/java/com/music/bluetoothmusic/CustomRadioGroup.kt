/*
 * Tracks radio buttons anywhere below one LinearLayout by their ids. Every button that is added,
 * including one inside a nested row, gets the shared childListener. That listener, check and the
 * inflation hook together keep checkedRadioButtonId naming the single checked button. Changes the
 * group makes itself go through setCheckedStateForView, which raises protectFromCheckedChange so
 * childListener ignores them. setCheckedId then records the id and tells the group's listener
 * once.
 */
package com.music.bluetoothmusic

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.RadioButton

/**
 * A LinearLayout that keeps at most one of its radio buttons checked, also when they sit in nested
 * rows. A tap checks its button before the button's click listener runs, so the group's listener
 * hears of a new choice before that click listener; a tap on the checked button changes nothing.
 */
class CustomRadioGroup @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    interface OnCheckedChangeListener {
        fun onCheckedChanged(group: CustomRadioGroup?, checkedId: Int)
    }

    /** -1 when no button is checked. */
    var checkedRadioButtonId = -1
        private set
    private var listener: OnCheckedChangeListener? = null
    /**
     * True only inside setCheckedStateForView, so the group's own writes to a button do not
     * re-enter childListener.
     */
    private var protectFromCheckedChange = false

    private val childListener = CompoundButton.OnCheckedChangeListener { button, isChecked ->
        if (protectFromCheckedChange) return@OnCheckedChangeListener
        if (isChecked) {
            // Example: with button 5 checked, tapping button 7 first unchecks 5 quietly and then
            // reports 7 once.
            if (checkedRadioButtonId != -1) setCheckedStateForView(checkedRadioButtonId, false)
            setCheckedId(button.id)
        } else if (button.id == checkedRadioButtonId) {
            setCheckedId(-1)
        }
    }

    fun setOnCheckedChangeListener(listener: OnCheckedChangeListener?) {
        this.listener = listener
    }

    /** Checks the button with this id and unchecks the others; -1 clears the choice. */
    fun check(id: Int) {
        // Checking the current id again returns without telling the listener. check(-1) still
        // reports -1 even when nothing was checked.
        if (id != -1 && id == checkedRadioButtonId) return
        if (checkedRadioButtonId != -1) setCheckedStateForView(checkedRadioButtonId, false)
        if (id != -1) setCheckedStateForView(id, true)
        setCheckedId(id)
    }

    // Every addView overload ends here; inflation adds each row after its buttons are in it.
    override fun addView(child: View, index: Int, params: ViewGroup.LayoutParams?) {
        super.addView(child, index, params)
        hookButtons(child)
    }

    private fun hookButtons(view: View) {
        if (view is RadioButton) {
            // A button without an id gets a generated one, because the group finds and tracks
            // buttons only by id.
            if (view.id == View.NO_ID) view.id = View.generateViewId()
            if (view.isChecked) {
                // When several buttons arrive already checked, the last one added wins and the
                // earlier one is unchecked.
                if (checkedRadioButtonId != -1) setCheckedStateForView(checkedRadioButtonId, false)
                // Set directly instead of through setCheckedId, so adding a checked button never
                // calls the group's listener.
                checkedRadioButtonId = view.id
            }
            view.setOnCheckedChangeListener(childListener)
        } else if (view is ViewGroup) {
            for (i in 0 until view.childCount) hookButtons(view.getChildAt(i))
        }
    }

    private fun setCheckedStateForView(id: Int, checked: Boolean) {
        // findViewById searches the group and all its nested rows. An id that is not found, or a
        // view that is not a CompoundButton, is skipped.
        val button = findViewById<View>(id)
        if (button is CompoundButton) {
            protectFromCheckedChange = true
            button.isChecked = checked
            protectFromCheckedChange = false
        }
    }

    private fun setCheckedId(id: Int) {
        checkedRadioButtonId = id
        listener?.onCheckedChanged(this, id)
    }
}
