/*
 * Walks the app's screens and prints each window's view tree. start launches and prints, then for
 * each step taps the first shown view whose id entry name equals the step, falling back to the
 * inherited tap by text. print lists the windows in order, the first as the screen and the rest as
 * dialogs, followed by the latest toast and what the light received. show prints only views that
 * have an id name or text and indents their children one level deeper.
 */
package com.music.bluetoothmusic

import android.support.v4.widget.DrawerLayout
import android.view.Gravity
import android.view.View
import android.widget.Checkable
import com.music.bluetoothmusic.host.SmartTubeLight
import org.junit.Test
import org.robolectric.shadows.ShadowToast

/**
 * The start: runs the app in Robolectric with the host's stand-ins, prints the screen, then taps
 * each of -Dtaps (';'-separated view id entry names or texts on screen) and prints the screen again.
 * Run by `mvn -q test -Dtest=Start -Dtaps="..."`; the plain test run leaves it out.
 */
class Start : AppTest() {

    @Test
    fun start() {
        launch()
        print()
        // Blank entries are skipped, so an unset property or ";;" taps nothing.
        System.getProperty("taps").orEmpty().split(";").filter { it.isNotBlank() }.forEach { step ->
            println("> tap $step")
            val view = roots().flatMap { shown(it) }.firstOrNull { name(it) == step }
            if (view != null) {
                view.performClick()
                settle()
            } else {
                tap(step)
            }
            print()
        }
    }

    fun print() {
        roots().forEachIndexed { i, root ->
            println(if (i == 0) "screen" else "dialog")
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
        // Keeps only the direct children among the shown views under this one.
        shown(view).drop(1).filter { it.parent == view }.forEach {
            if (view is DrawerLayout && (it.layoutParams as DrawerLayout.LayoutParams).gravity != Gravity.NO_GRAVITY) {
                println("  ".repeat(inner) + "drawer open")
            }
            show(it, inner)
        }
    }

    /** The id's entry name, for ids that are not the framework's. */
    fun name(view: View): String? =
        if (view.id <= 0) null
        else try {
            // Framework ids and failed lookups both give null.
            if (view.resources.getResourcePackageName(view.id) == "android") null else view.resources.getResourceEntryName(view.id)
        } catch (e: Exception) {
            null
        }
}
