/*
 * Turns taps on a radio group of light modes, two seek bars and four step buttons into command
 * strings written through the host activity's view model. inject must run once the fragment's view
 * exists, since it stores the fragment and registers this object with the group and both bars. A
 * change of selection is handled in onCheckedChanged. onRadioClick then sends only when that
 * method did not flag the tap, and the flags isChange and isReset keep the two paths apart.
 * Entering music-rhythm mode saves both bar values in speedField and lightField, and doReset puts
 * them back when another mode is chosen.
 */
package com.music.bluetoothmusic.ViewModel

import android.annotation.TargetApi
import android.databinding.ObservableField
import android.os.Build
import android.support.annotation.RequiresApi
import android.view.View
import com.music.bluetoothmusic.ChangeRadioButton
import com.music.bluetoothmusic.CustomRadioGroup
import com.music.bluetoothmusic.Fragment.ModelFragment
import com.music.bluetoothmusic.R
import com.warkiz.widget.IndicatorSeekBar
import com.warkiz.widget.OnSeekChangeListener
import com.warkiz.widget.SeekParams
import com.zk.library.Base.BaseViewModel
import org.cs.tec.library.Base.Utils.context

/**
 * Sends mode and slider values to the device through the host activity's view model. The
 * music-rhythm mode locks both sliders, and any other mode gives them back.
 */
class ModelViewModel : BaseViewModel(),  OnSeekChangeListener, CustomRadioGroup.OnCheckedChangeListener {
    /**
     * Sends the 01 form of the newly checked mode's code. Every branch except music rhythm first
     * calls doReset, so leaving music mode unlocks and restores the bars. The call that follows
     * onRadioClick clearing the group is swallowed through isReset, which is cleared at once so
     * only that one call is skipped.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun onCheckedChanged(group: CustomRadioGroup?, checkedId: Int) {
        if (isReset) {
            isReset = false
            return
        }
        // While this is set, onRadioClick sends nothing, and it clears the flag again.
        isChange = true
        when (checkedId) {
            R.id.blue_check -> {
                doReset()
                modelFragment.main.mViewModel?.WritCharct("41543D4F010D0A")
            }
            R.id.musicalrgythm_check -> {
                modelFragment.view!!.findViewById<IndicatorSeekBar>(R.id.model_seek).setUserSeekAble(false)
                modelFragment.view!!.findViewById<IndicatorSeekBar>(R.id.speed_seek).setUserSeekAble(false)
                isMusicEnable = true
                // Saves the positions before the zeroing below, because doReset restores the bars
                // from these two fields.
                speedField.set(modelFragment.view!!.findViewById<IndicatorSeekBar>(R.id.speed_seek).progress)
                lightField.set(modelFragment.view!!.findViewById<IndicatorSeekBar>(R.id.model_seek).progress)
                // Both fields are bound to the sliders: their rebind runs now, not after the zeroing.
                modelFragment.binding.executePendingBindings()
                modelFragment.view!!.findViewById<IndicatorSeekBar>(R.id.model_seek).setProgress(0f)
                textColorEnable.set(true)
                modelFragment.view!!.findViewById<IndicatorSeekBar>(R.id.speed_seek).setProgress(0f)
                modelFragment.main.mViewModel?.WritCharct("41543D55010D0A")
            }
            R.id.colorful_check -> {
                doReset()
                modelFragment.main.mViewModel?.WritCharct("41543D54010D0A")
            }
            R.id.red_check -> {
                doReset()
                modelFragment.main.mViewModel?.WritCharct("41543D4E010D0A")
            }
            R.id.green_check -> {
                doReset()
                modelFragment.main.mViewModel?.WritCharct("41543D50010D0A")
            }
            R.id.purple_check -> {
                doReset()
                modelFragment.main.mViewModel?.WritCharct("41543D51010D0A")
            }
            R.id.blue2_check -> {
                doReset()
                modelFragment.main.mViewModel?.WritCharct("41543D52010D0A")
            }
            R.id.yellow_check -> {
                doReset()
                modelFragment.main.mViewModel?.WritCharct("41543D53010D0A")
            }
        }

    }

    /**
     * Acts only after music-rhythm mode: it unlocks both bars, moves them back to the values saved
     * on entry and clears textColorEnable. Outside that mode it does nothing, so every mode branch
     * can call it. Moving the bars here sends nothing, since only onStopTrackingTouch writes
     * slider values.
     */
    fun doReset() {
        if (isMusicEnable) {
            textColorEnable.set(false)
            modelFragment.view!!.findViewById<IndicatorSeekBar>(R.id.model_seek).setUserSeekAble(true)
            modelFragment.view!!.findViewById<IndicatorSeekBar>(R.id.speed_seek).setUserSeekAble(true)
            modelFragment.view!!.findViewById<IndicatorSeekBar>(R.id.model_seek).setProgress(lightField.get()!!.toFloat())
            modelFragment.view!!.findViewById<IndicatorSeekBar>(R.id.speed_seek).setProgress(speedField.get()!!.toFloat())
            isMusicEnable = false
        }
    }

