/*
 * Backs a local music list screen. It reads device audio through MediaStore on an IO thread, keeps
 * tracks longer than one minute in an observable list bound to a RecyclerView, and drives playback
 * through AppInstance.instance.mMusicService. The selected track is held in currentPosition, where
 * 99999 means nothing is selected. Each track change clears the flags on the old entry, sets them
 * on the new one, writes both entries back into items so list observers redraw, and then asks the
 * service to play. The handler turns MSG_ONPREPARED into progress text and MSG_ONCOMPLETION into a
 * next-track choice based on the shared curModel.
 */
package com.music.bluetoothmusic.ItemViewModel

import android.content.Intent
import android.databinding.ObservableArrayList
import android.databinding.ObservableField
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Message
import android.os.StrictMode
import android.provider.MediaStore
import android.support.annotation.RequiresApi
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.View
import android.widget.Toast

import com.music.bluetoothmusic.BR
import com.music.bluetoothmusic.Base.AppInstance
import com.music.bluetoothmusic.Bean.MusicEntity
import com.music.bluetoothmusic.MODEL_NORMAL
import com.music.bluetoothmusic.MODEL_RANDOM
import com.music.bluetoothmusic.MODEL_REPEAT
import com.music.bluetoothmusic.MODEL_SINGLE
import com.music.bluetoothmusic.MSG_ONCOMPLETION
import com.music.bluetoothmusic.MSG_ONPREPARED
import com.music.bluetoothmusic.R
import com.music.bluetoothmusic.ViewModel.MusicViewModel
import com.zk.library.Base.ItemViewModel

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.util.ArrayList

import kotlin.random.Random

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter
import me.tatarka.bindingcollectionadapter2.ItemBinding

import org.cs.tec.library.Base.Utils.getContext
import org.cs.tec.library.Base.Utils.getString
import org.cs.tec.library.Utils.ConvertUtils
import org.cs.tec.library.binding.command.BindingCommand
import org.cs.tec.library.binding.command.BindingConsumer

class LocalMusicItemModel(musicViewModel: MusicViewModel, position: Int) : ItemViewModel<MusicViewModel>() {
    //当前播放模式
    companion object {
        /**
         * The play mode, shared by every instance. The mode button cycles MODEL_NORMAL →
         * MODEL_RANDOM → MODEL_REPEAT → MODEL_SINGLE → MODEL_NORMAL.
         */
        var curModel: Int = MODEL_NORMAL
        var curState: Int = 0
    }

