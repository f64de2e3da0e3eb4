/*
 * Connects the color screen to the device's write channel. initData wires the fragment's seek bar
 * and color picker to this view model. After that, colors from the picker, preset buttons and
 * brightness changes each become a hex command string passed to the main view model's WritCharct.
 * initData must run before onClick or onStopTrackingTouch, because both read the lateinit
 * colorFragment. Before a color goes out, if the custom radio button on the ModelFragment is
 * checked, a fixed command is sent and the radio group is cleared.
 */
package com.music.bluetoothmusic.ViewModel

import android.databinding.ObservableField
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Build
import android.support.annotation.RequiresApi
import android.util.Log
import android.view.View

import com.music.bluetoothmusic.CustomRadioGroup
import com.music.bluetoothmusic.Fragment.ColorFragment
import com.music.bluetoothmusic.Fragment.ModelFragment
import com.music.bluetoothmusic.R
import com.warkiz.widget.IndicatorSeekBar
import com.warkiz.widget.OnSeekChangeListener
import com.warkiz.widget.SeekParams
import com.zk.library.Base.BaseViewModel
import com.zk.library.Weidge.ColorView.ColorObserver
import com.zk.library.Weidge.ColorView.ColorPickerView

import java.util.Locale

import org.cs.tec.library.Base.Utils.context

class ColorViewModel: BaseViewModel(), OnSeekChangeListener {

    /**
     * The drawable is read from the shared context when the view model is constructed, so that
     * context must already be set by then.
     */
    var batteryLevel: ObservableField<Drawable> = ObservableField<Drawable>(context.getDrawable(R.drawable.dianchi0))
    var colorLight: ObservableField<Int> = ObservableField()
    /**
     * Starts as white and changes only when the picker reports a propagated color.
     */
    var colorField: ObservableField<Int> = ObservableField(Color.parseColor("#FFFFFF"))

