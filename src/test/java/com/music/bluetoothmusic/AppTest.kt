/*
 * Base for the app's Robolectric tests. launch prepares the host (permissions granted, Bluetooth
 * on, devices in range, media present) and starts MainActivity through its full setup. The helpers
 * then find views, tap them by id or by shown text, and call settle after each action so time
 * passes. Text lookups walk only views actually shown in the window and open dialogs, so hidden or
 * off-screen views never match.
 */
package com.music.bluetoothmusic

import android.bluetooth.BluetoothAdapter
import android.content.pm.PackageManager
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import android.widget.SeekBar
import android.widget.TextView
import com.music.bluetoothmusic.Base.AppInstance
import com.music.bluetoothmusic.host.Display
import com.music.bluetoothmusic.host.MediaLibrary
import com.music.bluetoothmusic.host.SmartTubeLight
import com.zk.library.Utils.PreferenceUtils
import java.time.Duration
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

/**
 * Runs the app as its host would: Bluetooth on, the app's permissions granted, the light
 * "Smart Tube B 01" and another device in range, the media library in place; then taps views.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    val app get() = RuntimeEnvironment.getApplication()
    lateinit var controller: ActivityController<MainActivity>
    val activity: MainActivity get() = controller.get()

    /** Starts the app from the launcher; [saved] is a light bound before (name to address). */
    fun launch(saved: Pair<String, String>? = null) {
        // Every permission the manifest requests is granted, so no prompt appears.
        // requestedPermissions is null when none are declared, hence the empty fallback.
        val permissions = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions
        shadowOf(app).grantPermissions(*(permissions ?: arrayOf()))
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        SmartTubeLight.install(LIGHT, "Speaker X" to "66:77:88:99:AA:BB")
        MediaLibrary.install()
        // Saved before the activity is built, so the app finds the light in its preferences at
        // start.
        saved?.let {
            PreferenceUtils.putString(app, DEVICE_NAME, it.first)
            PreferenceUtils.putString(app, DEVICE_ADDRESS, it.second)
        }
        // setup runs create, start, postCreate, resume and visible, so the activity is on screen
        // before settle.
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        settle()
    }

    /** Starts the app and connects to the light from the list its first scan shows. */
    fun connect() {
        launch()
        tap(LIGHT.first)
    }

    /** Lets the main looper, the app's timers and the drawer's slides run for [duration]. */
    fun settle(duration: Duration = Duration.ofSeconds(3)) = Display.run(activity, duration)

    /**
     * Throws when the id is not in the activity's current layout, failing the test at the lookup.
     */
    fun <T : View> find(id: Int): T = activity.findViewById<T>(id)!!

    /** The music service's player. */
    val player get() = AppInstance.instance.mMusicService.player!!

    fun checked(id: Int) = (find<View>(id) as Checkable).isChecked

    fun progress(id: Int) = find<SeekBar>(id).progress

    /** The icon drawn above a music button's text. */
    fun icon(id: Int) = shadowOf(find<TextView>(id).compoundDrawables[1]).createdFromResId

    fun tap(id: Int) {
        find<View>(id).performClick()
        settle()
    }

    /** Taps the view showing [text] (in the window or a dialog), or the nearest clickable one around it (a list row's button). */
    fun tap(text: String) {
        // Roots are searched from the last one back, so a dialog's text wins over the same text in
        // the window beneath it.
        var view = roots().reversed().flatMap { shown(it) }.firstOrNull { text(it) == text }
            ?: throw AssertionError("nothing on screen shows $text")
        // Climbs from the text's view until some shown view at or under it is clickable. A label
        // alone isn't clickable, but its row may hold a button that is.
        while (shown(view).none { it.isClickable } && view.parent is View) view = view.parent as View
        // The first clickable view in depth-first order gets the click, and that may be the
        // ancestor itself.
        shown(view).first { it.isClickable }.performClick()
        settle()
    }

    /** The window's root and those of the dialogs shown over it. */
    fun roots(): List<View> = listOf(activity.window.decorView) +
        ShadowDialog.getShownDialogs().filter { it.isShowing }.map { it.window!!.decorView }

    /** The view and the views under it that are shown, at least in part, within the window. */
    fun shown(view: View): List<View> = listOf(view) +
        if (view !is ViewGroup) listOf()
        else (0 until view.childCount).map { view.getChildAt(it) }
            .filter { it.visibility == View.VISIBLE && it.getGlobalVisibleRect(Rect()) }
            .flatMap { shown(it) }

    /**
     * Empty texts count as none, so blank TextViews never match and never appear in texts().
     */
    fun text(view: View): String? = (view as? TextView)?.text?.toString()?.takeIf { it.isNotEmpty() }

    /** Every text on screen, dialogs included. */
    fun texts(): List<String> = roots().flatMap { shown(it) }.mapNotNull { text(it) }

    companion object {
        /**
         * Name and address, used both to install the light and to tap its row by name.
         */
        val LIGHT = "Smart Tube B 01" to "00:11:22:33:44:55"
    }
}