    /**
     * The no-argument Handler binds to the looper of the thread that builds this model, so posted
     * messages update these observable fields on that thread.
     */
    var handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
            when (msg?.what) {

                // arg1 carries the current position and arg2 the total length. Both raw ints are
                // kept for the seek bar, and formatted copies are kept for the two text fields.
                MSG_ONPREPARED -> {
                    var progressInt = msg.arg1
                    var durationInt = msg.arg2
                    this@LocalMusicItemModel.progressInt.set(progressInt)
                    this@LocalMusicItemModel.durationInt.set(durationInt)
                    progress.set(ConvertUtils.duration2String(progressInt))
                    duration.set(ConvertUtils.duration2String(durationInt))
                }
                MSG_ONCOMPLETION -> {
                    //播放歌曲结束
                    //顺序播放模式
                    if (curModel == MODEL_NORMAL) {
                        // In order mode the last track ends playback. The entry is cleared and
                        // currentPosition goes back to 99999, so the next play() starts again from
                        // index 0.
                        if (currentPosition == items.size - 1) {
                            startMediaService("pause")
                            isPlaying.set(false)
                            var beat = items[currentPosition]
                            beat.isChecked.set(false)
                            beat.isPlay.set(false)
                            items[currentPosition] = beat
                            //最后一首播放完毕
                            currentPosition = 99999
                        } else
                            doNext()
                    }
                    //单曲播放模式
                    else if (curModel == MODEL_SINGLE) {
                        // Single mode replays the same path. If nothing is selected, play() starts
                        // from the first track.
                        if (currentPosition == 99999)
                        //未选中歌曲时从头播放
                            play()
                        else
                            startMediaService("play", items[currentPosition].path.get()!!)
                    }
                    //列表循环播放
                    else if (curModel == MODEL_REPEAT) {
                        // Repeat mode relies on doNext wrapping from the last index back to 0.
                        doNext()
                    }
                    //随机播放
                    else if (curModel == MODEL_RANDOM) {
                        if (currentPosition == 99999) {
                            play()
                        } else {
                            // nextInt(size) returns 0..size-1, for example 0..4 for five tracks.
                            // It can return currentPosition itself, in which case the same entry
                            // is cleared, set again and restarted.
                            var index = Random.nextInt(items.size)
                            var last = items[currentPosition]
                            last.isPlay.set(false)
                            last.isChecked.set(false)
                            items[currentPosition] = last
                            var next = items[index]
                            next.isChecked.set(true)
                            next.isPlay.set(true)
                            items[index] = next
                            currentPosition = index
                            startMediaService("play", next.path.get()!!)
                        }

                    }
                }
            }

        }
    }
    //当前模式的图标（共享的 curModel，默认顺序播放）
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    var modelDrawable: ObservableField<Drawable> = ObservableField(getContext().getDrawable(when (curModel) { MODEL_RANDOM -> R.drawable.random; MODEL_REPEAT -> R.drawable.cycle; MODEL_SINGLE -> R.drawable.singlecycle; else -> R.drawable.order }))

    /**
     * Raw position and length from MSG_ONPREPARED. They stay null until the first message arrives.
     */
    var progressInt: ObservableField<Int> = ObservableField()
    var durationInt: ObservableField<Int> = ObservableField()
    var progress: ObservableField<String> = ObservableField("00:00")
    var duration: ObservableField<String> = ObservableField("00:00")
    var adapter: BindingRecyclerViewAdapter<MusicEntity> = BindingRecyclerViewAdapter<MusicEntity>()
    var items: ObservableArrayList<MusicEntity> = ObservableArrayList()
    /**
     * 99999 is the "nothing selected" marker. Every navigation method checks it before indexing
     * items.
     */
    var currentPosition = 99999
    var isPlaying: ObservableField<Boolean> = ObservableField(false)
    /**
     * Each row gets a 1-based, zero-padded label: i=0 gives "01", i=8 gives "09" and i=9 gives
     * "10". ItemOnClick parses this label back and subtracts 1 to get the list index.
     */
    var itemBinding = ItemBinding.of { itemBinding: ItemBinding<*>, i: Int, entity: MusicEntity -> itemBinding.set(BR.musicEntity, R.layout.local_music_item).bindExtra(BR.position, if (i < 9) "0" + (i + 1) else "" + (i + 1)).bindExtra(BR.localModel, this@LocalMusicItemModel) }
    val viewHolder = BindingRecyclerViewAdapter.ViewHolderFactory { binding ->
        HomeViewHolder(binding.root)
    }

    internal class HomeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * Set in init. Values from the seek bar pass through the two-argument Int overload of
     * startMediaService to seek2postion.
     */
    lateinit var command: BindingCommand<Int>
    lateinit var musicViewModel: MusicViewModel
    init {
        // Loading finishes later on the main thread, so items is empty right after construction.
        // This is why every control returns early on an empty list.
        loadDatas()
        //调转时，滑动条的值
        command = BindingCommand(BindingConsumer {
            t: Int ->
            startMediaService("progress", t)
        })
        this.musicViewModel = musicViewModel
    }

    //搜索数据
    fun loadDatas() {
        val uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
        val strings = arrayOf(MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media._ID)
        // The query itself runs on the calling thread, sorted by TITLE_KEY. Only the cursor walk
        // moves to Schedulers.io().
        val cursor = getContext().contentResolver.query(uri, strings, null, null, MediaStore.Audio.Media.TITLE_KEY)
        Observable.just(cursor)
                .subscribeOn(Schedulers.io())
                .map {
                    var beats = ArrayList<MusicEntity>()
                    while (it.moveToNext()) {
                        val name = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.TITLE))//获取名称
                        val singer = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST))//获取作者
                        val path = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA))
                        val duration = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.DURATION))
                        val musicId = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media._ID))
                        // MediaStore durations are in milliseconds, so only tracks longer than
                        // 60000 ms are kept. Each new entity starts with both flags false, and its
                        // duration is stored as a millisecond string.
                        if (duration > 60 * 1000)
                            beats.add(MusicEntity(ObservableField<Boolean>(false), ObservableField<Boolean>(false), ObservableField<String>(name), ObservableField<String>(singer), ObservableField<String>(path), ObservableField<String>(duration.toString()), ObservableField<String>(musicId)))
                    }
                    // The cursor is closed once every row has been read, before the list is handed
                    // to the main thread.
                    it.close()
                    beats
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // Adding one by one on the main thread fires a change notification per track
                    // for the bound adapter.
                    it.forEach {
                        items.add(it)
                    }
                }
    }

    //点击列表后触发
    fun ItemOnClick(music_entity: MusicEntity, position: String) {
        //没有数据时
        if (items.size == 0)
            return
        // Tapping the row that is already selected toggles pause and continue without restarting
        // the file. For example, label "03" matches currentPosition 2.
        if (currentPosition == position.toInt() - 1) {
            if (music_entity.isPlay.get() == true) {
                music_entity.isPlay.set(false)
                isPlaying.set(false)
                startMediaService("pause")
            } else {
                music_entity.isPlay.set(true)
                isPlaying.set(true)
                startMediaService("continue")
            }
        } else {

            // With nothing selected there is no previous entry to clear. Index 0 is replaced by
            // the tapped row's index a few lines below.
            if (currentPosition == 99999)
                currentPosition = 0
            else {
                var beat = items[currentPosition]
                beat.isChecked.set(false)
                beat.isPlay.set(false)
                items[currentPosition] = beat
            }


            music_entity.isChecked.set(true)
            music_entity.isPlay.set(true)
            isPlaying.set(true)

            //position是从1开始的。
            items[position.toInt() - 1] = music_entity
            currentPosition = position.toInt() - 1
            startMediaService("play", music_entity.path.get()!!)
        }
    }

    //播放,传入当前需要播放音乐的路径
    fun startMediaService(option: String, path: String) {

        if (handler == null || items.size == 0)
            return
        //如果播放的是其他音频文件，不是Mp3,出现意图
        if (option == "play" && !isMusicFile(path)) {
            var entiy = items[currentPosition]
            entiy.isChecked.set(false)
            entiy.isPlay.set(false)
            isPlaying.set(false)
            currentPosition = 99999
            startMediaService("pause")
            val intent = Intent()
            var uri: Uri? = null
            // NEW_TASK lets the intent start from a context that may not be an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.action = Intent.ACTION_VIEW
            intent.addCategory(Intent.CATEGORY_DEFAULT)

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                val builder = StrictMode.VmPolicy.Builder()
                StrictMode.setVmPolicy(builder.build())
                uri = Uri.fromFile(File(path))
            } else {
                uri = Uri.fromFile(File(path))
            }
            intent.setDataAndType(uri, "audio/*")
            Log.e("result", uri?.toString())
            Log.e("result", Uri.fromFile(File(path)).toString())
            // The chooser title is the file name, and nothing opens if the fragment is no longer
            // attached to an activity.
            musicViewModel.musicFragment.activity?.startActivity(Intent.createChooser(intent, File(path).getName()))
        } else
            AppInstance.instance.mMusicService.play(path)
    }

    /**
     * The suffix check ignores case, so "a.MP3" passes while "a.flac" goes to the external
     * chooser.
     */
    fun isMusicFile(path: String): Boolean {
        return path.endsWith(".mp3", true) || path.endsWith(".aac", true) || path.endsWith(".wma", true)
    }

    //拖动条拖动后触发
    fun startMediaService(option: String, progress: Int) {

        // The seek is dropped while the list is empty. The option string is not read.
        if (handler == null || items.size == 0)
            return
        AppInstance.instance.mMusicService.seek2postion(progress)
    }

    //暂停和继续播放
    fun startMediaService(option: String) {
        // Only "pause", "continue" and "stop" reach the service, and any other string does
        // nothing.
        if (option == "pause")
            AppInstance.instance.mMusicService.pause()
        else if (option == "continue")
            AppInstance.instance.mMusicService.continuePlay()
        else if (option == "stop")
            AppInstance.instance.mMusicService.stop()


    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    fun onClick(view: View) {
        when (view.id) {
        //上一曲
            R.id.music_last -> {
                // "Previous" mirrors doNext. With nothing selected it starts at index 0, and from
                // index 0 it wraps to size-1.
                if (items.size == 0)
                    return
                if (currentPosition == 99999) {
                    play()
                } else {
                    var beat = items[currentPosition]
                    beat.isChecked.set(false)
                    beat.isPlay.set(false)
                    items[currentPosition] = beat
                    //最顶部
                    if (currentPosition == 0)
                        currentPosition = items.size - 1
                    else
                        currentPosition--
                    beat = items[currentPosition]
                    beat.isPlay.set(true)
                    beat.isChecked.set(true)
                    isPlaying.set(true)

                    items[currentPosition] = beat
                    startMediaService("play", beat.path.get()!!)
                }

            }
        //播放模式
            R.id.music_model -> {
                // curModel lives in the companion object, so the new mode applies to every
                // instance. Only this instance's icon is updated here.
                if (curModel == MODEL_NORMAL) {
                    curModel = MODEL_RANDOM
                    modelDrawable.set(getContext().getDrawable(R.drawable.random))
                    Toast.makeText(getContext(), getString(R.string.random_model), Toast.LENGTH_SHORT).show()
                } else if (curModel == MODEL_RANDOM) {
                    curModel = MODEL_REPEAT
                    modelDrawable.set(getContext().getDrawable(R.drawable.cycle))
                    Toast.makeText(getContext(), getString(R.string.repeat_model), Toast.LENGTH_SHORT).show()
                } else if (curModel == MODEL_REPEAT) {
                    curModel = MODEL_SINGLE
                    modelDrawable.set(getContext().getDrawable(R.drawable.singlecycle))
                    Toast.makeText(getContext(), getString(R.string.single_model), Toast.LENGTH_SHORT).show()
                } else if (curModel == MODEL_SINGLE) {
                    curModel = MODEL_NORMAL
                    modelDrawable.set(getContext().getDrawable(R.drawable.order))
                    Toast.makeText(getContext(), getString(R.string.nomal_model), Toast.LENGTH_SHORT).show()
                }
            }

            R.id.music_next -> doNext()


            R.id.music_play -> play()

        }
    }

    /**
     * Starts the first track when nothing is selected. Otherwise it toggles the selected track by
     * the current isPlaying value.
     */
    fun play() {
        if (items.size == 0)
            return
        if (currentPosition == 99999) {
            currentPosition = 0
            isPlaying.set(true)
            var beat = items[currentPosition]
            beat.isPlay.set(true)
            beat.isChecked.set(true)
            items[currentPosition] = beat
            startMediaService("play", beat.path.get()!!)
        } else {
            var beat = items[currentPosition]
            // isPlaying starts as false and is only ever set to true or false, so the non-null
            // assertion holds.
            if (isPlaying.get()!!)
                pause(beat)
            else
                continuePlay(beat)
            items[currentPosition] = beat
        }
    }

    /**
     * Updates the entry's flag and the screen-wide isPlaying flag before asking the service to
     * pause. The caller writes the entry back into items.
     */
    fun pause(entitiy: MusicEntity) {
        entitiy.isPlay.set(false)
        isPlaying.set(false)
        startMediaService("pause")
    }

    /**
     * Same as pause but resumes. The file is not reloaded, so playback continues from where the
     * service stopped.
     */
    fun continuePlay(entitiy: MusicEntity) {
        entitiy.isPlay.set(true)
        isPlaying.set(true)
        startMediaService("continue")
    }

    //下一首
    fun doNext() {
        // Advances one track and wraps at the end. With three tracks, index 2 moves to 0. With
        // nothing selected it defers to play().
        if (items.size == 0)
            return
        if (currentPosition == 99999) {
            play()
        } else {
            var beat = items[currentPosition]
            beat.isChecked.set(false)
            beat.isPlay.set(false)
            items[currentPosition] = beat
            //最底部
            if (currentPosition == items.size - 1)
                currentPosition = 0
            else
                currentPosition++
            beat = items[currentPosition]
            beat.isPlay.set(true)
            beat.isChecked.set(true)
            isPlaying.set(true)

            items[currentPosition] = beat
            startMediaService("play", beat.path.get()!!)
        }
    }
}