    /**
     * Reading this before initData has run throws UninitializedPropertyAccessException.
     */
    lateinit var colorFragment: ColorFragment

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    fun initData(it: ColorFragment){
        colorFragment = it
        // The fragment's view must already exist, so call this after the fragment has created it;
        // otherwise the !! throws.
        val seekBar = it.view!!.findViewById<IndicatorSeekBar>(R.id.color_seek)
        seekBar.setOnSeekChangeListener(this@ColorViewModel)
        val colorpick = it.view!!.findViewById<ColorPickerView>(R.id.color_picker_view)
        colorpick.subscribe(object : ColorObserver{
            override fun onColor(color: Int, fromUser: Boolean, shouldPropagate: Boolean) {
                // Integer.toHexString gives lowercase digits with no padding, so each channel is
                // padded to two digits. Example: red 10, green 128, blue 255 gives "0a", "80",
                // "ff", and the command becomes "41543D4B0a8 0ff0D0A" without the space.
                var red = Integer.toHexString(Color.red(color))
                var green = Integer.toHexString(Color.green(color))
                var blue = Integer.toHexString(Color.blue(color))
                if (red.length == 1) red = "0$red"
                if (green.length == 1) green = "0$green"
                if (blue.length == 1) blue = "0$blue"
                // Only propagated callbacks send anything; other callbacks leave both the device
                // and colorField untouched.
                if (shouldPropagate){
                    // Index 1 of main.mListDatas must be a ModelFragment with a created view,
                    // otherwise the cast or the !! throws.
                    val fragment: ModelFragment = it.main.mListDatas[1] as ModelFragment
                    val radio: CustomRadioGroup = fragment.view!!.findViewById(R.id.myradio)
                    if (radio.checkedRadioButtonId == R.id.rdo_custom){
                        // This fixed command always goes out before the color command below.
                        it.main.mViewModel?.WritCharct("41543D55000D0A")
                        fragment.view!!.findViewById<CustomRadioGroup>(R.id.myradio).check(-1)
                    }
                    // The color is sent whether or not custom mode had to be cleared first.
                    it.main.mViewModel?.WritCharct("41543D4B$red$green${blue}0D0A")
                    colorField.set(color)
                }
            }
        })
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    fun onClick(view: View){
        // This custom-mode check runs for every clicked id, including the brightness buttons.
        val fragment: ModelFragment = colorFragment.main.mListDatas[1] as ModelFragment
        val radio: CustomRadioGroup = fragment.view!!.findViewById(R.id.myradio)
        if (radio.checkedRadioButtonId == R.id.rdo_custom){
            fragment.view!!.findViewById<CustomRadioGroup>(R.id.myradio).check(-1)
            colorFragment.main.mViewModel?.WritCharct("41543D55000D0A")
        }
        when(view.id){
            R.id.color1 -> {
                // This only moves the picker. Any color command for a preset depends on the
                // observer registered in initData being called back.
                colorFragment.view!!.findViewById<ColorPickerView>(R.id.color_picker_view).setInitialColor(Color.RED)
                Log.e("result", "红色按下时间" + System.currentTimeMillis().toString())
            }
            R.id.color2 -> {
                Log.e("result", "绿色按下时间" + System.currentTimeMillis().toString())
                colorFragment.view!!.findViewById<ColorPickerView>(R.id.color_picker_view).setInitialColor(Color.GREEN)
            }
            R.id.color3 -> {
                Log.e("result", "蓝色按下时间" + System.currentTimeMillis().toString())
                colorFragment.view!!.findViewById<ColorPickerView>(R.id.color_picker_view).setInitialColor(Color.BLUE)
            }
            R.id.color4 -> {
                Log.e("result", "黄色按下时间" + System.currentTimeMillis().toString())
                colorFragment.view!!.findViewById<ColorPickerView>(R.id.color_picker_view).setInitialColor(Color.YELLOW)
            }
            R.id.color5 -> {
                Log.e("result", "紫色按下时间" + System.currentTimeMillis().toString())
                colorFragment.view!!.findViewById<ColorPickerView>(R.id.color_picker_view).setInitialColor(colorFragment.resources.getColor(R.color.Purple))
            }
            R.id.color6 -> {
                Log.e("result", "橘黄按下时间" + System.currentTimeMillis().toString())
                colorFragment.view!!.findViewById<ColorPickerView>(R.id.color_picker_view).setInitialColor(colorFragment.resources.getColor(R.color.orange))
            }
            R.id.light_add -> {
                // The buttons step brightness by one and keep it within 10..100, and send it as a
                // release of the bar does; taps at either bound do nothing.
                if (colorFragment.view!!.findViewById<IndicatorSeekBar>(R.id.color_seek).progress < 100){
                    colorFragment.view!!.findViewById<IndicatorSeekBar>(R.id.color_seek).progress = colorFragment.view!!.findViewById<IndicatorSeekBar>(R.id.color_seek).progress +1
                    onStopTrackingTouch(colorFragment.view!!.findViewById(R.id.color_seek))
                }
            }
            R.id.light_jian -> {
                if (colorFragment.view!!.findViewById<IndicatorSeekBar>(R.id.color_seek).progress > 10){
                    colorFragment.view!!.findViewById<IndicatorSeekBar>(R.id.color_seek).progress = colorFragment.view!!.findViewById<IndicatorSeekBar>(R.id.color_seek).progress -1
                    onStopTrackingTouch(colorFragment.view!!.findViewById(R.id.color_seek))
                }
            }
        }
    }
    /**
     * Formats a color as ARGB with a 0x prefix and two uppercase hex digits per channel; Color.RED
     * gives "0xFFFF0000".
     */
    private fun colorHex(color: Int): String {
        val alpha = Color.alpha(color)
        val red = Color.red(color)
        val green = Color.green(color)
        val blue = Color.blue(color)
        return String.format(Locale.getDefault(), "0x%02X%02X%02X%02X", alpha, red, green, blue)
    }

    /**
     * Nothing is sent while dragging; brightness goes out only when the touch is released.
     */
    override fun onSeeking(seekParams: SeekParams?) {

    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun onStopTrackingTouch(seekBar: IndicatorSeekBar?) {
        // The progress value is written as two hex digits. Example: 50 gives "32" and the command
        // "41543D4C320D0A"; 10 gives "a", which is padded to "0a". A null seekBar throws at the
        // !!.
        colorFragment.main.mViewModel?.WritCharct("41543D4C${Integer.toHexString(seekBar?.progress!!).run { if (length == 1){ "0${Integer.toHexString(seekBar.progress)}" }else{ Integer.toHexString(seekBar.progress) } }}0D0A")
    }

    override fun onStartTrackingTouch(seekBar: IndicatorSeekBar?) {
    }
}
