/*
 * Tests local and online music on MainActivity's music tab, and MusicService driven on its own.
 * The UI tests start through openMusic, which resets the shared play mode and can point the tracks
 * property at a temp file; restoreTracks puts the property back after every test. Playback is
 * judged by the shadowed MediaPlayer's data source and isPlaying. Track ends and errors are
 * injected through the shadow or by calling onError. The service test builds MusicService with a
 * ServiceController, sends it option intents in order and collects prepared messages through a
 * Messenger.
 */
package com.music.bluetoothmusic

import android.app.Service
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.Messenger
import android.os.SystemClock
import android.view.MotionEvent
import android.widget.TextView
import com.music.bluetoothmusic.Base.AppInstance
import com.music.bluetoothmusic.ItemViewModel.LocalMusicItemModel
import com.music.bluetoothmusic.Service.MusicService
import com.music.bluetoothmusic.host.MediaLibrary
import com.warkiz.widget.IndicatorSeekBar
import java.io.File
import java.time.Duration
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource

@Config(qualifiers = "w400dp-h900dp")
class MusicTest : AppTest() {
    private fun source() = shadowOf(player).dataSource
    /**
     * Both parts must hold: a paused track or a different path gives false.
     */
    private fun playing(path: String) = player.isPlaying && source() == DataSource.toDataSource(path)
    private fun shows(id: Int) = find<TextView>(id).text.toString()
    private fun track(title: String) = "/sdcard/Music/$title.mp3"

    /**
     * Read once when the test instance is built, before openMusic can change it; null when the
     * property was unset.
     */
    private val tracksFile = System.getProperty("tracks")

    /**
     * Opens the music tab with the play mode reset to sequential. [tracks] (titles of 200 s mp3s)
     * replace the library's list, whose last track, a .flac, never plays.
     */
    private fun openMusic(vararg tracks: String) {
        // curModel is shared across tests, so a mode left behind by trackEndFollowsPlayMode would
        // otherwise carry into the next test.
        LocalMusicItemModel.curModel = MODEL_NORMAL
        if (tracks.isNotEmpty()) {
            val file = File.createTempFile("tracks", ".tsv").apply { deleteOnExit() }
            // One tab-separated line per title holding the title, the artist, the path and the
            // length in ms, for example Alpha, Artist, /sdcard/Music/Alpha.mp3, 200000.
            file.writeText(tracks.joinToString("\n") { "$it\tArtist\t${track(it)}\t200000" })
            // This must come before launch(), where the app starts.
            System.setProperty("tracks", file.path)
        }
        launch()
        tap(R.id.musicRb)
    }

    /** The playing track reaches its end. */
    private fun finish() {
        // Calls the player's completion listener as if the track had reached its end.
        shadowOf(player).invokeCompletionListener()
        settle()
    }

    @After
    fun restoreTracks() {
        // Clearing the property when it had no value keeps one test's temp list out of the others.
        if (tracksFile == null) System.clearProperty("tracks") else System.setProperty("tracks", tracksFile)
    }

    // List over 60 s numbered in title order; tap plays, pauses, continues; progress/duration; the bar seeks; plays after a stop.
    @Test
    fun localMusic() {
        openMusic()
        val list = texts().filter { it in listOf("01", "02", "03", "Blue Water", "Morning Light", "Night Drive", "jingle") }
        // Titles come in alphabetical order, each after its number; jingle is filtered for but
        // absent, being the track under 60 s.
        assertEquals(listOf("01", "Blue Water", "02", "Morning Light", "03", "Night Drive"), list)
        tap("Morning Light")
        assertTrue(playing(MORNING))
        assertFalse("02" in texts())
        assertEquals(R.drawable.pause, icon(R.id.music_play))
        settle(Duration.ofSeconds(40))
        // 03:04 is 184 s shown as minutes and seconds.
        assertEquals("03:04", shows(R.id.music_duration))
        assertTrue(shows(R.id.music_progress).matches(Regex("\\d\\d:\\d\\d")) && shows(R.id.music_progress) != "00:00")
        val bar = roots().flatMap { shown(it) }.filterIsInstance<IndicatorSeekBar>().single()
        // A down and an up at the bar's centre, with no move between them, seek to about half the
        // track.
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach {
            val now = SystemClock.uptimeMillis()
            bar.dispatchTouchEvent(MotionEvent.obtain(now, now, it, bar.width / 2f, bar.height / 2f, 0))
        }
        settle()
        // Half of 184 s is 92 s, which this 80 to 110 s window surrounds.
        assertTrue(player.currentPosition in 80000..110000)
        tap("Morning Light")
        assertFalse(player.isPlaying)
        assertEquals(R.drawable.play, icon(R.id.music_play))
        tap("Morning Light")
        assertTrue(playing(MORNING))
        val released = player
        // Stopping releases the player, so the next tap must make a new one.
        AppInstance.instance.mMusicService.stop()
        tap("Blue Water")
        assertNotSame(released, player)
        assertTrue(playing(BLUE))
    }

