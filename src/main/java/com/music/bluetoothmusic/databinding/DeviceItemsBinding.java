/*
 * Binds one row of the device list: it shows a BluetoothDevice's name and turns a tap on the row's
 * image into a BluetoothItemClick.itemClick call with that device. setDevice and setListener OR
 * bits 1 and 2 into mDirtyFlags, invalidateAll sets 4, and executeBindings takes and clears the
 * bits under the lock. The name is rewritten when bit 1 or 4 is set, and the click hook is
 * attached only on 4. No observables are registered, so onFieldChange always returns false and
 * updates arrive only through the setters.
 */
package com.music.bluetoothmusic.databinding;

import android.bluetooth.BluetoothDevice;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.music.bluetoothmusic.BR;
import com.music.bluetoothmusic.Inteface.BluetoothItemClick;
import com.music.bluetoothmusic.R;

public class DeviceItemsBinding extends ViewDataBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Routes taps back to _internalCallbackOnClick with source id 1.
     */
    @Nullable
    private final View.OnClickListener mCallback2;
    @NonNull
    public final TextView connectDevice;
    private long mDirtyFlags;
    @Nullable
    private BluetoothItemClick mListener;
    @Nullable
    private BluetoothDevice mDevice;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final ImageView mboundView2;

    public DeviceItemsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observable slots: nothing in this row is watched for changes.
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // Three views: 0 is the root LinearLayout, 1 is the name text, and 2 is the clickable
        // image.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.connectDevice = (TextView)bindings[1];
        this.connectDevice.setTag(null);
        this.mboundView0 = (LinearLayout)bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (ImageView)bindings[2];
        this.mboundView2.setTag(null);
        this.setRootTag(root);
        // Created after the views are captured and before invalidateAll, so the first pass can
        // attach it.
        this.mCallback2 = new OnClickListener(this, 1);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            // Bit 4 is in both masks of executeBindings, so the first pass writes the name and
            // attaches the click hook.
            this.mDirtyFlags = 4L;
        }

        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0L;
        }
    }

    /**
     * Takes the device and the listener, the ids each setter announces; any other id returns
     * false.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only the ids for device and listener are accepted; a value of the wrong type throws
        // ClassCastException.
        if (BR.device == variableId) {
            this.setDevice((BluetoothDevice)variable);
        } else {
            if (BR.listener != variableId) {
                return false;
            }

            this.setListener((BluetoothItemClick)variable);
        }

        return true;
    }

    public void setDevice(@Nullable BluetoothDevice Device) {
        this.mDevice = Device;
        synchronized(this) {
            this.mDirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(BR.device);
        super.requestRebind();
    }

    @Nullable
    public BluetoothDevice getDevice() {
        return this.mDevice;
    }

    public void setListener(@Nullable BluetoothItemClick Listener) {
        this.mListener = Listener;
        synchronized(this) {
            // The listener is read only at click time, so bit 2 alone changes no view; a rebind is
            // still requested.
            this.mDirtyFlags |= 2L;
        }

        this.notifyPropertyChanged(BR.listener);
        super.requestRebind();
    }

    @Nullable
    public BluetoothItemClick getListener() {
        return this.mListener;
    }

    protected void executeBindings() {

        String deviceName;
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        BluetoothDevice device =mDevice;
        BluetoothItemClick listener = mListener;


        boolean deviceNonNull = false;
        deviceName = null;

        // 0x5 = 1|4: the name is recomputed after a device change or a full refresh. A null device
        // leaves deviceName null, which clears the text.
        long deviceFlag =  dirtyFlags & 0x5L;
        if (deviceFlag != 0) {
            deviceNonNull = device != null;
            if (deviceFlag != 0) {
                if (deviceNonNull) {
                    deviceName = device.getName();
                }

            }
        }

        if ((dirtyFlags & 0x5) != 0) {
            TextViewBindingAdapter.setText(connectDevice, deviceName);
        }
        // The hook is attached once: it reads the listener and device when tapped, so later setter
        // calls need no reattachment.
        if ((dirtyFlags & 0x4) != 0) {
            this.mboundView2.setOnClickListener(mCallback2);
        }


    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Reads the current fields at tap time, so the most recent setDevice and setListener
        // values apply. With no listener the tap does nothing, and a null device is passed on as
        // is.
        final BluetoothItemClick mListener = this.mListener;
        final boolean javaLangObjectNull = mListener != null;
        final BluetoothDevice mDevicemDevice = this.mDevice;

        if (javaLangObjectNull) {
            mListener.itemClick(mDevicemDevice);
        }

    }

    @NonNull
    public static DeviceItemsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DeviceItemsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.device_items, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static DeviceItemsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DeviceItemsBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.device_items, null, false), bindingComponent);
    }

    @NonNull
    public static DeviceItemsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DeviceItemsBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a view whose tag marks it as the device_items layout root is accepted; any other
        // view throws a RuntimeException.
        if (!"layout/device_items_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new DeviceItemsBinding(bindingComponent, view);
        }
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable slots are registered, so there is never a field change to handle.
        return false;
    }

}
