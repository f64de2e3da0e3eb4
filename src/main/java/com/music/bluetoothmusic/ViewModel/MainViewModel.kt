/*
 * MainViewModel drives the main screen of a Bluetooth LE light controller: it hosts the
 * device-scan drawer, tracks the connection, sends hex commands and turns device packets into
 * state for the colour, mode and music fragments. initActionBarDrawerToggle must run before
 * anything else, because it stores the activity and creates ScanModel, swipe and refresh, which
 * later calls and bus events read as lateinit fields. Almost all work happens in one RxBus
 * subscription made in init, which branches on the event's action string. Service discovery caches
 * the write and notify characteristics in AppInstance, and WritCharct and checkCommand then use
 * them to send commands. Call-state actions pause and resume the music list through the shared
 * isRing flag.
 */
package com.music.bluetoothmusic.ViewModel

import android.arch.lifecycle.ViewModelProviders
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothProfile
import android.databinding.DataBindingUtil
import android.databinding.ObservableField
import android.databinding.ViewDataBinding
import android.graphics.Color
import android.os.Build
import android.os.Messenger
import android.support.annotation.RequiresApi
import android.support.v4.widget.DrawerLayout
import android.support.v4.widget.SwipeRefreshLayout
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import com.music.bluetoothmusic.Base.AppInstance
import com.music.bluetoothmusic.BR
import com.music.bluetoothmusic.DEVICE_ADDRESS
import com.music.bluetoothmusic.DEVICE_NAME
import com.music.bluetoothmusic.Even.BluetoothEven
import com.music.bluetoothmusic.Fragment.ColorFragment
import com.music.bluetoothmusic.Fragment.ModelFragment
import com.music.bluetoothmusic.Fragment.MusicFragment
import com.music.bluetoothmusic.ItemViewModel.LocalMusicItemModel
import com.music.bluetoothmusic.MainActivity
import com.music.bluetoothmusic.R
import com.music.bluetoothmusic.Service.BluetoothService
import com.music.bluetoothmusic.Service.MusicBondService
import com.music.bluetoothmusic.StringtoByteOrByteToStringHex
import com.zk.library.Base.BaseViewModel
import com.zk.library.Utils.PreferenceUtils
import com.zk.library.Weidge.ColorView.ColorPickerView
import com.zk.library.Weidge.CustomActionBarDrawerToggle
import com.zk.library.Weidge.CustomDrawLayout

import io.reactivex.functions.Consumer

import java.util.UUID

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import org.cs.tec.library.Base.Utils.getContext
import org.cs.tec.library.Base.Utils.getString
import org.cs.tec.library.Base.Utils.getUiContext
import org.cs.tec.library.Bus.RxBus
import org.cs.tec.library.Bus.RxSubscriptions
import org.cs.tec.library.binding.command.BindingCommand
import org.cs.tec.library.binding.command.BindingConsumer

@RequiresApi(Build.VERSION_CODES.LOLLIPOP)
class MainViewModel : BaseViewModel() {

    /**
     * Starts true and is updated from the on/off byte (pair 8) of each read packet, set true only
     * when that byte equals 0x01.
     */
    var isOpen = ObservableField<Boolean>(true)
    /**
     * Set by onStop and cleared by onResume once the connection has been rechecked, so the recheck
     * runs at most once per stop.
     */
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    var isStop = false
    lateinit var activity: MainActivity
    lateinit var ScanView: View
    lateinit var ScanModel: BluetoothScanViewModel
    lateinit var swipe: SwipeRefreshLayout
    lateinit var refresh: ImageView
    /**
     * True while playback is paused because of a phone call handled here; it stops a second call
     * event from pausing twice, and lets call_idle resume only a pause this class made.
     */
    var isRing = false
    /**
     * Bound to an on/off switch and assigned at the end of init; it writes one of two fixed hex
     * commands depending on the checked state.
     */
    var checkCommand: BindingCommand<Boolean>
    /**
     * Set true when a saved device address exists at service connection, false when a scan has to
     * be started instead.
     */
    var hasBindedDevice: ObservableField<Boolean>
    /**
     * Shows the device name saved in preferences, falling back to the app name when none is
     * stored.
     */
    var title: ObservableField<String>

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Called for ACTION_GATT_CONNECTED events and passes the device to ScanModel, which owns the
     * connection UI.
     */
    fun Connected(device: BluetoothDevice) {
        ScanModel.Conneced(device)
    }

