/*
 * Runs the Bluetooth device drawer: it scans for nearby devices, lists them in a RecyclerView,
 * starts a connection when a row is tapped, and updates observable state when a connection is made
 * or lost. initView must be called first, because mainViewModel and mainActivity are lateinit and
 * almost every method reads them. startScan switches isScanning, the swipe refresh indicator,
 * adapter discovery and the refresh icon's rotation together. Conneced and DisConneced make their
 * UI changes in coroutines on uiContext, and a single ProgressDialog and a single NormalDialog are
 * created lazily and reused.
 */
package com.music.bluetoothmusic.ViewModel

import android.app.ProgressDialog
import android.bluetooth.BluetoothDevice
import android.content.Context
import android.content.DialogInterface
import android.databinding.ObservableArrayList
import android.databinding.ObservableField
import android.databinding.ViewDataBinding
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.ImageView

import com.music.bluetoothmusic.BR
import com.music.bluetoothmusic.Base.AppInstance
import com.music.bluetoothmusic.DEVICE_ADDRESS
import com.music.bluetoothmusic.DEVICE_NAME
import com.music.bluetoothmusic.Dialog.BounceTopEnter
import com.music.bluetoothmusic.Dialog.NormalDialog
import com.music.bluetoothmusic.Dialog.OnBtnClickL
import com.music.bluetoothmusic.Dialog.SlideBottomExit
import com.music.bluetoothmusic.Fragment.MusicFragment
import com.music.bluetoothmusic.Inteface.BluetoothItemClick
import com.music.bluetoothmusic.ItemViewModel.LocalMusicItemModel
import com.music.bluetoothmusic.MainActivity
import com.music.bluetoothmusic.R
import com.zk.library.Base.BaseApplication
import com.zk.library.Base.BaseViewModel
import com.zk.library.Utils.PreferenceUtils
import com.zk.library.Weidge.CustomDrawLayout

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter
import me.tatarka.bindingcollectionadapter2.ItemBinding

import org.cs.tec.library.Base.Utils.context
import org.cs.tec.library.Base.Utils.getString
import org.cs.tec.library.Base.Utils.uiContext

/**
 * Serves as its own row click listener, swipe refresh listener and dismiss listener for the
 * progress dialog.
 */
class BluetoothScanViewModel : BaseViewModel(), BluetoothItemClick, SwipeRefreshLayout.OnRefreshListener, DialogInterface.OnDismissListener {

    lateinit var mainViewModel: MainViewModel
    lateinit var mainActivity: MainActivity
    var normalDialog: NormalDialog? = null

    var isConnected: ObservableField<Boolean> = ObservableField(false)
    var ConnectedDeviceName: ObservableField<String> = ObservableField()
    var ConnectedDeviceAddress: ObservableField<String> = ObservableField()
    /**
     * Bound into every row as BR.listener, so tapping a row calls itemClick on this instance.
     */
    var listener: BluetoothItemClick = this
    var adapter: BindingRecyclerViewAdapter<BluetoothDevice> = BindingRecyclerViewAdapter()
    /**
     * Holds the discovered devices; Conneced removes the connected device from it.
     */
    var items: ObservableArrayList<BluetoothDevice> = ObservableArrayList()
    var itembinding: ItemBinding<BluetoothDevice> = ItemBinding.of<BluetoothDevice>(BR.device, R.layout.device_items).bindExtra(BR.listener, listener)
    /**
     * Wraps each row binding's root view in the empty DeviceViewHolder.
     */
    val viewHolder = object : BindingRecyclerViewAdapter.ViewHolderFactory {
        override fun createViewHolder(binding: ViewDataBinding): DeviceViewHolder {
            return DeviceViewHolder(binding.getRoot())
        }
    }

    /**
     * Call this before anything else, because reading either lateinit field before it is set
     * throws.
     */
    fun initView(mainViewModel: MainViewModel) {
        this.mainViewModel = mainViewModel
        mainActivity = mainViewModel.activity
    }

