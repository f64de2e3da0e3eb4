/*
 * Drives MainActivity in Robolectric through its home screen: what launch shows, the request to
 * turn Bluetooth on, tab switching, pausing music around phone calls, and hardware keys. Most
 * tests start through the inherited launch(). They then act by taps, by call states set on the
 * shadowed TelephonyManager or by sent broadcasts, and settle before each assertion. Call tests
 * must start through launchForCalls and play a track first, because every pause and resume they
 * check is read from the player and the play button together.
 */
package com.music.bluetoothmusic

import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.media.AudioManager
import android.telephony.PhoneStateListener
import android.telephony.TelephonyManager
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import com.music.bluetoothmusic.Base.AppInstance
import com.music.bluetoothmusic.Even.BluetoothEven
import com.music.bluetoothmusic.host.MediaLibrary
import com.music.bluetoothmusic.host.SmartTubeLight
import org.cs.tec.library.Bus.RxBus
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class HomeTest : AppTest() {
    /**
     * isShown is true only if the view and every ancestor are visible, so views in a hidden tab's
     * fragment count as not shown.
     */
    private fun shown(id: Int) = find<View>(id).isShown
    private val phone get() = activity.getSystemService(TelephonyManager::class.java)!!

    /** The phone's call state becomes [state]: the app's CustomPhoneStateListener hears it, or with [broadcast] only its receiver does. */
    private fun call(state: Int, broadcast: Boolean = false) {
        // Unregistering the listener the shadow last recorded means setCallState notifies no
        // listener, so only the broadcast below reports the state and the receiver path is tested
        // on its own.
        if (broadcast) phone.listen(shadowOf(phone).listener, PhoneStateListener.LISTEN_NONE)
        shadowOf(phone).setCallState(state)
        // The shadow sends no broadcast of its own, and this intent carries no state extra.
        if (broadcast) app.sendBroadcast(Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED))
        settle()
    }

    /** The music plays (or not), in the player and on the play button. */
    private fun assertPlaying(playing: Boolean) {
        // Both checks are needed: a button icon that falls out of step with the player fails here
        // even when the player itself is right.
        assertEquals(playing, player.isPlaying)
        assertEquals(if (playing) R.drawable.pause else R.drawable.play, icon(R.id.music_play))
    }

    /**
     * Starts the app for a call test. The bus still holds the view models of earlier tests, which
     * would pause or resume this app's player on call events; sent before this app's music service
     * is bound, those events make each such view model fail and drop off the bus.
     */
    private fun launchForCalls() {
        // Each event kind is posted once, so every stale subscriber meets both before this app's
        // service exists.
        listOf("ringing", "call_idle").forEach { RxBus.getDefault()!!.post(BluetoothEven(it, "", "")) }
        launch()
    }

    /** Opens the music tab and plays the track titled [title]. */
    private fun play(title: String) {
        tap(R.id.musicRb)
        tap(title)
        // The call tests rely on this, since each pause they check must start from a playing
        // track.
        assertTrue(player.isPlaying)
    }

    // Title, switch, Bluetooth button, three tabs with colour shown; both services bound; saved name as title.
    @Test
    fun launchShowsHome() {
        launch()
        assertEquals("Smart Tube", find<TextView>(R.id.tv_title).text.toString())
        listOf(R.id.power_switch, R.id.open_bluetooth, R.id.colorRb, R.id.modelRb, R.id.musicRb, R.id.color_picker_view).forEach { assertTrue(shown(it)) }
        assertTrue(checked(R.id.colorRb))
        assertFalse(shown(R.id.myradio))
        assertTrue(AppInstance.instance.mBluetoothServiceConnected)
        assertNotNull(AppInstance.instance.mMusicService.player)
        // A second launch given LIGHT must show LIGHT.first as the title, where the plain launch
        // showed the fixed name.
        launch(LIGHT)
        assertEquals(LIGHT.first, find<TextView>(R.id.tv_title).text.toString())
    }

    // With Bluetooth off the app asks to turn it on, and asks again when refused (not when accepted).
    @Test
    fun bluetoothOffAsksToEnable() {
        val permissions = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions
        // Granting every permission the manifest requests leaves the Bluetooth request as the only
        // activity started for a result; requestedPermissions is null when the manifest declares
        // none.
        shadowOf(app).grantPermissions(*(permissions ?: arrayOf()))
        // The adapter is turned off and the activity is built by hand, because the request is
        // expected during setup().
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false)
        SmartTubeLight.install(LIGHT)
        MediaLibrary.install()
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        settle()
        // nextStartedActivityForResult removes what it returns, so each later read sees only
        // requests made since.
        val ask = shadowOf(activity).nextStartedActivityForResult
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, ask.intent.action)
        // A refusal makes the app ask again; the OK below ends the asking and leaves nothing
        // queued.
        shadowOf(activity).receiveResult(ask.intent, Activity.RESULT_CANCELED, null)
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, shadowOf(activity).nextStartedActivityForResult.intent.action)
        shadowOf(activity).receiveResult(ask.intent, Activity.RESULT_OK, null)
        assertNull(shadowOf(activity).nextStartedActivityForResult)
    }

    // Each tab shows its one fragment; leaving the mode tab for the colour tab clears the mode.
    @Test
    fun tabsShowOneFragment() {
        launch()
        tap(R.id.modelRb)
        assertTrue(shown(R.id.myradio))
        assertFalse(shown(R.id.color_picker_view) || shown(R.id.tabLayout))
        tap(R.id.red_check)
        assertTrue(checked(R.id.red_check))
        tap(R.id.musicRb)
        assertTrue(shown(R.id.tabLayout))
        assertFalse(shown(R.id.color_picker_view) || shown(R.id.myradio))
        // The music tab leaves the red mode checked.
        assertTrue(checked(R.id.red_check))
        tap(R.id.modelRb)
        tap(R.id.colorRb)
        assertTrue(shown(R.id.color_picker_view))
        assertFalse(shown(R.id.myradio) || shown(R.id.tabLayout))
        assertFalse(checked(R.id.red_check))
    }

    // Ringing, off-hook and outgoing calls pause playing music; idle resumes it (listener and receiver).
    @Test
    fun callsPauseMusic() {
        launchForCalls()
        play("Morning Light")
        // Two delivery paths times two call states give four pause-and-resume rounds, each ending
        // with the music playing again.
        for (broadcast in listOf(false, true)) {
            for (state in listOf(TelephonyManager.CALL_STATE_RINGING, TelephonyManager.CALL_STATE_OFFHOOK)) {
                call(state, broadcast)
                assertPlaying(false)
                call(TelephonyManager.CALL_STATE_IDLE, broadcast)
                assertPlaying(true)
            }
        }
        // An outgoing call arrives only as this broadcast; the idle after it goes through the
        // receiver path.
        app.sendBroadcast(Intent(Intent.ACTION_NEW_OUTGOING_CALL))
        settle()
        assertPlaying(false)
        call(TelephonyManager.CALL_STATE_IDLE, true)
        assertPlaying(true)
    }

    // isRing: idle resumes only music the call paused; a second call event does not pause again.
    @Test
    fun callResumesOnlyWhatItPaused() {
        launchForCalls()
        play("Morning Light")
        tap("Morning Light") // paused by the user: a call does not resume it
        call(TelephonyManager.CALL_STATE_RINGING)
        call(TelephonyManager.CALL_STATE_IDLE)
        assertPlaying(false)
        tap("Morning Light")
        call(TelephonyManager.CALL_STATE_RINGING)
        tap(R.id.music_play) // resumed by the user during the call: off-hook does not pause it again
        call(TelephonyManager.CALL_STATE_OFFHOOK)
        assertPlaying(true)
        call(TelephonyManager.CALL_STATE_IDLE) // that call is over: the next one pauses again
        call(TelephonyManager.CALL_STATE_RINGING)
        assertPlaying(false)
    }

    // Volume keys adjust the music stream; back moves the task to the background without finishing.
    @Test
    fun keys() {
        launch()
        val audio = app.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // Flags 0 set the volume without showing any UI, and starting at 5 makes one step either
        // way visible.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0)
        // Each press is a down followed by an up, as a real key gives.
        fun press(code: Int) = listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP).forEach { activity.dispatchKeyEvent(KeyEvent(it, code)) }
        press(KeyEvent.KEYCODE_VOLUME_UP)
        assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_MUSIC))
        press(KeyEvent.KEYCODE_VOLUME_DOWN)
        assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_MUSIC))
        press(KeyEvent.KEYCODE_BACK)
        assertTrue(shadowOf(activity).isTaskMovedToBack)
        assertFalse(activity.isFinishing)
    }
}
