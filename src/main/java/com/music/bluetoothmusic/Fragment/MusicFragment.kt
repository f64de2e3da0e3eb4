/*
 * Inflates the music layout and binds MusicViewModel as musicModel. In initData it links the tab
 * layout to the view pager, then injects itself into the view model.
 */
package com.music.bluetoothmusic.Fragment

import android.support.design.widget.TabLayout
import com.music.bluetoothmusic.BR
import com.music.bluetoothmusic.R
import com.music.bluetoothmusic.ViewModel.MusicViewModel
import com.music.bluetoothmusic.databinding.FragmentMusicBinding
import com.zk.library.Base.BaseFragment
import kotlinx.android.synthetic.main.fragment_music.*

class MusicFragment: BaseFragment<FragmentMusicBinding, MusicViewModel>() {
    override fun initContentView(): Int {
        return R.layout.fragment_music
    }

    override fun initVariableId(): Int {
        return BR.musicModel
    }

    override fun initData() {
        super.initData()
        // Builds the tabs from the pager's adapter; the extra page listener below keeps the tab
        // indicator in step while swiping.
        tabLayout.setupWithViewPager(viewPager)
        viewPager.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(tabLayout))
        viewModel?.inject(this)
    }
}
