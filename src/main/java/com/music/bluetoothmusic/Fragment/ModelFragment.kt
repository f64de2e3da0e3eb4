/*
 * Inflates the model layout and binds ModelViewModel as modelModel. During initData it records the
 * host activity and injects itself into the view model. The view model can then call setChecked to
 * move the layout's radio group to the matching option.
 */
package com.music.bluetoothmusic.Fragment

import com.music.bluetoothmusic.BR
import com.music.bluetoothmusic.MainActivity
import com.music.bluetoothmusic.R
import com.music.bluetoothmusic.ViewModel.ModelViewModel
import com.music.bluetoothmusic.databinding.FragmentModelBinding
import com.zk.library.Base.BaseFragment
import kotlinx.android.synthetic.main.fragment_model.*

class ModelFragment: BaseFragment<FragmentModelBinding, ModelViewModel>() {

    // The hosting MainActivity, read by ModelViewModel. It is assigned in initData before the view
    // model is injected.
    lateinit var main: MainActivity
    override fun initContentView(): Int {
        return R.layout.fragment_model
    }

    override fun initVariableId(): Int {
        return BR.modelModel
    }

    override fun initData() {
        super.initData()
        main = getActivity() as MainActivity
        viewModel?.inject(this)
    }
    // Maps a number to a radio button: 1 to 8 each select one option, 9 clears the group, and any
    // other value changes nothing. For example, setChecked(4) selects purple_check.
    fun setChecked(checkNumber: Int) {
        when (checkNumber) {
            1 -> myradio.check(R.id.red_check)
            2 -> myradio.check(R.id.blue_check)
            3 -> myradio.check(R.id.green_check)
            4 -> myradio.check(R.id.purple_check)
            5 -> myradio.check(R.id.blue2_check)
            6 -> myradio.check(R.id.yellow_check)
            7 -> myradio.check(R.id.colorful_check)
            8 -> myradio.check(R.id.musicalrgythm_check)
            // A RadioGroup treats -1 as "no id", so this clears the current selection.
            9 -> myradio.check(-1)
            else -> {
            }
        }
    }

}
