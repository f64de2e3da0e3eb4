/*
 * Connects the home layout to a MainViewModel through dirty bits. setMainModel, invalidateAll and
 * field changes reported for the two observable slots each set a bit and ask for a rebind.
 * executeBindings then takes the bits, reads only the model values they cover and writes those
 * into the views. The static inflate and bind methods build the binding from the layout or from a
 * view already inflated from it. The tag check in bind makes sure that view came from this layout.
 */
package com.music.bluetoothmusic.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.CompoundButtonBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;

import com.music.bluetoothmusic.BR;
import com.music.bluetoothmusic.R;
import com.music.bluetoothmusic.ViewAdapter;
import com.music.bluetoothmusic.ViewModel.MainViewModel;
import com.zk.library.Weidge.CustomDrawLayout;

import org.cs.tec.library.binding.command.BindingCommand;

/**
 * Binds the home screen to a MainViewModel: the title text, the power switch and the Bluetooth
 * button of the top bar. The tabs, the fragment container and the drawer are only found by id.
 */
public class ActivityHomeBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views with an id and no expression are located by id, in slots 4 to 9.
        sViewsWithIds = new SparseIntArray();
        // Each number is a slot in the array that mapBindings returns, and the constructor reads
        // each view back from the same slot.
        sViewsWithIds.put(R.id.rootLayout, 4);
        sViewsWithIds.put(R.id.gp, 5);
        sViewsWithIds.put(R.id.colorRb, 6);
        sViewsWithIds.put(R.id.modelRb, 7);
        sViewsWithIds.put(R.id.musicRb, 8);
        sViewsWithIds.put(R.id.right_navigationView, 9);
    }
    @NonNull
    public final RadioButton colorRb;
    @NonNull
    public final CustomDrawLayout drawlayout;
    @NonNull
    public final RadioGroup gp;
    @NonNull
    public final RadioButton modelRb;
    @NonNull
    public final RadioButton musicRb;
    @NonNull
    public final ImageView openBluetooth;
    @NonNull
    public final Switch powerSwitch;
    @NonNull
    public final FrameLayout rightNavigationView;
    @NonNull
    public final FrameLayout rootLayout;
    @NonNull
    public final TextView tvTitle;
    /**
     * Read into a local at the start of each executeBindings pass, so a model set during a pass is
     * applied by the next one.
     */
    @Nullable
    private MainViewModel mMainModel;
    /**
     * One listener object kept for the binding's lifetime. setValue points it at whichever model
     * is current, so clicks reach the newest model.
     */
    private OnClickListenerImpl mMainModelOnClickAndroidViewViewOnClickListener;
    /**
     * Bits: 0x1 mainModel.title, 0x2 mainModel.isOpen, 0x4 mainModel, 0x8 full rebind.
     */
    private long mDirtyFlags = -1L;

    public ActivityHomeBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Two observable slots: 0 for title, 1 for isOpen.
        super(bindingComponent, root, 2);
        // 10 is the slot count: slots 0 to 3 hold the root and the three views with expressions,
        // and slots 4 to 9 hold the views listed in sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.colorRb = (RadioButton) bindings[6];
        this.drawlayout = (CustomDrawLayout) bindings[0];
        // The four views in slots 0 to 3 have their tags cleared once stored; the six found by id
        // keep theirs.
        this.drawlayout.setTag(null);
        this.gp = (RadioGroup) bindings[5];
        this.modelRb = (RadioButton) bindings[7];
        this.musicRb = (RadioButton) bindings[8];
        this.openBluetooth = (ImageView) bindings[3];
        this.openBluetooth.setTag(null);
        this.powerSwitch = (Switch) bindings[2];
        this.powerSwitch.setTag(null);
        this.rightNavigationView = (FrameLayout) bindings[9];
        this.rootLayout = (FrameLayout) bindings[4];
        this.tvTitle = (TextView) bindings[1];
        this.tvTitle.setTag(null);
        setRootTag(root);
        // Ends the constructor with a full pass pending, so the views get their first values even
        // before a model is set; with no model the title gets null and the switch shows off.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // mDirtyFlags is changed from observable callbacks and from executeBindings, so every
        // write and read holds the binding's lock.
        synchronized(this) {
                // 0x8 is in every mask of executeBindings, so one full pass runs.
                mDirtyFlags = 0x8L;
        }
        // Asks for an executeBindings pass; the flags set above decide what that pass touches.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the -1 the field starts with.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only mainModel is accepted; other ids return false.
        if (BR.mainModel == variableId) {
            // The cast throws ClassCastException for an object that is not a MainViewModel; null
            // is accepted and stored.
            setMainModel((MainViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setMainModel(@Nullable MainViewModel MainModel) {
        // Stored outside the lock; executeBindings copies it into a local under its own read.
        this.mMainModel = MainModel;
        synchronized(this) {
            // Bit 0x4 re-reads every value and re-registers both slots against the new model.
            mDirtyFlags |= 0x4L;
        }
        // First tells listeners on the binding itself that mainModel changed, then schedules the
        // pass.
        notifyPropertyChanged(BR.mainModel);
        super.requestRebind();
    }
    @Nullable
    public MainViewModel getMainModel() {
        return mMainModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning true asks the base class to schedule a rebind; a slot with no case returns
        // false and changes nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeMainModelTitle((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeMainModelIsOpen((ObservableField<Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMainModelTitle(ObservableField<String> MainModelTitle, int fieldId) {
        // Only a whole-value change (id 0) marks the field dirty.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMainModelIsOpen(ObservableField<Boolean> MainModelIsOpen, int fieldId) {
        // Same rule as for the title: a change reported with any other id is ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the flags under the lock means a change that arrives during the
            // pass sets fresh bits and gets its own pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ObservableField<String> mainModelTitle = null;
        String mainModelTitleGet = null;
        ObservableField<Boolean> mainModelIsOpen = null;
        Boolean mainModelIsOpenGet = null;
        boolean androidDatabindingViewDataBindingSafeUnboxMainModelIsOpenGet = false;
        BindingCommand<Boolean> mainModelCheckCommand = null;
        OnClickListenerImpl mainModelOnClickAndroidViewViewOnClickListener = null;
        // A local copy, so the whole pass works on one model even if setMainModel runs in the
        // meantime.
        MainViewModel mainModel = mMainModel;

        // 0xf is every bit. Each field mask is its own bit plus 0xc (model or full rebind).
        if ((dirtyFlags & 0xfL) != 0) {


            // With a null model the listener and the command stay null, so both are cleared.
            if (((dirtyFlags & 0xcL) != 0) && (mainModel != null)) {
                    // read mainModel.checkCommand
                    mainModelCheckCommand = mainModel.getCheckCommand();
                    // read mainModel::onClick
                    if (mMainModelOnClickAndroidViewViewOnClickListener == null) {
                        // Created on the first pass that has a model, then reused for every later
                        // model.
                        mMainModelOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl();
                    }
                    // For a non-null model setValue returns the impl itself, and that is the
                    // listener later set on openBluetooth.
                    mainModelOnClickAndroidViewViewOnClickListener = mMainModelOnClickAndroidViewViewOnClickListener.setValue(mainModel);
            }
            // 0xd is 0x1 (title) plus 0x4 (model) plus 0x8 (full rebind). Example: when only the
            // title changed (0x1), this block and the text update run, but the isOpen and listener
            // blocks are skipped.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (mainModel != null) {
                        // read mainModel.title
                        mainModelTitle = mainModel.getTitle();
                    }
                    // Moves the slot 0 observer onto the current title field and drops the one on
                    // the old field; null only unregisters. A replaced field is therefore no
                    // longer heard.
                    updateRegistration(0, mainModelTitle);


                    if (mainModelTitle != null) {
                        // read mainModel.title.get()
                        mainModelTitleGet = mainModelTitle.get();
                    }
            }
            // 0xe is 0x2 (isOpen) plus 0xc. A change of isOpen alone (0x2) re-reads and re-checks
            // only the switch.
            if ((dirtyFlags & 0xeL) != 0) {

                    if (mainModel != null) {
                        // read mainModel.isOpen (Kotlin names the getter of an is-property
                        // after the property itself)
                        mainModelIsOpen = mainModel.isOpen();
                    }
                    // Same as slot 0: the observer follows the current isOpen field.
                    updateRegistration(1, mainModelIsOpen);


                    if (mainModelIsOpen != null) {
                        // read mainModel.isOpen.get()
                        mainModelIsOpenGet = mainModelIsOpen.get();
                    }


                    // A null field or value unboxes to false, so the switch shows off.
                    androidDatabindingViewDataBindingSafeUnboxMainModelIsOpenGet = ViewDataBinding.safeUnbox(mainModelIsOpenGet);
            }
        }
        // batch finished
        if ((dirtyFlags & 0xcL) != 0) {

            // Set only on model or full passes; changes of title or isOpen leave the click
            // listener as it is.
            this.openBluetooth.setOnClickListener(mainModelOnClickAndroidViewViewOnClickListener);
        }
        // The checked state is written before the command is attached, so the first pass does not
        // send a command to the light.
        if ((dirtyFlags & 0xeL) != 0) {

            CompoundButtonBindingAdapter.setChecked(this.powerSwitch, androidDatabindingViewDataBindingSafeUnboxMainModelIsOpenGet);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            // Attached only on model or full passes. Once it is attached, a later isOpen change
            // that flips the switch also runs the command through the switch's listener.
            ViewAdapter.setCheckedCommand(this.powerSwitch, mainModelCheckCommand);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // Only title, model or full passes reach the title text.
            TextViewBindingAdapter.setText(this.tvTitle, mainModelTitleGet);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements View.OnClickListener {
        private MainViewModel value;
        /**
         * Returns null for a null model so the caller clears the click listener instead of
         * installing one with no target.
         */
        public OnClickListenerImpl setValue(MainViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            // This object is installed only after setValue with a model, so value is set whenever
            // a click arrives through it.
            this.value.onClick(arg0);
        }
    }
    @NonNull
    public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component held by DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates activity_home and returns its binding; the root is attached to
        // root only when attachToRoot is true.
        return DataBindingUtil.<ActivityHomeBinding>inflate(inflater, R.layout.activity_home, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and binds the result directly through bind, which checks the
        // tag.
        return bind(inflater.inflate(R.layout.activity_home, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityHomeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityHomeBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The literal is the receiver, so a null or non-string tag fails the check rather than
        // throwing NullPointerException.
        if (!"layout/activity_home_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityHomeBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): mainModel.title
        flag 1 (0x2L): mainModel.isOpen
        flag 2 (0x4L): mainModel
        flag 3 (0x8L): null
    flag mapping end*/
}
