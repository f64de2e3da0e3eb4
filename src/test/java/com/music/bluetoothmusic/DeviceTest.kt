/*
 * Checks the app's Bluetooth behaviour end to end: scanning and its filter, connecting,
 * reconnecting, unbinding, link loss, and the commands and reports exchanged with the light. Each
 * test starts through launch or connect, drives the UI with taps and settle, and reads the outcome
 * from views, dialogs, preferences and what the light received.
 */
package com.music.bluetoothmusic

import android.app.ProgressDialog
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.Intent
import android.databinding.DataBindingUtil
import android.databinding.ViewDataBinding
import android.support.v4.widget.DrawerLayout
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.music.bluetoothmusic.Base.AppInstance
import com.music.bluetoothmusic.ItemViewModel.LocalMusicItemModel
import com.music.bluetoothmusic.host.SmartTubeLight
import com.zk.library.Utils.PreferenceUtils
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class DeviceTest : AppTest() {

    private val adapter get() = BluetoothAdapter.getDefaultAdapter()
    private fun drawerOpen() = find<DrawerLayout>(R.id.drawlayout).isDrawerOpen(Gravity.RIGHT)
    /**
     * Reads the label of each row the RecyclerView currently has laid out.
     */
    private fun rows(): List<String> = find<RecyclerView>(R.id.recycle).let { list ->
        (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.connect_device)!!.text.toString() }
    }
    /** The drawer's connection label, beside the refresh icon. */
    private fun status() = ((find<View>(R.id.refresh).parent as ViewGroup).getChildAt(1) as TextView).text.toString()
    /**
     * The battery icon is the first child of img's parent, identified by the drawable resource it
     * was made from.
     */
    private fun battery() = shadowOf(((find<View>(R.id.img).parent as ViewGroup).getChildAt(0) as ImageView).drawable).createdFromResId
    /**
     * The play button shows the pause icon while music plays, so its icon stands for the player's
     * state.
     */
    private fun playing() = icon(R.id.music_play) == R.drawable.pause
    /** A discovery report of the device, sent as the stand-in sends it. */
    private fun found(name: String?, address: String) {
        val device = adapter.getRemoteDevice(address)
        // A null name leaves the device unnamed, which scanFilter uses.
        name?.let { shadowOf(device).setName(it) }
        app.sendBroadcast(Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, device))
        settle(Duration.ofMillis(500))
    }
    private fun report(body: String) {
        // The body sits between the same leading and trailing hex as every report. Half a second
        // lets the app parse it and update the views.
        SmartTubeLight.notify("2B4F4B3D$body" + "0D0A")
        settle(Duration.ofMillis(500))
    }
    private fun play() {
        LocalMusicItemModel.curModel = MODEL_NORMAL
        tap(R.id.musicRb)
        tap("Morning Light")
        assertTrue(playing())
    }

    // The Bluetooth button opens the drawer and scans; only Smart Tube B devices are listed; the icon spins while scanning
    @Test
    fun scan() {
        launch()
        // Closed first, so the open drawer asserted later comes from the Bluetooth button.
        find<DrawerLayout>(R.id.drawlayout).closeDrawer(Gravity.RIGHT)
        settle()
        SmartTubeLight.install("Smart Tube B 02" to "00:11:22:33:44:66", "Speaker X" to "66:77:88:99:AA:BB")
        // No settle here, so discovery and the spinning icon are checked while the scan still
        // runs.
        find<View>(R.id.open_bluetooth).performClick()
        assertTrue(adapter.isDiscovering)
        assertNotNull(find<View>(R.id.refresh).animation)
        settle()
        assertTrue(drawerOpen())
        assertEquals(listOf("Smart Tube B 02"), rows())
        assertNull(find<View>(R.id.refresh).animation)
        assertTrue(find<View>(R.id.swipeRefresh).isEnabled)
        find<View>(R.id.refresh).performClick()
        assertTrue(adapter.isDiscovering)
        assertNotNull(find<View>(R.id.refresh).animation)
        // A second tap while discovering stops the scan instead of restarting it.
        find<View>(R.id.refresh).performClick()
        assertFalse(adapter.isDiscovering)
        assertNull(find<View>(R.id.refresh).animation)
    }

    // Tapping a listed light connects it: connecting shown, title and header named, row gone, device saved, drawer closed;
    // a connection to another address closes the first
    @Test
    fun connectToListedLight() {
        connect()
        val progress = ShadowDialog.getLatestDialog() as ProgressDialog
        assertEquals("Connecting…", shadowOf(progress).message)
        assertFalse(progress.isShowing)
        assertEquals(LIGHT.first, find<TextView>(R.id.tv_title).text.toString())
        assertEquals(LIGHT.first, find<TextView>(R.id.connect_device).text.toString())
        assertEquals("Connected device", status())
        assertEquals(listOf<String>(), rows())
        assertFalse(drawerOpen())
        assertEquals(LIGHT.first, PreferenceUtils.getString(app, DEVICE_NAME))
        assertEquals(LIGHT.second, PreferenceUtils.getString(app, DEVICE_ADDRESS))
        val service = AppInstance.instance.mBluetoothService!!
        val first = service.mBluetoothGatt!!
        // A second address must close the first GATT client, kept before the call for this check.
        service.connect("00:11:22:33:44:66")
        assertTrue(shadowOf(first).isClosed)
    }

    // A saved light is reconnected when the service binds, without opening the drawer or scanning
    @Test
    fun savedDeviceReconnects() {
        launch(saved = LIGHT)
        assertEquals("Connecting…", shadowOf(ShadowDialog.getLatestDialog() as ProgressDialog).message)
        assertEquals("Connected device", status())
        assertEquals(LIGHT.first, find<TextView>(R.id.tv_title).text.toString())
        assertFalse(drawerOpen())
        assertFalse(adapter.isDiscovering)
    }

    // Disconnected, the status icon reconnects the saved light; connected, it unbinds (GATT closed, music paused, device forgotten)
    @Test
    fun statusIconReconnectsAndUnbinds() {
        connect()
        SmartTubeLight.dropLink()
        settle()
        // Cancel dismisses the reconnect dialog, so the status icon does the reconnecting.
        tap("Cancel")
        tap(R.id.currentStatus)
        assertEquals("Connected device", status())
        play()
        tap(R.id.open_bluetooth)
        tap(R.id.currentStatus)
        assertTrue(texts().contains("Unbind this device?"))
        tap("OK")
        assertFalse(playing())
        assertEquals(View.GONE, find<View>(R.id.visible_layout).visibility)
        assertNull(PreferenceUtils.getString(app, DEVICE_ADDRESS))
        tap(R.id.power_switch)
        assertEquals(listOf<String>(), SmartTubeLight.received())
    }

    // A lost link pauses music, shows disconnected and 2 s later a dialog whose OK reconnects
    @Test
    fun linkLost() {
        connect()
        play()
        SmartTubeLight.dropLink()
        // One second in, the music is paused and the status is updated, but the dialog is still
        // pending.
        settle(Duration.ofMillis(1000))
        assertFalse(playing())
        assertEquals("Device not connected", status())
        assertFalse(texts().contains("The light was disconnected. Reconnect?"))
        // 1.5 s more passes the 2 s mark, so the dialog is now shown.
        settle(Duration.ofMillis(1500))
        assertTrue(texts().contains("The light was disconnected. Reconnect?"))
        tap("OK")
        assertEquals("Connected device", status())
    }

    // Back from onStop, a disconnected service makes the drawer show disconnected at once
    @Test
    fun resumeRereadsServiceState() {
        connect()
        // The link drops while the activity is stopped, so only the return to the foreground can
        // update the drawer.
        controller.pause().stop()
        SmartTubeLight.dropLink()
        controller.restart().resume()
        // Read before the looper runs the bus event's own update, which would hide onResume's.
        DataBindingUtil.getBinding<ViewDataBinding>(find(R.id.swipeRefresh))!!.executePendingBindings()
        assertEquals("Device not connected", status())
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertEquals("The light was disconnected. Reconnect?", dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
    }

    // The power switch writes off 41543D440D0A and on 41543D430D0A to fff2
    @Test
    fun powerSwitch() {
        connect()
        // The switch starts on, so the first tap writes off and the second writes on.
        assertTrue(checked(R.id.power_switch))
        tap(R.id.power_switch)
        tap(R.id.power_switch)
        assertEquals(listOf("41543D440D0A", "41543D430D0A"), SmartTubeLight.received())
    }

    // A status 01 report sets the bars, the mode (3 = green) and the power switch; status 00 sets the battery icon
    @Test
    fun lightReports() {
        connect()
        // Status 01: the bytes 32, 28 and 1E set the speed, colour and model bars to 50, 40 and
        // 30. Then come three colour bytes, the mode, and a power byte of 00.
        report("01" + "00" + "32" + "28" + "1E" + "000000" + "03" + "00")
        assertEquals(50, progress(R.id.speed_seek))
        assertEquals(40, progress(R.id.color_seek))
        assertEquals(30, progress(R.id.model_seek))
        assertTrue(checked(R.id.green_check))
        assertFalse(checked(R.id.power_switch))
        // Level 0x50 is 80, which falls in the 61 to 80 band of dianchi3.
        report("00" + "50")
        assertEquals(R.drawable.dianchi3, battery())
    }

    // Rule: the Smart Tube B filter: case-insensitive prefix, each device once, no unnamed device, not the connected one
    @Test
    fun scanFilter() {
        launch()
        // The light is listed twice, and the other names vary case, add a leading word or are too
        // short, so each filter rule has a case.
        SmartTubeLight.install(LIGHT, LIGHT, "smart TUBE b02" to "00:11:22:33:44:66", "My Smart Tube B" to "00:11:22:33:44:77", "Smart Tube" to "00:11:22:33:44:88")
        tap(R.id.open_bluetooth)
        found(null, "00:11:22:33:44:99")
        // The light appears once and the lower-case name passes. The prefixed, short and unnamed
        // devices are dropped.
        assertEquals(listOf(LIGHT.first, "smart TUBE b02"), rows())
        tap(LIGHT.first)
        tap(R.id.open_bluetooth)
        // Seen again after connecting, the light is left out as the connected device.
        found(LIGHT.first, LIGHT.second)
        assertEquals(listOf("smart TUBE b02"), rows())
    }

    // Rule: the report parser: mode 0 takes the colour (sent on to the light), power only on 01, battery bounds, other statuses ignored
    @Test
    fun reportParser() {
        connect()
        // Mode 00 with power 01 turns the switch on, and the colour FF8000 is written back to the
        // light as its last command.
        report("01" + "00" + "32" + "28" + "1E" + "FF8000" + "00" + "01")
        assertTrue(checked(R.id.power_switch))
        assertEquals("41543D4BFF80000D0A", SmartTubeLight.received().lastOrNull())
        report("01" + "00" + "32" + "28" + "1E" + "FF8000" + "02" + "02")
        assertFalse(checked(R.id.power_switch))
        // Both ends of every battery band are checked, from 20 for dianchi0 up to 100 for
        // dianchi4.
        mapOf(20 to R.drawable.dianchi0, 21 to R.drawable.dianchi1, 40 to R.drawable.dianchi1, 41 to R.drawable.dianchi2,
            60 to R.drawable.dianchi2, 61 to R.drawable.dianchi3, 80 to R.drawable.dianchi3, 81 to R.drawable.dianchi4, 100 to R.drawable.dianchi4
        ).forEach { (level, icon) ->
            report("00" + "%02X".format(level))
            assertEquals("battery $level", icon, battery())
        }
        // An unknown status changes nothing: the colour bar keeps 40 and the battery keeps its
        // level-100 icon.
        report("02" + "000000000000000000")
        assertEquals(40, progress(R.id.color_seek))
        assertEquals(R.drawable.dianchi4, battery())
    }
}