    /**
     * Counterpart of Connected for ACTION_GATT_DISCONNECTED events.
     */
    fun DisConnected(device: BluetoothDevice) {
        ScanModel.DisConneced(device)
    }

    override fun onResume() {
        super.onResume()
        // The service state is rechecked only when returning from onStop.
        if (isStop) {
            val state = AppInstance.instance.mBluetoothService?.mConnectionState
            // The safe call makes state null when no service is bound; then neither branch runs,
            // but isStop is still cleared.
            if (state != null && state == BluetoothProfile.STATE_DISCONNECTED) {
                // The disconnect message appears only when the UI still believed it was connected,
                // so returning twice while disconnected shows it once.
                if (ScanModel.isConnected.get()!!) {
                    ScanModel.isConnected.set(false)
                    ScanModel.showBluetoothDisConnected(
                        getString(R.string.BluetoothDisConnected),
                        ScanModel.ConnectedDeviceAddress.get()!!
                    )
                }
            }
            else if (state != null && state == BluetoothProfile.STATE_CONNECTED)
            {
                if (!ScanModel.isConnected.get()!!)
                {
                    // A connection that finished while the screen was stopped leaves the
                    // connecting progress up, so it is dismissed here before the flag is updated.
                    ScanModel.dismissProgress()
                    ScanModel.isConnected.set(true)
                }
            }
            isStop = false
        }
    }

    override fun onStop() {
        super.onStop()
        isStop = true

    }

    /**
     * For the bluetooth button, the right drawer opens every time, but a scan starts only when
     * nothing is connected.
     */
    fun onClick(view: View) {
        when (view.id) {
            R.id.open_bluetooth -> {
                activity.findViewById<CustomDrawLayout>(R.id.drawlayout).openDrawer(
                    Gravity.RIGHT
                )
                if (!ScanModel.isConnected.get()!!) {
                    ScanModel.startScan(true)
                }
            }
        }
    }