    /**
     * Assigned in inject, so any callback that runs before inject throws because the property is
     * lateinit.
     */
    lateinit var modelFragment: ModelFragment
    var styleText = ObservableField<Int>(0)
    var setMaxLine = ObservableField<Int>(0)
    var textColorEnable = ObservableField<Boolean>(false)
    var speedField = ObservableField<Int>(0)
    var lightField = ObservableField<Int>(0)
    /**
     * Set by onCheckedChanged and cleared at the end of every onRadioClick, so it lasts no longer
     * than one tap.
     */
    var isChange = false
    /**
     * Set just before onRadioClick clears the group, so the next onCheckedChanged returns without
     * sending anything.
     */
    var isReset = false
    /**
     * True while music-rhythm mode holds both bars locked at 0. doReset reads it to decide whether
     * lightField and speedField must be restored.
     */
    var isMusicEnable = false

    /**
     * Needs the fragment's view to exist, because every lookup uses view!!. After it runs, this
     * object receives events from the radio group and both seek bars.
     */
    fun inject(modelFragment: ModelFragment) {

        this.modelFragment = modelFragment
        var redradio = modelFragment.view!!.findViewById<ChangeRadioButton>(R.id.red_check).text.toString()
        var yellowradio = modelFragment.view!!.findViewById<ChangeRadioButton>(R.id.blue_check).text.toString()
        var blueradio = modelFragment.view!!.findViewById<ChangeRadioButton>(R.id.blue2_check).text.toString()
        var greenradio = modelFragment.view!!.findViewById<ChangeRadioButton>(R.id.green_check).text.toString()
        var autoradio = modelFragment.view!!.findViewById<ChangeRadioButton>(R.id.yellow_check).text.toString()
        var manualradio = modelFragment.view!!.findViewById<ChangeRadioButton>(R.id.purple_check).text.toString()
        var Flashradio = modelFragment.view!!.findViewById<ChangeRadioButton>(R.id.colorful_check).text.toString()
        var transitionradio = modelFragment.view!!.findViewById<ChangeRadioButton>(R.id.musicalrgythm_check).text.toString()
        modelFragment.view!!.findViewById<CustomRadioGroup>(R.id.myradio).setOnCheckedChangeListener(this)
        AutoSizingAdapter(1)
        modelFragment.view!!.findViewById<IndicatorSeekBar>(R.id.model_seek).setOnSeekChangeListener(this)
        modelFragment.view!!.findViewById<IndicatorSeekBar>(R.id.speed_seek).setOnSeekChangeListener(this)

    }

    fun AutoSizingAdapter(type: Int) {
        val configuration = context.getResources().getConfiguration() //获取设置的配置信息
        val locale = configuration.locale
    }

    /**
     * Sends the 00 form of the tapped button's code only when isChange is false, meaning
     * onCheckedChanged handled no selection change for this tap. It then unchecks the whole group
     * and leaves music mode through doReset. isChange is cleared in both cases, so the next tap
     * starts fresh.
     */
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    fun onRadioClick(view: View) {
        if (!isChange) {
            when (view.id) {
                R.id.red_check -> {
                    modelFragment.main.mViewModel?.WritCharct("41543D4E000D0A")
                }
                R.id.blue_check -> {
                    modelFragment.main.mViewModel?.WritCharct("41543D4F000D0A")
                }
                R.id.blue2_check -> {
                    modelFragment.main.mViewModel?.WritCharct("41543D52000D0A")
                }
                R.id.green_check -> {
                    modelFragment.main.mViewModel?.WritCharct("41543D50000D0A")
                }
                R.id.yellow_check -> {
                    modelFragment.main.mViewModel?.WritCharct("41543D53000D0A")
                }
                R.id.purple_check -> {
                    modelFragment.main.mViewModel?.WritCharct("41543D51000D0A")
                }
                R.id.colorful_check -> {
                    modelFragment.main.mViewModel?.WritCharct("41543D54000D0A")
                }
                R.id.musicalrgythm_check -> {
                    modelFragment.main.mViewModel?.WritCharct("41543D55000D0A")
                }
            }
            isReset = true
            // With -1 no button stays selected. The isReset flag set just above swallows the
            // change callback that this may raise.
            modelFragment.view!!.findViewById<CustomRadioGroup>(R.id.myradio).check(-1)
            doReset()
        }
        isChange = false
    }

