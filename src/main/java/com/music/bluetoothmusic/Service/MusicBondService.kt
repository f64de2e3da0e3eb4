/*
 * A bound service that plays one audio file at a time through a single MediaPlayer, which clients
 * reach by calling methods on the instance returned by LocalBinder.getService(). play resets the
 * player and loads the file synchronously, and onPrepared starts playback and schedules a Timer
 * task that sends the position and duration to the messenger field once a second. Each playback
 * command writes LocalMusicItemModel.curState before it acts on the player. Progress and
 * completion messages go out only after a client assigns messenger. Unbinding runs onDestroy,
 * which releases the player and cancels the timer.
 */
package com.music.bluetoothmusic.Service

import android.app.Service
import android.content.Intent
import android.media.MediaPlayer
import android.os.Binder
import android.os.IBinder
import android.os.Message
import android.os.Messenger
import android.os.RemoteException

import com.music.bluetoothmusic.ItemViewModel.LocalMusicItemModel
import com.music.bluetoothmusic.MSG_ONCOMPLETION
import com.music.bluetoothmusic.MSG_ONPREPARED
import com.music.bluetoothmusic.STATE_PAUSE
import com.music.bluetoothmusic.STATE_PLAY
import com.music.bluetoothmusic.STATE_RESET
import com.music.bluetoothmusic.STATE_STOP
import com.zk.library.Utils.PreferenceUtils

import java.io.IOException
import java.util.Timer
import java.util.TimerTask

import kotlin.KotlinNullPointerException

import org.cs.tec.library.Base.Utils.context

class MusicBondService : Service(), MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener,
    MediaPlayer.OnCompletionListener {
    /**
     * Replaced by a fresh instance on every onCreate call, including the one made from stop().
     */
    var player: MediaPlayer? = null
    private val mBinder = LocalBinder()
    /**
     * Kept by play so that onError can replay the same file.
     */
    private var path: String? = null

    override fun onBind(intent: Intent?): IBinder? {
        return mBinder
    }

    inner class LocalBinder : Binder() {
        fun getService(): MusicBondService = this@MusicBondService
    }


    override fun onCreate() {
        // onCreate also runs from stop(), so an existing player is released first, and the
        // listeners must be registered again on each new instance.
        if (player == null) {
            player = MediaPlayer()
        } else {
            player!!.release()
            player = MediaPlayer()
        }
        player!!.setOnErrorListener(this)
        player!!.setOnPreparedListener(this)
        player!!.setOnCompletionListener(this)
        super.onCreate()
    }

    fun play(path: String?) {
        // A null path returns before the player or curState is touched.
        if (path == null) {
            return
        }
        this.path = path
        player?.stop()
        // curState becomes STATE_PLAY before loading; if setDataSource or prepare throws, the
        // exception is only printed and curState stays STATE_PLAY.
        LocalMusicItemModel.curState = STATE_PLAY
        player!!.reset()

        try {
            player!!.setDataSource(path)
            // Nothing in this method starts playback; start happens in onPrepared.
            player!!.prepare()
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        } catch (e: SecurityException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }

    }

    private var timer2: Timer? = null
    fun pause() {
        if (player != null) {
            // Only a playing player is paused, so a repeated pause leaves curState and the player
            // unchanged.
            if (player!!.isPlaying) {
                LocalMusicItemModel.curState = STATE_PAUSE
                player!!.pause()
            }
        }

        if (timer2 != null) {
            timer2!!.cancel()
            timer2 = null
        }
    }

    fun continuePlay() {
        if (player != null) {
            // Resumes only when not already playing, so calling it twice does not restart the
            // track.
            if (!player!!.isPlaying) {
                LocalMusicItemModel.curState = STATE_PLAY
                player!!.start()
            }
        }
    }

    fun stop() {
        if (player != null) {
            LocalMusicItemModel.curState = STATE_STOP
            player!!.stop()
            // onCreate releases the stopped player and builds the next one.
            onCreate()
            // A cancelled Timer cannot schedule again, so it is nulled here and onPrepared creates
            // a new one.
            if (timer != null) {
                timer?.cancel()
                timer = null
            }
        }
    }

    fun reset() {
        if (player != null) {
            LocalMusicItemModel.curState = STATE_RESET
            player!!.reset()
        }
    }

    fun seek2postion(progress: Int) {
        if (player != null) {
            if (player!!.isPlaying) {
                // Seeks only while playing, and -1 is skipped; progress is a position in
                // milliseconds.
                if (progress != -1) {
                    player!!.seekTo(progress)
                }
            }
        }
    }

    override fun onDestroy() {
        player?.release()
        if (timer != null) {
            timer?.cancel()
            timer = null
        }
    }

    var timer: Timer? = null
    override fun onPrepared(mp: MediaPlayer) {
        // The Timer lives until stop or onDestroy cancels it, and every prepare adds one task to
        // it.
        if (timer == null) {
            timer = Timer()
        }
        mp.start()
        var task = object : TimerTask() {
            var totalDuration = 0
            var curPostion = 0
            override fun run() {
                try {
                    // Runs on the Timer thread; if the player is in an invalid state, it is reset
                    // and the message carries the values from the previous tick.
                    curPostion = player!!.currentPosition
                    totalDuration = player!!.duration
                } catch (e: IllegalStateException) {
                    e.printStackTrace()
                    player!!.reset()
                }
                var msg: Message = Message.obtain();
                msg.arg1 = curPostion;
                msg.arg2 = totalDuration;
                msg.what = MSG_ONPREPARED;
                messenger?.send(msg)
            }
        }

        // The first tick runs at once, then every 1000 ms, so a track at 5 s of 180 s sends
        // arg1=5000 and arg2=180000.
        timer!!.schedule(task, 0, 1000)
    }

    // Restart playback when the player reports error -38 (called in an invalid state)
    override fun onError(mp: MediaPlayer, what: Int, extra: Int): Boolean {
        if (what == -38 && extra == 0) {
            // The replay uses the path last played, or else the one stored under "asd".
            if (path != null) {
                play(path)
            } else {
                var defaultpath = PreferenceUtils.getString(context, "asd", null)
                if (defaultpath != null) {
                    play(defaultpath)
                }
            }
        }
        // Returning true marks the error as handled, so MediaPlayer does not go on to call
        // onCompletion.
        return true
    }

    var messenger: Messenger? = null
    override fun onCompletion(mp: MediaPlayer) {
        if (messenger != null) {
            try {
                var msg = Message.obtain();
                msg.what = MSG_ONCOMPLETION;
                messenger!!.send(msg)
                // After notifying the client, the same track restarts with looping on, so later
                // ends loop without calling onCompletion again.
                player!!.start()
                player!!.setLooping(true)
            } catch (e: RemoteException) {
                e.printStackTrace()
            } catch (e: KotlinNullPointerException) {
                e.printStackTrace()
            }
        }
    }

    override fun onUnbind(intent: Intent?): Boolean {
        // The player is released while the service object lives on.
        onDestroy()
        return super.onUnbind(intent)
    }

    companion object {
        const val ACTION_CREATE: String = "action_create"
    }

}
