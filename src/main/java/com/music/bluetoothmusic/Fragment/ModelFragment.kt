package com.music.bluetoothmusic.Fragment

import com.music.bluetoothmusic.MainActivity
import com.music.bluetoothmusic.R
import com.music.bluetoothmusic.ViewModel.ModelViewModel
import com.music.bluetoothmusic.databinding.FragmentModelBinding
import com.zk.library.Base.BaseFragment
import kotlinx.android.synthetic.main.fragment_model.*

class ModelFragment: BaseFragment<FragmentModelBinding, ModelViewModel>() {

    // Shadows the Fragment activity property. It is assigned in initData before the view model is
    // injected.
    lateinit var activity: MainActivity
    override fun initContentView(): Int {
        return R.layout.fragment_model
    }

    override fun initVariableId(): Int {
        return 7
    }

    override fun initData() {
        super.initData()
        // Throws ClassCastException if the host is not a MainActivity.
        activity = getActivity() as MainActivity
        viewModel?.inject(this)
    }
    // Values 1 to 8 check the matching radio button. 9 clears the group through check(-1). Any
    // other value leaves the selection unchanged.
    fun setChecked(checkNumber: Int) {
        when (checkNumber) {
            1 -> myradio.check(R.id.model1)
            2 -> myradio.check(R.id.model2)
            3 -> myradio.check(R.id.model3)
            4 -> myradio.check(R.id.model4)
            5 -> myradio.check(R.id.model5)
            6 -> myradio.check(R.id.model6)
            7 -> myradio.check(R.id.model7)
            8 -> myradio.check(R.id.model8)
            9 -> myradio.check(-1)
            else -> {
            }
        }
    }

}