    override fun onSeeking(seekParams: SeekParams?) {
    }

    override fun onStartTrackingTouch(seekBar: IndicatorSeekBar?) {
    }

    /**
     * Sends the bar's progress as hex between a prefix that depends on the bar and a fixed suffix.
     * For example, progress 10 gives toHexString "a", which is one character, so a 0 is added and
     * "0a" is sent. Progress 100 gives "64" with no padding. A null bar or any other bar sends
     * nothing.
     */
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun onStopTrackingTouch(seekBar: IndicatorSeekBar?) {
        if (seekBar?.id == R.id.model_seek) {
            modelFragment.main.mViewModel?.WritCharct(
                    "41543D58" +
                            (if (Integer.toHexString(seekBar.progress).length == 1) "0" else "") +
                            Integer.toHexString(seekBar.progress) + "0D0A")
        } else if (seekBar?.id == R.id.speed_seek) {
            modelFragment.main.mViewModel?.WritCharct(
                    "41543D56" +
                            (if (Integer.toHexString(seekBar.progress).length == 1) "0" else "") +
                            Integer.toHexString(seekBar.progress) + "0D0A")

        }
    }

    /**
     * Handles the four step buttons by id and ignores any other view. These buttons do not check
     * isMusicEnable, so they still move and send values while the bars are locked against
     * dragging.
     */
    fun onClick(view: View) {
        when (view.id) {
            R.id.jian_light -> {
                // The light buttons only step by 1 while the value stays inside 10 to 100. Speed
                // below uses 0 to 100. Each step is sent as a release of the bar sends it.
                if (modelFragment.view!!.findViewById<IndicatorSeekBar>(R.id.model_seek).progress > 10) {
                    modelFragment.view!!.findViewById<IndicatorSeekBar>(R.id.model_seek).setProgress(modelFragment.view!!.findViewById<IndicatorSeekBar>(R.id.model_seek).progress - 1f)
                    onStopTrackingTouch(modelFragment.view!!.findViewById(R.id.model_seek))
                }
            }
            R.id.add_light -> {
                // The bound is tested before the step. At 100 a tap does nothing, and at 99 it
                // moves the bar to 100 and sends the value.
                if (modelFragment.view!!.findViewById<IndicatorSeekBar>(R.id.model_seek).progress < 100) {
                    modelFragment.view!!.findViewById<IndicatorSeekBar>(R.id.model_seek).setProgress(modelFragment.view!!.findViewById<IndicatorSeekBar>(R.id.model_seek).progress + 1f)
                    onStopTrackingTouch(modelFragment.view!!.findViewById(R.id.model_seek))
                }
            }
            R.id.jian_speed -> {
                // Unlike the light bar, this one steps all the way down to 0.
                if (modelFragment.view!!.findViewById<IndicatorSeekBar>(R.id.speed_seek).progress > 0) {
                    modelFragment.view!!.findViewById<IndicatorSeekBar>(R.id.speed_seek).setProgress(modelFragment.view!!.findViewById<IndicatorSeekBar>(R.id.speed_seek).progress - 1f)
                    onStopTrackingTouch(modelFragment.view!!.findViewById(R.id.speed_seek))
                }
            }
            R.id.add_speed -> {
                if (modelFragment.view!!.findViewById<IndicatorSeekBar>(R.id.speed_seek).progress < 100) {
                    modelFragment.view!!.findViewById<IndicatorSeekBar>(R.id.speed_seek).setProgress(modelFragment.view!!.findViewById<IndicatorSeekBar>(R.id.speed_seek).progress + 1f)
                    onStopTrackingTouch(modelFragment.view!!.findViewById(R.id.speed_seek))
                }
            }

        }
    }

}
