/*
 * Hosts three fragments that a radio group switches between, and reacts to Bluetooth and phone
 * broadcasts by posting BluetoothEven events on RxBus, pausing local music or asking the user to
 * turn Bluetooth on. The receiver is registered in initVariableId and unregistered in onDestroy.
 * initFragment fills mListDatas in a fixed order, and the other methods look fragments up by those
 * indices. askingBluetooth ties CheckBlueToothDevice to onActivityResult so that only one enable
 * request is pending at a time. normalDialog is created once and reused by the unbind prompt.
 */
package com.music.bluetoothmusic

import android.annotation.SuppressLint
import android.arch.lifecycle.ViewModelProviders
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager
import android.os.Build
import android.os.Bundle
import android.support.annotation.RequiresApi
import android.support.v4.app.Fragment
import android.telephony.TelephonyManager
import android.util.Log
import android.view.KeyEvent
import android.widget.RadioGroup

import com.music.bluetoothmusic.Base.AppInstance
import com.music.bluetoothmusic.Dialog.BounceTopEnter
import com.music.bluetoothmusic.Dialog.NormalDialog
import com.music.bluetoothmusic.Dialog.OnBtnClickL
import com.music.bluetoothmusic.Dialog.SlideBottomExit
import com.music.bluetoothmusic.Even.BluetoothEven
import com.music.bluetoothmusic.Fragment.ColorFragment
import com.music.bluetoothmusic.Fragment.ModelFragment
import com.music.bluetoothmusic.Fragment.MusicFragment
import com.music.bluetoothmusic.ItemViewModel.LocalMusicItemModel
import com.music.bluetoothmusic.ViewModel.MainViewModel
import com.music.bluetoothmusic.databinding.ActivityHomeBinding
import com.zk.library.Base.BaseActivity
import com.zk.library.Base.BaseApplication
import com.zk.library.Utils.PreferenceUtils

import org.cs.tec.library.Bus.RxBus

class MainActivity : BaseActivity<ActivityHomeBinding, MainViewModel>(), RadioGroup.OnCheckedChangeListener {


    /**
     * The receiver is registered here, so broadcast handling starts as soon as the base class asks
     * for the binding variable id.
     */
    override fun initVariableId(): Int {
        registerReceiver(receiver, makeLightFilter())
        return BR.mainModel
    }


    var normalDialog: NormalDialog? = null

    override fun initViewModel(): MainViewModel? {
        return ViewModelProviders.of(this).get(MainViewModel::class.java)
    }

    /**
     * Maps each radio button to its fragment index in mListDatas: color 0, model 1, music 2. Any
     * other id is ignored.
     */
    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        when (checkedId) {
            R.id.colorRb -> {
                ChangeFragment(0)
            }
            R.id.modelRb -> {
                ChangeFragment(1)
            }
            R.id.musicRb -> {
                ChangeFragment(2)
            }
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        val audioManager = getSystemService(AUDIO_SERVICE) as AudioManager // 音频管理器
        // The task is moved to the background and the key is consumed, so the activity is not
        // finished and the music keeps playing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            moveTaskToBack(false)
            return true
        }