    override fun onRefresh() {
        startScan(true)
    }

    /**
     * Closes the current service connection, then reconnects to the tapped device's address; the
     * progress dialog stays up until dismissProgress runs or the user cancels it.
     */
    override fun itemClick(device: BluetoothDevice) {

        AppInstance.instance.mBluetoothService?.close()

        showProgress(mainActivity, getString(R.string.BluetoothConnecting))

        AppInstance.instance.mBluetoothService!!.reconnect(device.address)

    }

    //绑定开关标题连接状态icon button的点击事件，打开关闭菜单，连接断开
    fun onClick(view: View) {

        when (view.getId()) {

            R.id.visible_layout ->
                run {

                    // Tapping the header does something only while connected, and even then toggle
                    // can only close an open drawer.
                    if (isConnected.get()!!) {

                        toggle()
                    }
                }
            R.id.currentStatus ->
                run {

                    if (isConnected.get()!!) {

                        // While connected, the status icon disconnects; otherwise it reconnects to
                        // the address saved by the last Conneced call whose device had a name.
                        mainActivity.disBinder()

                    } else {

                        var address = PreferenceUtils.getString(context, DEVICE_ADDRESS)

                        AppInstance.instance.mBluetoothService?.reconnect(address)


                    }

                }
            R.id.refresh ->
                run {

                    // The refresh button flips the state: a tap during a scan stops discovery
                    // instead of starting a new one.
                    if (!isScanning) {
                        startScan(true)
                    } else {
                        startScan(false)
                    }
                }

        }
    }

    //用户手动点击刷新，开启蓝牙搜索广播
    fun startScan(enable: Boolean) {

        // Starting a scan disables the swipe gesture while its spinner shows, and stopping
        // reverses both steps.
        if (enable) {
            // Old results are cleared only when no device is bound; otherwise earlier entries stay
            // in the list.
            if (!mainViewModel.hasBindedDevice.get()!!) {

                items.clear()
            }
            isScanning = enable
            mainViewModel.swipe.setRefreshing(true)
            mainViewModel.swipe.setEnabled(false)
            BaseApplication.instance.adapter.startDiscovery()
            startAnimation(mainViewModel.refresh)

        } else {
            isScanning = enable
            mainViewModel.swipe.setRefreshing(false)
            mainViewModel.swipe.setEnabled(true)
            BaseApplication.instance.adapter.cancelDiscovery()
            mainViewModel.refresh.clearAnimation()
        }
    }

