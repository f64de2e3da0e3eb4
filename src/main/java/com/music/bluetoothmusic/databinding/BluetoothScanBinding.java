/*
 * Keeps the Bluetooth scan screen's views in step with a BluetoothScanViewModel. It captures seven
 * views from the layout, watches four observables that the model exposes, and redraws only the
 * views whose inputs changed. Setters and observable callbacks only OR bits into mDirtyFlags and
 * ask for a rebind. executeBindings later takes and clears those bits under the lock and applies
 * them. The bits are 1 for the bound-device flag, 2 for the device list, 4 for the connected name,
 * 8 for the connected state, 16 for a new model and 32 for a full refresh. The static inflate and
 * bind methods build the object from the layout or from an already inflated, tagged view.
 */
package com.music.bluetoothmusic.databinding;

import android.bluetooth.BluetoothDevice;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.music.bluetoothmusic.BR;
import com.music.bluetoothmusic.R;
import com.music.bluetoothmusic.ViewModel.BluetoothScanViewModel;
import com.music.bluetoothmusic.ViewModel.MainViewModel;

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import me.tatarka.bindingcollectionadapter2.ItemBinding;

public class BluetoothScanBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final TextView connectDevice;
    @NonNull
    public final ImageView currentStatus;
    @NonNull
    public final RecyclerView recycle;
    @NonNull
    public final ImageView refresh;
    @NonNull
    public final SwipeRefreshLayout swipeRefresh;
    @NonNull
    public final LinearLayout visibleLayout;
    /**
     * A single instance is kept and pointed at whichever model is current, so rebinds do not
     * allocate a new listener each time.
     */
    private BluetoothScanBinding.OnClickListenerImpl mScanModelOnClickAndroidViewViewOnClickListener;
    /**
     * Pending-change bits, guarded by synchronized(this). The writers OR bits in, and
     * executeBindings reads and zeroes the whole value.
     */
    private long mDirtyFlags;
    @Nullable
    private BluetoothScanViewModel mScanModel;
    /**
     * Text view at binding index 2, which has no public field; it shows one of two strings
     * depending on the connection state.
     */
    @NonNull
    private final TextView mboundView2;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public BluetoothScanBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 4 is the number of observable slots, matching localFieldId 0 to 3 in onFieldChange
        // and the ids passed to updateRegistration.
        super(bindingComponent, root, 4);
        this.mDirtyFlags = -1L;
        // Seven slots, one per tagged view. Index 0 is the root SwipeRefreshLayout, and the
        // indices here must match the layout's tags.
        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.connectDevice = (TextView) bindings[4];
        this.connectDevice.setTag(null);
        this.currentStatus = (ImageView) bindings[5];
        this.currentStatus.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.recycle = (RecyclerView) bindings[6];
        this.recycle.setTag(null);
        this.refresh = (ImageView) bindings[1];
        this.refresh.setTag(null);
        this.swipeRefresh = (SwipeRefreshLayout) bindings[0];
        this.swipeRefresh.setTag(null);
        this.visibleLayout = (LinearLayout) bindings[3];
        this.visibleLayout.setTag(null);
        this.setRootTag(root);
        // Schedules the first full pass, so every view is written even before a model is set.
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Plain assignment rather than OR: 32 is contained in every view mask (48 to 63), so
            // this one bit alone forces each branch of executeBindings.
            this.mDirtyFlags = 32L;
        }

        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // Stays true from the first change until executeBindings clears the bits.
            return this.mDirtyFlags != 0L;
        }
    }

    /**
     * Only scanModel is accepted; it is also the id announced by setScanModel.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.scanModel == variableId) {
            // A value of another type here throws ClassCastException.
            this.setScanModel((BluetoothScanViewModel) variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    public void setScanModel(@Nullable BluetoothScanViewModel ScanModel) {
        this.mScanModel = ScanModel;
        synchronized (this) {
            // Bit 16 is contained in every view mask, so a new model rewrites all views and moves
            // all four observable registrations to the new model's fields.
            this.mDirtyFlags |= 16L;
        }

        this.notifyPropertyChanged(BR.scanModel);
        super.requestRebind();
    }

    @Nullable
    public BluetoothScanViewModel getScanModel() {
        return this.mScanModel;
    }

    /**
     * localFieldId is the slot used in updateRegistration. A true result tells the base class that
     * a bit was set and a rebind is needed.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch(localFieldId) {
            case 0:
                return this.onChangeScanModelMainViewModelHasBindedDevice((ObservableField)object, fieldId);
            case 1:
                return this.onChangeScanModelItems((ObservableArrayList)object, fieldId);
            case 2:
                return this.onChangeScanModelConnectedDeviceName((ObservableField)object, fieldId);
            case 3:
                return this.onChangeScanModelIsConnected((ObservableField)object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeScanModelMainViewModelHasBindedDevice(ObservableField<Boolean> ScanModelMainViewModelHasBindedDevice, int fieldId) {
        // Only field id 0 marks the view dirty; any other id is ignored and returns false. The
        // same pattern repeats below with bits 2, 4 and 8.
        if (fieldId != 0) {
            return false;
        } else {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
                return true;
            }
        }
    }

    private boolean onChangeScanModelItems(ObservableArrayList<BluetoothDevice> ScanModelItems, int fieldId) {
        if (fieldId != 0) {
            return false;
        } else {
            synchronized (this) {
                this.mDirtyFlags |= 2L;
                return true;
            }
        }
    }

    private boolean onChangeScanModelConnectedDeviceName(ObservableField<String> ScanModelConnectedDeviceName, int fieldId) {
        if (fieldId != 0) {
            return false;
        } else {
            synchronized (this) {
                this.mDirtyFlags |= 4L;
                return true;
            }
        }
    }

    private boolean onChangeScanModelIsConnected(ObservableField<Boolean> ScanModelIsConnected, int fieldId) {
        if (fieldId != 0) {
            return false;
        } else {
            synchronized (this) {
                this.mDirtyFlags |= 8L;
                return true;
            }
        }
    }

    protected void executeBindings() {
        long dirtyFlags = 0L;
        ItemBinding scanModelItembinding;
        ObservableField hasBindedDevice;
        ObservableArrayList scanModelItems;
        String scanModelConnectedDeviceNameGet;
        BindingRecyclerViewAdapter scanModelAdapter;
        BindingRecyclerViewAdapter.ViewHolderFactory scanModelViewHolder;
        MainViewModel scanModelMainViewModel;
        ObservableField scanModelConnectedDeviceName;
        ObservableField scanModelIsConnected;
        int scanModelMainViewModelHasBindedDeviceViewVISIBLEViewGONEInt = 0;
        String isConnectedBooleanTrueBindingDisConnectDeviceBindingConnectDevice;
        Drawable currentStatusAndroidDrawableBlack;
        boolean scanModelMainViewModelHasBindedDevice;
        boolean scanModelIsConnectedGet;
        BluetoothScanBinding.OnClickListenerImpl scanModelOnClickAndroidViewViewOnClickListener;

        synchronized (this) {
            // Take-and-clear under the lock: a change that arrives during this pass sets fresh
            // bits and causes another pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        // Read once, so a concurrent setScanModel cannot mix two models within one pass.
        BluetoothScanViewModel scanModel = this.mScanModel;

        // 63 is the union of all six input bits; with none set, every value is cleared and nothing
        // is written.
        if ((dirtyFlags & 63L) != 0L) {
            // 50 = 32|16|2: the list adapter inputs are refetched on a full refresh, a new model,
            // or a list change.
            if ((dirtyFlags & 50L) != 0L) {
                if (scanModel != null) {
                    scanModelItembinding = scanModel.getItembinding();
                    scanModelAdapter = scanModel.getAdapter();
                    scanModelItems = scanModel.getItems();
                    scanModelViewHolder = scanModel.getViewHolder();
                } else {
                    scanModelItembinding = null;
                    scanModelAdapter = null;
                    scanModelItems = null;
                    scanModelViewHolder = null;
                }

                // Moves slot 1's listener onto the current list, or drops it when the list is
                // null, so an old model's list stops triggering rebinds.
                this.updateRegistration(1, scanModelItems);
            } else {
                scanModelItembinding = null;
                scanModelAdapter = null;
                scanModelItems = null;
                scanModelViewHolder = null;
            }

            // 49 = 32|16|1. The flag is reached through the model's MainViewModel, and either link
            // may be null.
            if ((dirtyFlags & 49L) != 0L) {
                if (scanModel != null) {
                    scanModelMainViewModel = scanModel.getMainViewModel();
                } else {
                    scanModelMainViewModel = null;
                }

                if (scanModelMainViewModel != null) {
                    hasBindedDevice = scanModelMainViewModel.getHasBindedDevice();
                } else {
                    hasBindedDevice = null;
                }

                this.updateRegistration(0, hasBindedDevice);
                // safeUnbox turns a null Boolean into false. A missing model, MainViewModel or
                // value therefore hides the layout.
                scanModelMainViewModelHasBindedDevice = ViewDataBinding.safeUnbox(hasBindedDevice != null ? (Boolean)hasBindedDevice.get() : null);
                if ((dirtyFlags & 49L) != 0L) {
                    if (scanModelMainViewModelHasBindedDevice) {
                        dirtyFlags |= 128L;
                    } else {
                        dirtyFlags |= 64L;
                    }
                }

                // the layout is shown only while a device is bound
                scanModelMainViewModelHasBindedDeviceViewVISIBLEViewGONEInt = scanModelMainViewModelHasBindedDevice ? 0 : 8;
            }

            // 52 = 32|16|4. When there is no model the name is null, and the text view is cleared.
            if ((dirtyFlags & 52L) != 0L) {
                if (scanModel != null) {
                    scanModelConnectedDeviceName = scanModel.getConnectedDeviceName();
                } else {
                    scanModelConnectedDeviceName = null;
                }

                this.updateRegistration(2, scanModelConnectedDeviceName);
                scanModelConnectedDeviceNameGet = scanModelConnectedDeviceName != null ? (String)scanModelConnectedDeviceName.get() : null;
            } else {
                scanModelConnectedDeviceNameGet = null;
            }

            // 56 = 32|16|8. One connected flag drives both the status image and the status text.
            if ((dirtyFlags & 56L) != 0L) {
                if (scanModel != null) {
                    scanModelIsConnected = scanModel.isConnected();
                } else {
                    scanModelIsConnected = null;
                }

                this.updateRegistration(3, scanModelIsConnected);
                scanModelIsConnectedGet = ViewDataBinding.safeUnbox(scanModelIsConnected != null ? (Boolean)scanModelIsConnected.get() : null);
                if ((dirtyFlags & 56L) != 0L) {
                    if (scanModelIsConnectedGet) {
                        dirtyFlags |= 512L;
                        dirtyFlags |= 2048L;
                    } else {
                        dirtyFlags |= 256L;
                        dirtyFlags |= 1024L;
                    }
                }

                // Connected selects R.drawable.disconnect, and not connected selects
                // R.drawable.connection. The resources are looked up through the views themselves.
                currentStatusAndroidDrawableBlack = scanModelIsConnectedGet ? getDrawableFromResource(this.currentStatus, R.drawable.disconnect) : getDrawableFromResource(this.currentStatus, R.drawable.connection);
                isConnectedBooleanTrueBindingDisConnectDeviceBindingConnectDevice = scanModelIsConnectedGet ? this.mboundView2.getResources().getString(R.string.BindedConnectDevice) : this.mboundView2.getResources().getString(R.string.BindedDisConnectDevice);
            } else {
                isConnectedBooleanTrueBindingDisConnectDeviceBindingConnectDevice = null;
                currentStatusAndroidDrawableBlack = null;
            }

            // 48 = 32|16: the click target depends only on the model, so observable changes never
            // touch it. A null model yields a null listener, which removes the click handlers.
            if ((dirtyFlags & 48L) != 0L && scanModel != null) {
                if (this.mScanModelOnClickAndroidViewViewOnClickListener == null) {
                    this.mScanModelOnClickAndroidViewViewOnClickListener = new BluetoothScanBinding.OnClickListenerImpl();
                }

                // Inside this branch scanModel is non-null, so setValue returns the same reused
                // instance.
                scanModelOnClickAndroidViewViewOnClickListener = this.mScanModelOnClickAndroidViewViewOnClickListener.setValue(scanModel);
            } else {
                scanModelOnClickAndroidViewViewOnClickListener = null;
            }
        } else {
            scanModelOnClickAndroidViewViewOnClickListener = null;
            isConnectedBooleanTrueBindingDisConnectDeviceBindingConnectDevice = null;
            currentStatusAndroidDrawableBlack = null;
            scanModelConnectedDeviceNameGet = null;
            scanModelItembinding = null;
            scanModelItems = null;
            scanModelAdapter = null;
            scanModelViewHolder = null;
        }

        // Each view is written only when its own mask matches. For example, an isConnected change
        // sets just bit 8, so only the 56 block below runs.
        if ((dirtyFlags & 52L) != 0L) {
            TextViewBindingAdapter.setText(this.connectDevice, scanModelConnectedDeviceNameGet);
        }

        if ((dirtyFlags & 48L) != 0L) {
            // All three views share one listener; the model's onClick receives the clicked view to
            // tell them apart.
            this.currentStatus.setOnClickListener(scanModelOnClickAndroidViewViewOnClickListener);
            this.refresh.setOnClickListener(scanModelOnClickAndroidViewViewOnClickListener);
            this.visibleLayout.setOnClickListener(scanModelOnClickAndroidViewViewOnClickListener);
        }

        if ((dirtyFlags & 56L) != 0L) {
            ImageViewBindingAdapter.setImageDrawable(this.currentStatus, currentStatusAndroidDrawableBlack);
            TextViewBindingAdapter.setText(this.mboundView2, isConnectedBooleanTrueBindingDisConnectDeviceBindingConnectDevice);
        }

        if ((dirtyFlags & 50L) != 0L) {
            // The item binding, list, adapter and view-holder factory all come from the model.
            // Item ids are passed as null.
            BindingRecyclerViewAdapters.setAdapter(this.recycle, scanModelItembinding, scanModelItems, scanModelAdapter, (BindingRecyclerViewAdapter.ItemIds) null, scanModelViewHolder);
        }

        if ((dirtyFlags & 49L) != 0L) {
            // The value is 0 (View.VISIBLE) or 8 (View.GONE), as computed above.
            this.visibleLayout.setVisibility(scanModelMainViewModelHasBindedDeviceViewVISIBLEViewGONEInt);
        }

    }

    @NonNull
    public static BluetoothScanBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static BluetoothScanBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the bluetooth_scan layout and returns its binding, attaching it
        // to root only when attachToRoot is true.
        return DataBindingUtil.inflate(inflater, R.layout.bluetooth_scan, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static BluetoothScanBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static BluetoothScanBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, then goes through bind, so the root tag check still applies.
        return bind(inflater.inflate(R.layout.bluetooth_scan, null, false), bindingComponent);
    }

    @NonNull
    public static BluetoothScanBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static BluetoothScanBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry the bluetooth_scan layout tag. Any other view, including one with a
        // null tag, throws a RuntimeException.
        if (!"layout/bluetooth_scan_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new BluetoothScanBinding(bindingComponent, view);
        }
    }

    /**
     * Forwards clicks to the model it currently holds.
     */
    public static class OnClickListenerImpl implements View.OnClickListener {
        private BluetoothScanViewModel value;

        public BluetoothScanBinding.OnClickListenerImpl setValue(BluetoothScanViewModel value) {
            this.value = value;
            // Returns null for a null model, so callers that assign the result remove the click
            // handler rather than installing one with no target.
            return value == null ? null : this;
        }

        public void onClick(View arg0) {
            // value is non-null here whenever this instance is installed, because the binding
            // installs it only after setValue with a non-null model.
            this.value.onClick(arg0);
        }
    }

}