    // A file that is not mp3/aac/wma opens the system chooser instead of playing.
    @Test
    fun otherFileOpensChooser() {
        openMusic()
        tap("Morning Light")
        // Night Drive is a .flac, which the app hands off through a chooser that wraps ACTION_VIEW
        // on the file's URI.
        tap("Night Drive")
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val view = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Uri.fromFile(File(NIGHT)), view.data)
        assertFalse(player.isPlaying)
        // No row hides its number, because no track is marked as playing.
        assertTrue(texts().containsAll(listOf("02", "03")))
    }

    // Play, next and previous buttons, wrapping at both ends.
    @Test
    fun nextAndPreviousWrap() {
        openMusic("Alpha", "Bravo", "Charlie")
        tap(R.id.music_play)
        assertTrue(playing(track("Alpha")))
        // Previous from the first track wraps to the last; next from the last wraps back to the
        // first.
        tap(R.id.music_last)
        assertTrue(playing(track("Charlie")))
        tap(R.id.music_next)
        assertTrue(playing(track("Alpha")))
        tap(R.id.music_next)
        assertTrue(playing(track("Bravo")))
        assertEquals(listOf("01", "03"), texts().filter { it in listOf("01", "02", "03") })
        tap(R.id.music_play)
        assertFalse(player.isPlaying)
    }

    // The mode button cycles four modes (icon, toast); a track's end follows the mode.
    @Test
    fun trackEndFollowsPlayMode() {
        openMusic("Alpha", "Bravo", "Charlie")
        fun mode(drawable: Int, toast: Int) {
            tap(R.id.music_model)
            assertEquals(drawable, icon(R.id.music_model))
            assertEquals(app.getString(toast), ShadowToast.getTextOfLatestToast())
        }
        tap("Bravo")
        finish() // sequential: the next track, and after the last it stops
        assertTrue(playing(track("Charlie")))
        finish()
        assertFalse(player.isPlaying)
        assertEquals(R.drawable.play, icon(R.id.music_play))
        assertTrue("03" in texts())
        // The button cycles sequential, random, list loop, single and back to sequential, so two
        // taps reach list loop.
        mode(R.drawable.random, R.string.random_model)
        mode(R.drawable.cycle, R.string.repeat_model)
        tap("Charlie")
        finish() // list loop: wraps to the first
        assertTrue(playing(track("Alpha")))
        mode(R.drawable.singlecycle, R.string.single_model)
        var before = source()
        finish() // single: the same track again
        assertTrue(playing(track("Alpha")))
        // A different DataSource object for the same path means the track was set again rather
        // than kept.
        assertNotSame(before, source())
        mode(R.drawable.order, R.string.nomal_model)
        mode(R.drawable.random, R.string.random_model)
        before = source()
        finish() // random: a track of the list, started anew
        assertNotSame(before, source())
        // Random may pick any of the three, this one included, and the list then hides only the
        // picked track's number.
        val picked = listOf("Alpha", "Bravo", "Charlie").indexOfFirst { playing(track(it)) }
        val numbers = listOf("01", "02", "03")
        assertEquals(numbers.filterIndexed { i, _ -> i != picked }, texts().filter { it in numbers })
    }

    // After error -38 the bound service replays the path it was playing.
    @Test
    fun errorReplaysTrack() {
        openMusic()
        tap("Morning Light")
        // The track is paused first, so the replay after the error shows the service restarts
        // playback on its own.
        tap("Morning Light")
        assertFalse(player.isPlaying)
        // Calls the service's error handler directly with what -38 and extra 0, as the player
        // would.
        AppInstance.instance.mMusicService.onError(player, -38, 0)
        settle()
        assertTrue(playing(MORNING))
    }

    // The six online buttons open their pages with ACTION_VIEW.
    @Test
    fun onlineMusic() {
        openMusic()
        tap("Online music")
        listOf(
            R.id.rb1 to "http://www.spotify.com/int/download", R.id.rb2 to "http://www.deezer.com/download",
            R.id.rb3 to "http://www.shazam.com/apps", R.id.rb4 to "http://soundcloud.com/mobile",
            R.id.rb5 to "http://www.smule.com/apps", R.id.rb6 to "http://music.youtube.com"
        ).forEach { (id, page) ->
            tap(id)
            // nextStartedActivity removes what it returns, so each button's check sees only the
            // intent its own tap started.
            val intent = shadowOf(activity).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, intent.action)
            assertEquals(Uri.parse(page), intent.data)
        }
    }

    // MusicService started by intents: create, play (progress reported), pause, continue, progress, stop, play again,
    // a restart's null intent, destroy; error -38 replays the saved path.
    @Test
    fun musicService() {
        MediaLibrary.install()
        val durations = ArrayList<Int>()
        // A Handler on the main looper records arg2 of every MSG_ONPREPARED message, the duration
        // in ms that the service reports.
        val handler = Messenger(object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                if (msg.what == MSG_ONPREPARED) durations.add(msg.arg2)
            }
        })
        fun command(option: String) = Intent(app, MusicService::class.java).putExtra("option", option).putExtra("handler", handler)
        // create, with startId 1, must put the service in the foreground with a notification.
        val controller = Robolectric.buildService(MusicService::class.java, command("create")).create().startCommand(0, 1)
        val service = controller.get()
        assertNotNull(shadowOf(service).lastForegroundNotification)
        // withIntent swaps the intent the controller holds, and each startCommand gets the next
        // startId.
        controller.withIntent(command("play").putExtra("path", BLUE)).startCommand(0, 2)
        val player = service.player!!
        assertTrue(player.isPlaying)
        assertEquals(DataSource.toDataSource(BLUE), shadowOf(player).dataSource)
        // The prepared message arrives after the play command, so this polls for up to 5 s of wall
        // time and idles the main looper every 10 ms so the Handler can run.
        val until = System.currentTimeMillis() + 5000
        while (durations.isEmpty() && System.currentTimeMillis() < until) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        // 215000 ms is BLUE's length as the prepared message reports it.
        assertEquals(215000, durations.firstOrNull())
        controller.withIntent(command("pause")).startCommand(0, 3)
        assertFalse(player.isPlaying)
        controller.withIntent(command("continue")).startCommand(0, 4)
        assertTrue(player.isPlaying)
        controller.withIntent(command("progress").putExtra("progress", 60000)).startCommand(0, 5)
        assertEquals(60000, player.currentPosition)
        controller.withIntent(command("stop")).startCommand(0, 6)
        // END is the MediaPlayer state after release().
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).state)
        controller.withIntent(command("play").putExtra("path", MORNING)).startCommand(0, 7)
        assertNotSame(player, service.player)
        assertTrue(service.player!!.isPlaying)
        (service as Service).onStartCommand(null, 0, 8)
        val last = service.player!!
        controller.destroy()
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(last).state)
        // A fresh instance built with no intent replays MORNING after the error, so the path
        // played last outlives the destroyed service.
        val again = Robolectric.buildService(MusicService::class.java).create().get()
        again.onError(again.player!!, -38, 0)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(again.player!!.isPlaying)
        assertEquals(DataSource.toDataSource(MORNING), shadowOf(again.player).dataSource)
    }

    companion object {
        const val BLUE = "/sdcard/Music/blue_water.mp3"
        const val MORNING = "/sdcard/Music/morning_light.mp3"
        /**
         * The only path that is not an mp3; it is used to reach the chooser.
         */
        const val NIGHT = "/sdcard/Music/night_drive.flac"
    }
}