    //刷新动画
    fun startAnimation(view: ImageView) {
        // Pivots at 0.5 of the view's own width and height so the icon spins around its centre,
        // one turn per 1000 ms, repeating until startScan(false) calls clearAnimation.
        var animation: RotateAnimation = RotateAnimation(0f, 360f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        animation.duration = 1000
        animation.repeatCount = Animation.INFINITE
        animation.interpolator = LinearInterpolator()
        animation.repeatMode = Animation.RESTART
        view.startAnimation(animation)
    }


    //连接后改变滑动抽屉的状态
    fun Conneced(device: BluetoothDevice) {

        CoroutineScope(uiContext).launch {

            startScan(false)

            dismissProgress()

            // Removes the connected device so the list no longer offers it.
            if (items.contains(device)) {
                items.remove(device)
            }

            isConnected.set(true)

            mainViewModel.hasBindedDevice.set(true)

            // A device may report a null or empty name; in that case the name saved earlier is
            // shown, and the saved address is left unchanged.
            if (device.name != null && device.name.isNotEmpty()) {
                ConnectedDeviceName.set(device.name)
                mainViewModel.title.set(device.name)
                PreferenceUtils.putString(context, DEVICE_NAME, device.name)
                PreferenceUtils.putString(context, DEVICE_ADDRESS, device.address)
            } else {
                var name = PreferenceUtils.getString(context, DEVICE_NAME)
                mainViewModel.title.set(name)
                ConnectedDeviceName.set(name)
            }

            ConnectedDeviceAddress.set(device.address)

            // The drawer closes 500 ms after the connected state is shown.
            delay(500)

            toggle()
        }


    }


    //断连后暂停播放并提示重新连接
    fun DisConneced(device: BluetoothDevice) {

        // Expects entry 2 of mListDatas to be a MusicFragment whose first item is a
        // LocalMusicItemModel, otherwise the casts throw; playback is paused on the caller's
        // thread, before the coroutine starts.
        var musicFragment: MusicFragment = mainActivity.mListDatas[2] as MusicFragment

        var model: LocalMusicItemModel = musicFragment.viewModel!!.items[0] as LocalMusicItemModel

        if (model.isPlaying.get()!!) {

            model.pause(model.items[model.currentPosition])

        }

        CoroutineScope(uiContext).launch {

            isConnected.set(false)

            dismissProgress()


            // The reconnect prompt appears 2000 ms after the state is marked disconnected.
            delay(2000)

            showBluetoothDisConnected(getString(R.string.BluetoothDisConnected), device.address)

        }
    }

    /**
     * Reuses one dialog, resetting its text and button handlers on each call: the first button
     * only dismisses it, and the second dismisses it and reconnects to the given address.
     */
    fun showBluetoothDisConnected(text: String, device: String): NormalDialog? {

        if (normalDialog == null) {

            normalDialog = NormalDialog(mainActivity)
        }

        normalDialog!!.content(text)
                .style(1)
                .titleTextSize(23f)
                .show()
        normalDialog!!.setOnBtnClickL(
                OnBtnClickL { normalDialog!!.dismiss() },
                OnBtnClickL {
                    normalDialog!!.dismiss()

                    doReConnect(device)
                })

        return normalDialog
    }

    private fun doReConnect(device: String) {

        AppInstance.instance.mBluetoothService!!.reconnect(device)

        showProgress(mainActivity, getString(R.string.BluetoothConnecting))
    }

    /**
     * Dismissing the progress dialog triggers no further work.
     */
    override fun onDismiss(dialog: DialogInterface?) {

    }

    var bar: ProgressDialog? = null
    var isScanning: Boolean = false

    /**
     * The dialog is built only on the first call, with that call's context; later calls only
     * change the message and show it again. The user can cancel it with back or a touch outside.
     */
    fun showProgress(mActivity: Context, text: String): ProgressDialog {

        if (bar == null) {
            bar = ProgressDialog(mActivity)
            bar!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
            bar!!.setProgressStyle(ProgressDialog.STYLE_SPINNER)
            bar!!.setCancelable(true)
            bar!!.setCanceledOnTouchOutside(true)
            bar!!.setOnDismissListener(this@BluetoothScanViewModel)
        }
        bar!!.setMessage(text)
        bar!!.show()

        return bar as ProgressDialog
    }

    /**
     * Does nothing if the dialog was never created or is already hidden.
     */
    fun dismissProgress() {
        if (bar != null) {
            if (bar!!.isShowing) {
                bar?.dismiss()
            }
        }
    }


    /**
     * Keeps no state of its own; it only wraps the row view for the factory above.
     */
    class DeviceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {


    }

    var bas_in: BounceTopEnter = BounceTopEnter()
    var bas_out: SlideBottomExit = SlideBottomExit()

    /**
     * Only ever closes the drawer: if the right-hand drawer is open, scanning stops and the drawer
     * closes, and otherwise nothing happens.
     */
    fun toggle() {
        if (mainActivity.findViewById<CustomDrawLayout>(R.id.drawlayout).isDrawerOpen(Gravity.RIGHT)) {
            startScan(false)
            mainActivity.findViewById<CustomDrawLayout>(R.id.drawlayout).closeDrawer(Gravity.RIGHT)
        }


    }
}
