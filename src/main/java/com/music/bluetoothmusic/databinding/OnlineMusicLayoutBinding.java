/*
 * Connects the online music layout's root and six buttons to an OnlineMusicItemModel. The
 * constructor maps the tagged views and requests a first pass. setViewModellocal, or setVariable
 * with BR.viewModellocal, marks the model dirty. The next executeBindings then gives all six
 * buttons one shared OnClickListenerImpl that forwards clicks to the model. mDirtyFlags is shared
 * between the setters and executeBindings, so every read or write of it holds the binding's lock.
 * Instances come from inflate or bind, and bind first checks the root's layout tag.
 */
package com.music.bluetoothmusic.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.music.bluetoothmusic.BR;
import com.music.bluetoothmusic.ItemViewModel.OnlineMusicItemModel;
import com.music.bluetoothmusic.R;

/**
 * Binds the online music page: the six service buttons rb1 to rb6 all call the
 * OnlineMusicItemModel's onClick, which tells them apart by id.
 */
public class OnlineMusicLayoutBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TextView rb1;
    @NonNull
    public final TextView rb2;
    @NonNull
    public final TextView rb3;
    @NonNull
    public final TextView rb4;
    @NonNull
    public final TextView rb5;
    @NonNull
    public final TextView rb6;
    @Nullable
    private OnlineMusicItemModel mViewModellocal;
    /**
     * One listener is kept for the binding's life and pointed at each new model through setValue,
     * so swapping models creates no new listener.
     */
    private OnClickListenerImpl mViewModellocalOnClickAndroidViewViewOnClickListener;
    /**
     * Bits: 0x1 viewModellocal, 0x2 full rebind.
     */
    private long mDirtyFlags = -1L;

    public OnlineMusicLayoutBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // No observable fields are read, so no observer slots are needed.
        super(bindingComponent, root, 0);
        // There are seven slots: index 0 is the root LinearLayout and 1 to 6 are the buttons,
        // matched from the layout's binding tags. With no includes and no id-only views, both
        // tables are null.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clearing each tag after mapping removes the binding tags from the views; the fields keep
        // the references.
        this.mboundView0.setTag(null);
        this.rb1 = (TextView) bindings[1];
        this.rb1.setTag(null);
        this.rb2 = (TextView) bindings[2];
        this.rb2.setTag(null);
        this.rb3 = (TextView) bindings[3];
        this.rb3.setTag(null);
        this.rb4 = (TextView) bindings[4];
        this.rb4.setTag(null);
        this.rb5 = (TextView) bindings[5];
        this.rb5.setTag(null);
        this.rb6 = (TextView) bindings[6];
        this.rb6.setTag(null);
        setRootTag(root);
        // The full-rebind bit makes the first pass run before any model is set, and that pass
        // gives the buttons a null listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, because bit 0x2 alone makes executeBindings redo
                // everything: both of its checks test 0x3.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This stays true from any setter or invalidateAll until executeBindings takes its
            // snapshot and clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only viewModellocal is accepted; other ids return false.
        if (BR.viewModellocal == variableId) {
            // A variable of another type throws ClassCastException here. Null is accepted and
            // removes the clicks on the next pass.
            setViewModellocal((OnlineMusicItemModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModellocal(@Nullable OnlineMusicItemModel ViewModellocal) {
        this.mViewModellocal = ViewModellocal;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // This only informs observers of the binding itself. The views change when the pass
        // scheduled by requestRebind runs, or when executePendingBindings forces it.
        notifyPropertyChanged(BR.viewModellocal);
        super.requestRebind();
    }
    @Nullable
    public OnlineMusicItemModel getViewModellocal() {
        return mViewModellocal;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only the setter and invalidateAll set flags, so a change inside the model doesn't re-run
        // these bindings; the model is read at click time anyway.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the flags in one locked step means a setter running during this
            // pass sets fresh bits and schedules another pass, so its change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        OnClickListenerImpl viewModellocalOnClickAndroidViewViewOnClickListener = null;
        // The model is read once, so both blocks below use the same model even if the setter runs
        // meanwhile.
        OnlineMusicItemModel viewModellocal = mViewModellocal;

        if ((dirtyFlags & 0x3L) != 0) {

                // With a null model the listener stays null and the buttons lose their clicks.
                if (viewModellocal != null) {
                    // read viewModellocal::onClick
                    if (mViewModellocalOnClickAndroidViewViewOnClickListener == null) {
                        mViewModellocalOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl();
                    }
                    // Inside this branch, setValue returns the listener itself because the model
                    // is non-null. The shared instance now points at the new model, so buttons
                    // that already hold it reach that model.
                    viewModellocalOnClickAndroidViewViewOnClickListener = mViewModellocalOnClickAndroidViewViewOnClickListener.setValue(viewModellocal);
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // For example, setViewModellocal(m) sets 0x1; 0x1 & 0x3 is nonzero, so the listener is
            // aimed at m and set on all six buttons. A later setViewModellocal(null) leaves the
            // local listener null, and all six buttons get a null listener.
            this.rb1.setOnClickListener(viewModellocalOnClickAndroidViewViewOnClickListener);
            this.rb2.setOnClickListener(viewModellocalOnClickAndroidViewViewOnClickListener);
            this.rb3.setOnClickListener(viewModellocalOnClickAndroidViewViewOnClickListener);
            this.rb4.setOnClickListener(viewModellocalOnClickAndroidViewViewOnClickListener);
            this.rb5.setOnClickListener(viewModellocalOnClickAndroidViewViewOnClickListener);
            this.rb6.setOnClickListener(viewModellocalOnClickAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements View.OnClickListener {
        /**
         * This is the model that clicks reach; each setValue call replaces it.
         */
        private OnlineMusicItemModel value;
        public OnClickListenerImpl setValue(OnlineMusicItemModel value) {
            this.value = value;
            // Returning null for a null model lets the caller attach no listener at all.
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            this.value.onClick(arg0);
        }
    }
    @NonNull
    public static OnlineMusicLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // These overloads use DataBindingUtil's app-wide default component; the longer forms take
        // one explicitly.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static OnlineMusicLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<OnlineMusicLayoutBinding>inflate(inflater, R.layout.online_music_layout, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static OnlineMusicLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static OnlineMusicLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // With no parent, the root's layout attributes have nothing to apply against, and the view
        // is left unattached.
        return bind(inflater.inflate(R.layout.online_music_layout, null, false), bindingComponent);
    }
    @NonNull
    public static OnlineMusicLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static OnlineMusicLayoutBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root carrying this layout's tag passes. Any other view fails, and the message
        // shows the tag it carries.
        if (!"layout/online_music_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new OnlineMusicLayoutBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): viewModellocal
        flag 1 (0x2L): null
    flag mapping end*/
}