        // The volume keys always adjust the music stream, whatever stream would otherwise be
        // active, and both are consumed. Other keys fall through to the default handling.
        when(keyCode){
            KeyEvent.KEYCODE_VOLUME_UP-> {
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI)
                return  true//不加会有两个提示框
            }
            KeyEvent.KEYCODE_VOLUME_DOWN-> {
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI)
                return  true//不加会有两个提示框
            }

        }
        return super.onKeyDown(keyCode, event)
    }


    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun initViewObservable() {
        super.initViewObservable()
        // initFragment must run before any ChangeFragment call, because ChangeFragment indexes
        // mListDatas[1] and mListDatas[position].
        initFragment()
        mViewModel!!.initActionBarDrawerToggle(this@MainActivity)
    }

    private fun initFragment() {
        findViewById<RadioGroup>(R.id.gp).setOnCheckedChangeListener(this)
        val colorFragment = ColorFragment() //颜色选择
        val modelFragment = ModelFragment() //模式选择
        val music = MusicFragment() //本地音乐

        // The add order fixes the indices used elsewhere: 0 is color, 1 is model and 2 is music.
        // The receiver and disBinder cast mListDatas[2] to MusicFragment.
        mListDatas.add(colorFragment)
        mListDatas.add(modelFragment)
        mListDatas.add(music)

        val fragmentManager = supportFragmentManager
        val transaction = fragmentManager.beginTransaction()
        // All three fragments are added once to the same container and afterwards are only hidden
        // or shown, so each one keeps its view and state across tab switches.
        transaction.add(R.id.rootLayout, colorFragment)
        transaction.add(R.id.rootLayout, modelFragment)
        transaction.add(R.id.rootLayout, music)
        // State loss is allowed, which matches onSaveInstanceState saving nothing.
        transaction.commitAllowingStateLoss()
        ChangeFragment(0)
    }

    /**
     * Shows the fragment at position and hides the rest. Moving from the model tab to the color
     * tab clears the model radio group unless OA is checked. For example, with currentPosition 1,
     * position 0 and a checked id other than OA, check(-1) leaves no button checked. This needs
     * the model fragment's view to exist, or the !! throws.
     */
    fun ChangeFragment(position: Int) {
        val modelFragment: ModelFragment = mListDatas[1] as ModelFragment
        if (currentPosition === 1 && position === 0) {
            if(modelFragment.view!!.findViewById<CustomRadioGroup>(R.id.myradio).checkedRadioButtonId!=R.id.OA){
                modelFragment.view!!.findViewById<CustomRadioGroup>(R.id.myradio).check(-1)
            }
        }

        currentPosition = position
        val fm = supportFragmentManager
        val transaction = fm.beginTransaction()
        // Every fragment is hidden, including the target, and then only the target is shown, all
        // in one transaction.
        for (task in mListDatas) {
            transaction.hide(task)
        }
        transaction.show(mListDatas[position])
        transaction.commitAllowingStateLoss()
    }

    override fun initContentView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_home
    }


    /**
     * Holds the three fragments in tab order. Only initFragment fills it.
     */
    var mListDatas = ArrayList<Fragment>()
    /**
     * Index of the visible fragment. It starts at 0, matching the first ChangeFragment(0) in
     * initFragment.
     */
    var currentPosition: Int = 0




    /** 接收蓝牙广播（蓝牙开启、蓝牙搜索）及电话状态广播 */

    var receiver = object : BroadcastReceiver() {
        // Discovery-finished, device-found and call-state actions are forwarded as BluetoothEven.
        // A state change re-prompts when the adapter is off, and an outgoing call pauses playing
        // music.
        override fun onReceive(context: Context?, intent: Intent?) {
            val action = intent!!.action
            when (action) {
                BluetoothAdapter.ACTION_DISCOVERY_FINISHED -> { //蓝牙扫描结束
                    RxBus.getDefault()!!.post(BluetoothEven(action, "", ""))
                }

                BluetoothAdapter.ACTION_STATE_CHANGED -> { //蓝牙打开状态
                    // ACTION_STATE_CHANGED fires when Bluetooth turns on as well as off, so
                    // reading isEnabled limits the prompt to the off case.
                    if (!BaseApplication.instance.adapter.isEnabled) {
                        CheckBlueToothDevice()
                    }

                }

                BluetoothDevice.ACTION_FOUND -> {  //发现新设备
                    val scanResult: BluetoothDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE)
                    // RSSI falls back to 0 when the extra is absent.
                    val rssi = intent.getShortExtra(BluetoothDevice.EXTRA_RSSI, 0.toShort())
                    RxBus.getDefault()!!.post(BluetoothEven(action, scanResult, rssi))
                }

                Intent.ACTION_NEW_OUTGOING_CALL -> { //播出电话
                    // Only the first item of the music fragment's list is checked. The track at
                    // its currentPosition is paused once, and isRing then blocks further pauses on
                    // later outgoing calls while it stays true.
                    var musicFragment: MusicFragment = mListDatas[2] as MusicFragment
                    val item = musicFragment.viewModel!!.items[0] as LocalMusicItemModel

                    if (item.isPlaying.get()!!) {
                        if (!mViewModel?.isRing!!) {
                            mViewModel?.isRing = true
                            val musicEntity = item.items[item.currentPosition]
                            item.pause(musicEntity)
                        }
                    }

                }


                TelephonyManager.ACTION_PHONE_STATE_CHANGED -> { //电话状态变化
                    var manager = getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

                    Log.e("result", "当前手机状态该表了" + manager.callState)

                    // Each call state becomes one string action with empty extra fields: RINGING
                    // to "ringing", IDLE to "call_idle", OFFHOOK to "offHook".
                    if (manager.callState == TelephonyManager.CALL_STATE_RINGING) {
                        RxBus.getDefault()?.post(BluetoothEven("ringing", "", ""))
                    }
                    if (manager.callState == TelephonyManager.CALL_STATE_IDLE) {
                        RxBus.getDefault()?.post(BluetoothEven("call_idle", "", ""))
                    }
                    if (manager.callState == TelephonyManager.CALL_STATE_OFFHOOK) {
                        RxBus.getDefault()?.post(BluetoothEven("offHook", "", ""))
                    }
                }

            }
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        // Request code 1 is the enable request from CheckBlueToothDevice. Any result for it clears
        // the flag, and a cancel immediately asks again, so the prompt returns until the user
        // accepts.
        if (requestCode == 1) askingBluetooth = false
        when {
            requestCode == 1 && resultCode == RESULT_CANCELED ->    //蓝牙请求打开结果
                CheckBlueToothDevice()

        }

        super.onActivityResult(requestCode, resultCode, data)
    }


    /** True while the enable request is on screen, so onResume does not stack a second one on it. */
    var askingBluetooth = false

    //请求开启蓝牙
    fun CheckBlueToothDevice() {
        // onResume, the state-change receiver and onActivityResult all call this, and the flag
        // lets only the first of them start the request.
        if (askingBluetooth) return
        askingBluetooth = true
        //用于打开本机蓝牙
        var intent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
        startActivityForResult(intent, 1)
    }


    //广播过滤器
    fun makeLightFilter(): IntentFilter {
        // Lists exactly the five actions that the receiver's when branches handle.
        val intentFilter = IntentFilter()
        intentFilter.addAction(Intent.ACTION_NEW_OUTGOING_CALL)
        intentFilter.addAction(BluetoothDevice.ACTION_FOUND)
        intentFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED)
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED)

        intentFilter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED)

        return intentFilter
    }

    override fun onResume() {
        super.onResume()

        // onActivityResult runs before onResume, so after a cancel the flag is already set again
        // and this check does not open a second request.
        if (!BaseApplication.instance.adapter.isEnabled) {
            CheckBlueToothDevice()
        }

        // Both services are bound only while the Bluetooth service is reported as not connected.
        if (!AppInstance.instance.mBluetoothServiceConnected) {
            AppInstance.instance.bindService()
            AppInstance.instance.bindMusicService()
        }

    }

    override fun onPause() {
        super.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.e("result", "onDestroy")
        System.exit(0)
        unregisterReceiver(receiver)


    }

    /**
     * The first button only dismisses the dialog. The second closes the Bluetooth service, pauses
     * music if it is playing, resets the bound-device and scan state in the view model, and
     * forgets the stored device.
     */
    fun disBinder() { //提示断开蓝牙
        //显示提示框

        var text = getString(R.string.unbound)

        showBluetoothDisConnected(text)!!.setOnBtnClickL(
                OnBtnClickL {
                    normalDialog!!.dismiss()
                }, OnBtnClickL {
            AppInstance.instance.mBluetoothService!!.close()
            var musicFragment: MusicFragment = mListDatas[2] as MusicFragment
            val item = musicFragment.viewModel!!.items[0] as LocalMusicItemModel

            // Pauses the track at currentPosition in the first list item, the same item the
            // outgoing-call branch uses.
            if (item.isPlaying.get()!!) {
                val musicEntity = item.items[item.currentPosition]
                item.pause(musicEntity)
            }

            mViewModel?.hasBindedDevice?.set(false)
            mViewModel?.ScanModel?.items?.clear()
            mViewModel?.ScanModel?.ConnectedDeviceAddress?.set("")
            mViewModel?.ScanModel?.ConnectedDeviceName?.set("")

            // Writing null for both keys removes the remembered device address and name.
            PreferenceUtils.putString(this@MainActivity, DEVICE_ADDRESS, null)
            PreferenceUtils.putString(this@MainActivity, DEVICE_NAME, null)
            normalDialog!!.dismiss()

        })
    }

    var bas_in = BounceTopEnter()
    var bas_out = SlideBottomExit()

    /**
     * One NormalDialog is created lazily and reused. Each call resets its content and animations,
     * shows it, and returns it so the caller can attach the button listeners.
     */
    fun showBluetoothDisConnected(text: String): NormalDialog? {

        if (normalDialog == null) {
            normalDialog = NormalDialog(this)
        }

        normalDialog!!.content(text)
                .style(1)
                .titleTextSize(23f)
                .showAnim(bas_in)
                .dismissAnim(bas_out)
                .show()
        return normalDialog
    }

    //不保存界面状态
    @SuppressLint("MissingSuperCall")
    override fun onSaveInstanceState(outState: Bundle?) {
    }

}
