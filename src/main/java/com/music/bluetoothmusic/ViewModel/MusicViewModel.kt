/*
 * Supplies a two-page pager: a local-music page and an online-music page, each built in init with
 * this view model as its parent. itemBinding chooses the binding variable and layout by page
 * position, and pagerTitle gives the title for each position. Six-entry arrays of names, links and
 * icons are kept in matching order. inject stores the fragment, and it must be called before
 * musicFragment is read.
 */
package com.music.bluetoothmusic.ViewModel

import android.annotation.SuppressLint
import android.databinding.ObservableArrayList
import android.graphics.drawable.Drawable

import com.music.bluetoothmusic.BR
import com.music.bluetoothmusic.Fragment.MusicFragment
import com.music.bluetoothmusic.ItemViewModel.LocalMusicItemModel
import com.music.bluetoothmusic.ItemViewModel.OnlineMusicItemModel
import com.music.bluetoothmusic.R
import com.zk.library.Base.BaseViewModel
import com.zk.library.Base.ItemViewModel

import me.tatarka.bindingcollectionadapter2.BindingViewPagerAdapter
import me.tatarka.bindingcollectionadapter2.BindingViewPagerAdapter.PageTitles
import me.tatarka.bindingcollectionadapter2.ItemBinding

import org.cs.tec.library.Base.Utils.context
import org.cs.tec.library.Base.Utils.getString

class MusicViewModel: BaseViewModel() {

    @SuppressLint("StaticFieldLeak")
    lateinit var musicFragment: MusicFragment
    /**
     * Titles are resolved at construction time. Index 0 and index 1 must line up with the page
     * positions set up in init.
     */
    private val mTiltes = arrayOf(getString(R.string.my_music), getString(R.string.cloud_music))
    /**
     * names, address and drawables are parallel arrays: entry i in each one describes the same
     * service.
     */
    var names = arrayOf("Spotify", "Deezer", "Shazam", "Soundcloud", "Smule", "YouTubeMusic")
    var address = arrayOf("http://www.spotify.com/int/download", "http://www.deezer.com/download",
            "http://www.shazam.com/apps", "http://soundcloud.com/mobile", "http://www.smule.com/apps",
            "http://music.youtube.com")
    var drawables: Array<Drawable>
    var adapter: BindingViewPagerAdapter<ItemViewModel<MusicViewModel>>
    var items: ObservableArrayList<ItemViewModel<MusicViewModel>>
    var itemBinding: ItemBinding<ItemViewModel<MusicViewModel>>
    //标题
    var pagerTitle: PageTitles<ItemViewModel<MusicViewModel>>


    fun inject(it: MusicFragment){
        musicFragment = it
    }

    init {
        // Drawables are loaded from the shared context at construction time, so that context must
        // already be set.
        drawables = arrayOf(context.resources.getDrawable(R.drawable.spotify),
            context.resources.getDrawable(R.drawable.deezer),
            context.resources.getDrawable(R.drawable.shazam),
            context.resources.getDrawable(R.drawable.soundcloud),
            context.resources.getDrawable(R.drawable.smule),
            context.resources.getDrawable(R.drawable.youtubemusic))
        adapter = BindingViewPagerAdapter()
        items = ObservableArrayList()
        // The order of these adds fixes the positions: local is 0 and online is 1. The second
        // argument matches each position.
        LocalMusicItemModel(this, 0).also { items.add(it) }
        OnlineMusicItemModel(this, 1).also { items.add(it) }
        // Positions other than 0 and 1 leave the binding unset. With only two items, that branch
        // is never reached.
        itemBinding = ItemBinding.of { itemBinding, position, item ->
            when(position){
                0 -> itemBinding.set(BR.localMusic, R.layout.local_music_layout)
                1 -> itemBinding.set(BR.viewModellocal, R.layout.online_music_layout)
            }
        }
        pagerTitle = object : PageTitles<ItemViewModel<MusicViewModel>> {
            override fun getPageTitle(position: Int, item: ItemViewModel<MusicViewModel>?): CharSequence {
                return mTiltes[position]
            }
        }
    }

}