    /**
     * Must be called from the activity before any bus event or click arrives, because it assigns
     * activity, ScanModel, ScanView, swipe and refresh.
     */
    fun initActionBarDrawerToggle(mainActivity: MainActivity) {
        activity = mainActivity
        val toggle =
            CustomActionBarDrawerToggle(
                mainActivity,
                mainActivity.findViewById<CustomDrawLayout>(R.id.drawlayout), R.string.music_navigation_drawer_open,
                R.string.music_navigation_drawer_close
            )
        mainActivity.findViewById<CustomDrawLayout>(R.id.drawlayout).addDrawerListener(toggle)
        // LOCKED_CLOSED stops swipe gestures from opening the drawer; it still opens through
        // openDrawer calls such as those in onClick and the service-connected branch.
        mainActivity.findViewById<CustomDrawLayout>(R.id.drawlayout).setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        toggle.syncState()

        val binding =
            DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(mainActivity), R.layout.bluetooth_scan, null, false)
        // ViewModelProviders scopes this to the activity, so the same BluetoothScanViewModel is
        // returned for the activity's lifetime and survives configuration changes.
        ScanModel = ViewModelProviders.of(mainActivity)[BluetoothScanViewModel::class.java]
        binding.setVariable(BR.scanModel, ScanModel)
        // Gives ScanModel a reference back to this model, so both sides can reach each other's
        // state.
        ScanModel.initView(this)
        ScanView = binding.root
        swipe = ScanView.findViewById<SwipeRefreshLayout>(R.id.swipeRefresh)
        swipe.setColorSchemeColors(Color.RED, Color.GREEN, Color.BLUE)
        // ScanModel serves as the refresh listener, so a pull-to-refresh goes straight to it.
        swipe.setOnRefreshListener(ScanModel)
        // Stays disabled until an ACTION_DISCOVERY_FINISHED event turns it on.
        swipe.isEnabled = false
        refresh = ScanView.findViewById<ImageView>(R.id.refresh)
        val layout = mainActivity.findViewById<FrameLayout>(R.id.right_navigationView)
        layout.addView(ScanView)
    }

    /**
     * Does nothing until service discovery has cached a write characteristic. Notifications on the
     * notify characteristic are switched off during the write and back on afterwards, and the hex
     * string is converted to bytes before it is set as the characteristic's value.
     */
    fun WritCharct(value:String)
    {
        if (AppInstance.instance.mWriteCharacteristic == null)
            return
        AppInstance.instance.mBluetoothService!!.setCharacteristicNotification(
            AppInstance.instance.mNotifyCharacteristic, false)
        val bytes = StringtoByteOrByteToStringHex.hexStringToBytes(value)
        AppInstance.instance.mWriteCharacteristic!!.setValue(bytes)
        AppInstance.instance.mBluetoothService!!.writeCharacteristic(
            AppInstance.instance.mWriteCharacteristic!!
        )
        AppInstance.instance.mBluetoothService!!.setCharacteristicNotification(
            AppInstance.instance.mNotifyCharacteristic, true
        )
    }

    /**
     * Properties without an initializer must be assigned in this block, hasBindedDevice before
     * the subscription whose callbacks read it.
     */
    init {
        hasBindedDevice = ObservableField<Boolean>(false)
        title = ObservableField<String>(getString(R.string.app_name))
        title.set(PreferenceUtils.getString(getContext(), DEVICE_NAME)?:getString(R.string.app_name))
        RxSubscriptions.add(RxBus.getDefault()!!.toObservable(BluetoothEven::class.java).subscribe(object : Consumer<BluetoothEven> {
            override fun accept(even: BluetoothEven) {
                val action = even.action
                if (action == BluetoothDevice.ACTION_FOUND) {
                    val device = even.data as BluetoothDevice
                    // contains() skips devices already listed, and devices with a null name or
                    // address are ignored.
                    if (!ScanModel.items.contains(device) && device.getName() != null && (device.address != null) ) {
                        // Only names starting with the prefix (case ignored) are listed, and the
                        // device already connected is left out.
                        if(device.getName().startsWith("Smart Tube B", true)
                            && device.address != ScanModel.ConnectedDeviceAddress.get())
                            ScanModel.items.add(device)
                    }
                }
                else if (action == BluetoothAdapter.ACTION_DISCOVERY_FINISHED) {
                    // This re-enables the pull-to-refresh that initActionBarDrawerToggle leaves
                    // disabled, stops the refresh icon's animation and marks the scan as over.
                    swipe.isRefreshing = false
                    swipe.isEnabled = true
                    refresh.clearAnimation()
                    ScanModel.isScanning = false
                }
                else if(action == BluetoothService.ACTION_GATT_CONNECTED) {
                    Connected(even.data as BluetoothDevice)
                }
                else if(action == BluetoothService.ACTION_GATT_DISCONNECTED) {
                    DisConnected(even.data as BluetoothDevice)
                }
                else if(action == BluetoothService.ACTION_GATT_SERVICES_DISCOVERED) {
                    // A null service list skips the loop. Only the service whose UUID string
                    // matches has its two characteristics looked up. Notification is disabled on
                    // the write characteristic and enabled on the notify one, and both are stored
                    // in AppInstance for WritCharct.
                    AppInstance.instance.mBluetoothService!!.getSupportedGattServices()?.forEach {
                        if (it.uuid.toString() == "0000fff0-0000-1000-8000-00805f9b34fb") {
                            val writecharacteristic = it.getCharacteristic(
                                UUID.fromString("0000fff2-0000-1000-8000-00805f9b34fb")
                            )
                            AppInstance.instance.mBluetoothService!!.setCharacteristicNotification(
                                writecharacteristic, false)
                            AppInstance.instance.mWriteCharacteristic = writecharacteristic
                            val notifycharacteristic = it.getCharacteristic(
                                UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb")
                            )
                            AppInstance.instance.mBluetoothService!!.setCharacteristicNotification(
                                notifycharacteristic, true)
                            AppInstance.instance.mNotifyCharacteristic=notifycharacteristic
                        }
                    }

                }
                else if(action == BluetoothService.ACTION_DATA_AVAILABLE) {
                    // Packets arrive as hex strings. Characters 8–9 of the trimmed text give the
                    // status, "01" for a read report and "00" for a battery report. A string
                    // shorter than 10 characters throws in substring.
                    val data = even.data as String
                    val status = data.trim().substring(8,10)
                    if(status=="01"||status=="00")
                    {
                        if(status.toInt()==1)
                        {//read
                            // The payload is whatever follows the last occurrence of the marker;
                            // if the marker is absent, split returns the whole string as its only
                            // element.
                            var valueArray = data.split("2b4f4b3d01").last()
                            val temps = mutableListOf<String>()
                            // Cuts the payload into two-character pairs, so "0a1b2c" gives
                            // ["0a","1b","2c"]. With an odd length of 7, the range is 0..2 and the
                            // last character is dropped.
                            for (i in 0..valueArray.length/2-1)
                                temps.add("${valueArray[i * 2]}${valueArray[i * 2 + 1]}")
                            val colorFragment = activity.mListDatas[0] as ColorFragment
                            // Pair 2 is the brightness, pair 3 the mode's light and pair 1 its
                            // speed.
                            val Read_brightness = temps[2].toInt(16)
                            // Each pair is read as base 16, so "ff" becomes 255. Indices up to 8
                            // are used, so the payload needs at least nine pairs or the list
                            // access throws.
                            val Read_speed = temps[1].toInt(16)
                            val Read_light = temps[3].toInt(16)
                            colorFragment.viewModel?.colorLight
                                ?.let {it.set(Read_brightness)   }
                            val modelFragment = activity.mListDatas[1] as ModelFragment
                            modelFragment.viewModel?.lightField
                             ?.let {it.set(Read_light)}
                            modelFragment.viewModel?.speedField
                             ?.let {it.set(Read_speed)}
                            // A non-zero mode byte selects that mode in ModelFragment. Zero means
                            // a static colour held in pairs 4–6.
                            val Read_mode = temps[7].toInt(16)
                            // Launched on the UI context because both branches change fragment
                            // views.
                            CoroutineScope(getUiContext()).launch {
                                if(Read_mode!=0)
                                    modelFragment.setChecked(Read_mode)
                                else
                                {
                                    val colorR = temps[4]
                                    val colorG =temps[5]
                                    val colorB = temps[6]
                                    // Pairs "ff","00","80" build "#ff0080", a #RRGGBB string that
                                    // Color.parseColor accepts.
                                    val colors="#${colorR}${colorG}${colorB}"
                                    colorFragment.viewModel?.colorField?.set(Color.parseColor(colors))
                                    // view!! requires the colour fragment's view to exist when the
                                    // packet arrives.
                                    colorFragment.view!!.findViewById<ColorPickerView>(R.id.color_picker_view).setInitialColor(Color.parseColor(colors))
                                }
                            }
                            val on_off = temps[8].toInt(16)
                            isOpen.set(on_off==0x01)
                        }
                        else
                        {
                            // battery level report
                            val power = data.substring( data.length-6,data.length-4).toInt(16)
                            // The battery value is the hex pair just before the last two pairs, so
                            // a string ending "4b1234" gives 0x4b = 75, which falls in 61..80 and
                            // picks dianchi3. Values from 0 to 20, and any above 100, fall through
                            // to dianchi0.
                            if(power in 81..100)
                                (activity.mListDatas[0] as ColorFragment).viewModel?.batteryLevel?.set(getContext().getDrawable(R.drawable.dianchi4))
                            else  if(power in 61..80)
                                (activity.mListDatas[0] as ColorFragment).viewModel?.batteryLevel?.set(getContext().getDrawable(R.drawable.dianchi3))
                            else  if(power in 41..60)
                                (activity.mListDatas[0] as ColorFragment).viewModel?.batteryLevel?.set(getContext().getDrawable(R.drawable.dianchi2))
                            else if(power in 21..40)
                                (activity.mListDatas[0] as ColorFragment).viewModel?.batteryLevel?.set(getContext().getDrawable(R.drawable.dianchi1))
                            else
                                (activity.mListDatas[0] as ColorFragment).viewModel?.batteryLevel?.set(getContext().getDrawable(R.drawable.dianchi0))
                        }
                    }
                }
                else if(action == BluetoothService.ACTION_SERVICE_CONNECTED){
                    // With a saved address, the service reconnects to it and a progress dialog
                    // shows until the connection is confirmed. Without one, the drawer opens and a
                    // scan starts so the user can pick a device.
                    val device = PreferenceUtils.getString(getContext(), DEVICE_ADDRESS)
                    val name = PreferenceUtils.getString(getContext(), DEVICE_NAME)
                    if (device != null) {
                        hasBindedDevice.set(true)
                        ScanModel.ConnectedDeviceName.set(name)
                        ScanModel.ConnectedDeviceAddress.set(device)
                        AppInstance.instance.mBluetoothService?.reconnect(device)
                        ScanModel.showProgress(activity, getString(R.string.BluetoothConnecting))
                    } else {
                        val drawerLayout = activity.findViewById<CustomDrawLayout>(R.id.drawlayout)
                        drawerLayout.openDrawer(Gravity.RIGHT)
                        ScanModel.startScan(true)
                        hasBindedDevice.set(false)
                    }
                }
                else if(action == BluetoothService.ACTION_SERVICE_DISCONNECTED) {
                    // Losing the Bluetooth service ends the activity.
                    activity.finish()
                }
                else if(action=="offHook"){
                    // offHook, ringing and out_going run the same steps on the first music item:
                    // if it is playing and no call pause is active, isRing is set and the current
                    // track is paused. The !! throws if the music fragment has no view model.
                    Log.e("result","offHook")
                    var musicFragment = activity.mListDatas.get(2) as MusicFragment
                    var vm =musicFragment.viewModel
                    (vm?.items!![0] as LocalMusicItemModel).apply {
                        if(isPlaying.get()!!&&!isRing)
                        {
                            // isRing is set before pause, so later call events during the same
                            // call skip the pause.
                            isRing=true
                            pause(items[currentPosition])
                        }
                    }
                }
                else if(action=="ringing"){
                    // Same handling as offHook, so whichever call event comes first does the
                    // pause.
                    Log.e("result","ringing")
                    var musicFragment = activity.mListDatas.get(2) as MusicFragment
                    var vm =musicFragment.viewModel
                    (vm?.items!![0] as LocalMusicItemModel).apply {
                        if(isPlaying.get()!!&&!isRing)
                        {
                            isRing=true
                            pause(items[currentPosition])
                        }
                    }
                }
                else if(action=="call_idle"){
                    Log.e("result","call_idle")
                    var musicFragment = activity.mListDatas.get(2) as MusicFragment
                    var vm =musicFragment.viewModel
                    (vm?.items!![0] as LocalMusicItemModel).apply {
                        // Playback resumes only if the app paused it and it is still paused. The
                        // call is over either way, so the next one pauses playback again.
                        if(isRing)
                        {
                            if(!isPlaying.get()!!)
                            {
                                continuePlay(items[currentPosition])
                            }
                            isRing=false
                        }
                    }

                }
                else if(action=="out_going"){
                    // Same handling as offHook and ringing, for a call placed from the phone.
                    Log.e("result","outgoing")
                    var musicFragment = activity.mListDatas.get(2) as MusicFragment
                    var vm =musicFragment.viewModel
                    (vm?.items!![0] as LocalMusicItemModel).apply {
                        if(isPlaying.get()!!&&!isRing)
                        {
                            isRing=true
                            pause(items[currentPosition])
                        }
                    }
                }
                else if(action == MusicBondService.ACTION_CREATE) {
                    // Gives the music service a Messenger that wraps the first music item's
                    // handler, so the service can post messages back to it.
                    var musicFragment = activity.mListDatas.get(2) as MusicFragment
                    var vm =musicFragment.viewModel
                    (vm?.items!![0] as LocalMusicItemModel).apply {
                        AppInstance.instance.mMusicService.messenger =
                            Messenger(
                                handler
                            )
                    }
                }
            }
        }))
        // A checked switch sends the first fixed command and an unchecked one the second; both go
        // through WritCharct, so nothing is sent before service discovery.
        checkCommand = BindingCommand(object : BindingConsumer<Boolean> {
            override fun call(isChecked: Boolean) {
                if(isChecked)
                    WritCharct("41543D430D0A")
                 else
                    WritCharct("41543D440D0A")
            }
        })
    }
}
