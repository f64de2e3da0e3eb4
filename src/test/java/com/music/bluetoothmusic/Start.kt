package com.music.bluetoothmusic

import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.pm.PackageManager
import android.os.Looper
import android.support.v4.widget.DrawerLayout
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import android.widget.TextView
import com.music.bluetoothmusic.host.MediaLibrary
import com.music.bluetoothmusic.host.SmartTubeLight
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * The start: runs the app in Robolectric with the host's stand-ins, prints the screen, then taps
 * each of -Dtaps (';'-separated view id entry names or texts on screen) and prints the screen again.
 * Run by `mvn -q test -Dtest=Start -Dtaps="..."`; the plain test run leaves it out.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], shadows = [SmartTubeLight.Adapter::class, SmartTubeLight.Gatt::class])
class Start {
    lateinit var activity: Activity

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        val permissions = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions
        shadowOf(app).grantPermissions(*(permissions ?: arrayOf()))
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        // Bound services are made from the manifest and answer with their own binders.
        System.setProperty("robolectric.bindRealServices", "true")
        SmartTubeLight.install("Smart Tube B 01" to "00:11:22:33:44:55", "Speaker X" to "66:77:88:99:AA:BB")
        MediaLibrary.install()
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        settle()
        print()
        System.getProperty("taps").orEmpty().split(";").filter { it.isNotBlank() }.forEach { tap ->
            println("> tap $tap")
            var view = roots().reversed().flatMap { shown(it.second) }.firstOrNull { name(it) == tap || text(it) == tap }
                ?: throw AssertionError("nothing on screen is $tap")
            while (!view.isClickable && view.parent is View) view = view.parent as View
            view.performClick()
            settle()
            print()
        }
    }

    /** Runs the main looper through 3 s, giving background threads time to post to it. */
    fun settle() {
        repeat(30) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
    }

    fun roots(): List<Pair<String, View>> =
        listOf("screen" to activity.window.decorView) +
            ShadowDialog.getShownDialogs().filter { it.isShowing }.map { "dialog" to it.window!!.decorView }

    fun print() {
        roots().forEach { (label, root) ->
            println(label)
            show(root, 1)
        }
        ShadowToast.getTextOfLatestToast()?.let { println("latest toast: $it") }
        println("light received: ${SmartTubeLight.received()}")
    }

    fun show(view: View, depth: Int) {
        var inner = depth
        if (name(view) != null || text(view) != null) {
            val checked = (view as? Checkable)?.let { if (it.isChecked) "checked" else "unchecked" }
            println("  ".repeat(depth) + listOfNotNull(name(view), view.javaClass.simpleName, text(view)?.let { "\"$it\"" }, checked).joinToString(" "))
            inner++
        }
        children(view).forEach {
            if (view is DrawerLayout && isDrawer(it)) println("  ".repeat(inner) + "drawer open")
            show(it, inner)
        }
    }

    /** The view and the shown views under it. */
    fun shown(view: View): List<View> = listOf(view) + children(view).flatMap { shown(it) }

    /** Visible children; a drawer only while it is out. */
    fun children(view: View): List<View> =
        if (view !is ViewGroup) listOf()
        else (0 until view.childCount).map { view.getChildAt(it) }
            .filter { it.visibility == View.VISIBLE && (view !is DrawerLayout || !isDrawer(it) || view.isDrawerVisible(it)) }

    fun isDrawer(child: View) = (child.layoutParams as DrawerLayout.LayoutParams).gravity != Gravity.NO_GRAVITY

    /** The id's entry name, for ids that are not the framework's. */
    fun name(view: View): String? =
        if (view.id == View.NO_ID) null
        else try {
            if (view.resources.getResourcePackageName(view.id) == "android") null else view.resources.getResourceEntryName(view.id)
        } catch (e: Exception) {
            null
        }

    fun text(view: View): String? = (view as? TextView)?.text?.toString()?.takeIf { it.isNotEmpty() }
}
