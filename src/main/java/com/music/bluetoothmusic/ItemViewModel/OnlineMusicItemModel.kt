/*
 * An item model whose click handler builds an ACTION_VIEW intent. It picks one of six fixed web
 * addresses by the clicked view's id and starts the intent from the music fragment's activity.
 */
package com.music.bluetoothmusic.ItemViewModel

import android.content.Intent
import android.net.Uri
import android.view.View
import com.music.bluetoothmusic.R
import com.music.bluetoothmusic.ViewModel.MusicViewModel
import com.zk.library.Base.ItemViewModel

class OnlineMusicItemModel(var model: MusicViewModel, position:Int) : ItemViewModel<MusicViewModel>() {

    fun onClick(view: View) {
        val intent = Intent()
        intent.action = Intent.ACTION_VIEW
        var uri: Uri? = null
        // Any other view id leaves uri null, so the intent is sent without data.
        when(view.id){
            R.id.rb1 ->uri = Uri.parse("http://www.spotify.com/int/download")
            R.id.rb2 ->uri = Uri.parse("http://www.deezer.com/download")
            R.id.rb3 ->uri = Uri.parse("http://www.shazam.com/apps")
            R.id.rb4 ->uri = Uri.parse("http://soundcloud.com/mobile")
            R.id.rb5 ->uri = Uri.parse("http://www.smule.com/apps")
            R.id.rb6 ->uri = Uri.parse("http://music.youtube.com")
        }
        intent.data = uri
        // Nothing is started when the fragment has no activity, because the safe call skips it.
        model.musicFragment.activity?.startActivity(intent)
    }

}
