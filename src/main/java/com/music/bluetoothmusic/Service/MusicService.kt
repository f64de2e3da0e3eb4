/*
 * A started service with the same playback logic as the bound variant, driven by intents instead
 * of direct calls. onStartCommand reads an "option" string extra and the client's Messenger from
 * the "handler" extra, then dispatches to play, pause, continuePlay, stop, seek or the foreground
 * notification. The play branch stores the path under "asd" through PreferenceUtils, which onError
 * reads back when no path is held. onPrepared starts playback and a Timer sends the position and
 * duration to messenger once a second, and onCompletion notifies the client and loops the track.
 * onBind returns null, so intents are the only way in.
 */
package com.music.bluetoothmusic.Service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.media.MediaPlayer
import android.os.Build
import android.os.IBinder
import android.os.Message
import android.os.Messenger
import android.os.RemoteException
import android.support.annotation.RequiresApi
import android.util.Log

import com.music.bluetoothmusic.ItemViewModel.LocalMusicItemModel
import com.music.bluetoothmusic.MSG_ONCOMPLETION
import com.music.bluetoothmusic.MSG_ONPREPARED
import com.music.bluetoothmusic.R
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

class MusicService : Service(), MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener,
    MediaPlayer.OnCompletionListener {
    /**
     * Used both to create the notification channel and to attach the foreground notification to
     * it.
     */
    var CHANNEL_ID: String = "NFCService"
    var player: MediaPlayer? = null
    private var path: String? = null
    override fun onCreate() {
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

    /**
     * Carries the API level of createNotifyCation, which builds a NotificationChannel.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A sticky restart redelivers no intent, so there is no command to run.
        if (intent == null) return super.onStartCommand(intent, flags, startId)
        var option = intent.getStringExtra("option")
        // The messenger is replaced on every command, so each intent must carry a "handler"
        // Messenger; if it is missing, the !! or the cast throws.
        messenger = intent.extras!!.get("handler") as Messenger
        if (option == "play") {
            path = intent.getStringExtra("path")
            // Stored before playing so that onError can still replay this file when path is null.
            PreferenceUtils.putString(context, "asd", path)
            play(path)

        } else if (option == "pause") {
            pause()
        } else if (option == "continue") {
            continuePlay()
        } else if (option == "stop") {
            stop()
        } else if (option == "progress") {
            // -1 is the default when no "progress" extra is sent, and seek2postion ignores -1.
            var progress = intent.getIntExtra("progress", -1)
            seek2postion(progress)
        } else if(option == "create"){
            createNotifyCation()
        }
        // An unknown or missing option falls through to here without acting.
        return super.onStartCommand(intent, flags, startId)
    }

    @RequiresApi(Build.VERSION_CODES.O)
    fun createNotifyCation() {
        var manager: NotificationManager =  getSystemService(Context.NOTIFICATION_SERVICE) as  NotificationManager
        // The channel is created again on every "create" command, with the same id each time.
        val notificationChannel =  NotificationChannel(CHANNEL_ID, " " ,NotificationManager . IMPORTANCE_HIGH)
        notificationChannel.enableLights(true)
        notificationChannel.setLightColor(Color.RED)
        notificationChannel.setShowBadge(true)
        notificationChannel.description =  ""
        notificationChannel.lockscreenVisibility =  Notification. VISIBILITY_PUBLIC
        manager.createNotificationChannel(notificationChannel)
        // The service becomes foreground only after a "create" command, showing an empty title and
        // text under notification id 1.
        startForeground(1,Notification.Builder(this).setChannelId(CHANNEL_ID)
            .setContentTitle("")
            .setContentText("")
            .setWhen(System.currentTimeMillis())
            .setSmallIcon(R.mipmap.ic_launcher)
            .setLargeIcon(BitmapFactory.decodeResource(this.resources,
                R.mipmap.ic_launcher )).build())
    }

    fun play(path: String?) {
        // Stops and resets the current player, then loads path synchronously, and onPrepared
        // starts playback.
        player?.stop()
        // Set before loading, so a failed load leaves curState at STATE_PLAY.
        LocalMusicItemModel.curState = STATE_PLAY
        player!!.reset()
        try {
            player!!.setDataSource(path)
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
            // Only a playing player is paused; the progress timer keeps running and reports the
            // paused position.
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
            // Resumes only when not already playing.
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
            // The cancelled Timer is nulled so that the next onPrepared builds a new one.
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
                // Seeks only while playing; a progress of -1 is skipped.
                if (progress != -1) {
                    player!!.seekTo(progress)
                }
            }
        }
    }


    var timer: Timer? = null
    override fun onDestroy() {
        player?.release()
        // With the player nulled, pause, continuePlay, reset and seek2postion skip their work.
        player = null
        if (timer != null) {
            timer?.cancel()
            timer = null
        }
    }


    override fun onPrepared(mp: MediaPlayer) {
        Log.e("result", "onPrepared")
        // One Timer serves every prepare until stop or onDestroy cancels it.
        if (timer == null) {
            timer = Timer()
        }
        mp.start()
        var task = object : TimerTask() {
            var totalDuration = 0
            var curPostion = 0
            override fun run() {
                try {
                    // Read on the Timer thread; after an IllegalStateException the message repeats
                    // the values from the previous tick.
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
        // Sends immediately, then every 1000 ms: arg1 is the position and arg2 the duration, both
        // in milliseconds.
        timer!!.schedule(task, 0, 1000)

    }

    // Restart playback when the player reports error -38 (called in an invalid state)
    override fun onError(mp: MediaPlayer, what: Int, extra: Int): Boolean {
        if (what == -38 && extra == 0) {
            if (path != null) {

                play(path)
            } else {
                // Falls back to the path that onStartCommand's play branch saved under "asd".
                play(PreferenceUtils.getString(context,"asd",null))
            }
        }
        // Returning true keeps MediaPlayer from also calling onCompletion for this error.
        return true
    }

    /**
     * Set from each start intent; while it is null, no progress or completion messages are sent.
     */
    var messenger: Messenger? = null
    override fun onCompletion(mp: MediaPlayer) {
        if (messenger != null) {
            try {
                var msg = Message.obtain();
                msg.what = MSG_ONCOMPLETION;
                messenger!!.send(msg)
                // Restarts the finished track with looping on, so later ends repeat without
                // another completion message.
                player!!.start()
                player!!.setLooping(true)
            } catch (e: RemoteException) {
                e.printStackTrace()
            } catch (e: KotlinNullPointerException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Returning null rejects binding, so clients can only drive this service through start
     * intents.
     */
    override fun onBind(intent: Intent): IBinder? {
        return null
    }
}
