/*
 * Inflates the color layout and binds ColorViewModel as the colorModel binding variable. When view
 * observation starts, it stores its host activity and then hands itself to the view model.
 */
package com.music.bluetoothmusic.Fragment

import com.music.bluetoothmusic.BR
import com.music.bluetoothmusic.MainActivity
import com.music.bluetoothmusic.R
import com.music.bluetoothmusic.ViewModel.ColorViewModel
import com.music.bluetoothmusic.databinding.FragmentColorBinding
import com.zk.library.Base.BaseFragment

class ColorFragment : BaseFragment<FragmentColorBinding, ColorViewModel>() {
    lateinit var main : MainActivity
    override fun initContentView(): Int {
        return R.layout.fragment_color
    }

    override fun initVariableId(): Int {
        return BR.colorModel
    }



    override fun initViewObservable() {
        super.initViewObservable()
        // Set before initData(this) so main is already initialized when the view model gets this
        // fragment; the cast throws ClassCastException under any other activity.
        main = activity as MainActivity
        viewModel!!.initData(this)
    }
}
