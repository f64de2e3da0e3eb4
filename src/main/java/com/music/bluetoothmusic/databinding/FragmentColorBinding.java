/*
 * Binds the fragment_color layout to a ColorViewModel so that views follow three observable fields
 * of the model and forward clicks to it. Setting the model or a change to one of its fields sets a
 * bit in mDirtyFlags and requests a rebind. executeBindings later reads and clears those bits
 * under a lock, then refreshes only the views whose inputs changed. The static inflate and bind
 * methods create instances, and bind first checks the root view's tag.
 */
package com.music.bluetoothmusic.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.music.bluetoothmusic.BR;
import com.music.bluetoothmusic.R;
import com.music.bluetoothmusic.ViewModel.ColorViewModel;

public class FragmentColorBinding extends android.databinding.ViewDataBinding  {

    /**
     * Stays null because the layout includes no other binding layouts.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views found by resource id rather than by binding tag; the color picker is mapped to slot 12
     * of the bindings array.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.color_picker_view, 12);
    }
    @NonNull
    public final android.widget.ImageView color1;
    @NonNull
    public final android.widget.ImageView color2;
    @NonNull
    public final android.widget.ImageView color3;
    @NonNull
    public final android.widget.ImageView color4;
    @NonNull
    public final android.widget.ImageView color5;
    @NonNull
    public final android.widget.ImageView color6;
    @NonNull
    public final com.zk.library.Weidge.ColorView.ColorPickerView colorPickerView;
    @NonNull
    public final com.warkiz.widget.IndicatorSeekBar colorSeek;
    @NonNull
    public final android.widget.TextView img;
    @NonNull
    public final android.widget.ImageView lightAdd;
    @NonNull
    public final android.widget.ImageView lightJian;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;
    @Nullable
    private ColorViewModel mColorModel;
    /**
     * One listener instance is cached and shared by all eight clickable views; each rebind points
     * it at the current model instead of allocating a new one.
     */
    private OnClickListenerImpl mColorModelOnClickAndroidViewViewOnClickListener;

    /**
     * Bits follow the flag mapping at the end of the class; -1 marks everything dirty until
     * invalidateAll resets it to the single bit 0x10.
     */
    private long mDirtyFlags = -1L;
    public FragmentColorBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 3 is the number of observable slots used by updateRegistration (0 colorField, 1
        // colorLight, 2 batteryLevel).
        super(bindingComponent, root, 3);
        // Collects 13 views into slots 0 to 12; each cast below must match the view type at that
        // slot or construction throws ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.color1 = (android.widget.ImageView) bindings[3];
        // Clearing the tag used to find the view leaves the tag free for other uses;
        // colorPickerView is found by id, so it is skipped.
        this.color1.setTag(null);
        this.color2 = (android.widget.ImageView) bindings[4];
        this.color2.setTag(null);
        this.color3 = (android.widget.ImageView) bindings[5];
        this.color3.setTag(null);
        this.color4 = (android.widget.ImageView) bindings[6];
        this.color4.setTag(null);
        this.color5 = (android.widget.ImageView) bindings[7];
        this.color5.setTag(null);
        this.color6 = (android.widget.ImageView) bindings[8];
        this.color6.setTag(null);
        this.colorPickerView = (com.zk.library.Weidge.ColorView.ColorPickerView) bindings[12];
        this.colorSeek = (com.warkiz.widget.IndicatorSeekBar) bindings[10];
        this.colorSeek.setTag(null);
        this.img = (android.widget.TextView) bindings[2];
        this.img.setTag(null);
        this.lightAdd = (android.widget.ImageView) bindings[11];
        this.lightAdd.setTag(null);
        this.lightJian = (android.widget.ImageView) bindings[9];
        this.lightJian.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Marks all bindings dirty so the first pass fills every view even if no model is ever
        // set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The flag is replaced rather than ORed in, because bit 0x10 alone is matched by every
        // mask used in executeBindings.
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any nonzero bit means executeBindings has not yet consumed a change.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // colorModel is the only variable this layout takes; the same id is reported in
        // setColorModel. Any other id returns false and leaves state unchanged. A value of the
        // wrong type throws ClassCastException.
        if (BR.colorModel == variableId) {
            setColorModel((ColorViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setColorModel(@Nullable ColorViewModel ColorModel) {
        // Assigned before the flag is set, so a rebind that sees bit 0x8 always reads the new
        // model.
        this.mColorModel = ColorModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.colorModel);
        super.requestRebind();
    }
    @Nullable
    public ColorViewModel getColorModel() {
        return mColorModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration in executeBindings; unknown slots
        // return false and trigger no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeColorModelColorField((android.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeColorModelColorLight((android.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 2 :
                return onChangeColorModelBatteryLevel((android.databinding.ObservableField<android.graphics.drawable.Drawable>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeColorModelColorField(android.databinding.ObservableField<java.lang.Integer> ColorModelColorField, int fieldId) {
        // Only a whole-object notification marks the field dirty; any other fieldId is ignored and
        // returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeColorModelColorLight(android.databinding.ObservableField<java.lang.Integer> ColorModelColorLight, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeColorModelBatteryLevel(android.databinding.ObservableField<android.graphics.drawable.Drawable> ColorModelBatteryLevel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Flags are copied and zeroed in one locked step, so a change arriving while views are
        // updated sets fresh bits for the next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.graphics.drawable.Drawable colorModelBatteryLevelGetValue = null;
        android.databinding.ObservableField<java.lang.Integer> colorModelColorLight = null;
        int colorModelColorLightGetValueJavaLangObjectNullInt = 0;
        ColorViewModel colorModel = mColorModel;
        java.lang.Integer colorModelColorFieldGetValue = null;
        OnClickListenerImpl colorModelOnClickAndroidViewViewOnClickListener = null;
        android.databinding.ObservableField<android.graphics.drawable.Drawable> colorModelBatteryLevel = null;
        android.databinding.ObservableField<java.lang.Integer> colorModelColorField = null;
        java.lang.Integer colorModelColorLightGetValue = null;

        // 0x1f covers all five bits; with none set, nothing below runs.
        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x18 matches a new model (0x8) or a full invalidate (0x10); with a null model the
            // listener stays null and the clicks are detached below.
            if (((dirtyFlags & 0x18L) != 0) && (colorModel != null)) {
                    // read ColorModel::onClick
                    if (mColorModelOnClickAndroidViewViewOnClickListener == null) {
                        mColorModelOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl();
                    }
                    colorModelOnClickAndroidViewViewOnClickListener = mColorModelOnClickAndroidViewViewOnClickListener.setValue(colorModel);
            }
            // 0x19 adds the colorField bit, so a colorField change alone (flags 0x1) re-reads only
            // this value.
            if (((dirtyFlags & 0x19L) != 0)) {

                    if (colorModel != null) {
                        // read ColorModel.colorField
                        colorModelColorField = colorModel.getColorField();
                    }
                    // Moves the observer in slot 0 to the current field; with a null field the
                    // slot is just dropped, so an old model no longer triggers rebinds.
                    updateRegistration(0, colorModelColorField);

                    // read ColorModel.colorField.get()
                    colorModelColorFieldGetValue = (colorModelColorField != null) ? colorModelColorField.get() : null;
            }
            // 0x1a reruns for a colorLight change (0x2), a new model or invalidateAll.
            if (((dirtyFlags & 0x1aL) != 0)) {

                    if (colorModel != null) {
                        // read ColorModel.colorLight
                        colorModelColorLight = colorModel.getColorLight();
                    }
                    updateRegistration(1, colorModelColorLight);

                    // read ColorModel.colorLight.get()
                    colorModelColorLightGetValue = (colorModelColorLight != null) ? colorModelColorLight.get() : null;
                    // A null model, field or value unboxes to 0, so the seek bar falls back to
                    // progress 0 instead of throwing.
                    colorModelColorLightGetValueJavaLangObjectNullInt = android.databinding.ViewDataBinding.safeUnbox(colorModelColorLightGetValue);
            }
            // 0x1c reruns for a batteryLevel change (0x4), a new model or invalidateAll.
            if (((dirtyFlags & 0x1cL) != 0)) {

                    if (colorModel != null) {
                        // read ColorModel.batteryLevel
                        colorModelBatteryLevel = colorModel.getBatteryLevel();
                    }
                    // Slot 2 must match case 2 in onFieldChange so that battery changes set bit
                    // 0x4.
                    updateRegistration(2, colorModelBatteryLevel);

                    // read ColorModel.batteryLevel.get()
                    colorModelBatteryLevelGetValue = (colorModelBatteryLevel != null) ? colorModelBatteryLevel.get() : null;
            }
        }
        // Each view update below uses the same mask as the read above it, so only views whose
        // inputs were read get written; after setColorModel (0x8) all four groups run.
        if ((dirtyFlags & 0x18L) != 0) {

            this.color1.setOnClickListener(colorModelOnClickAndroidViewViewOnClickListener);
            this.color2.setOnClickListener(colorModelOnClickAndroidViewViewOnClickListener);
            this.color3.setOnClickListener(colorModelOnClickAndroidViewViewOnClickListener);
            this.color4.setOnClickListener(colorModelOnClickAndroidViewViewOnClickListener);
            this.color5.setOnClickListener(colorModelOnClickAndroidViewViewOnClickListener);
            this.color6.setOnClickListener(colorModelOnClickAndroidViewViewOnClickListener);
            this.lightAdd.setOnClickListener(colorModelOnClickAndroidViewViewOnClickListener);
            this.lightJian.setOnClickListener(colorModelOnClickAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // Progress comes from colorLight; for example a stored value of 40 sets progress 40,
            // and a missing value sets 0.
            com.music.bluetoothmusic.ViewAdapter.setProgress(this.colorSeek, colorModelColorLightGetValueJavaLangObjectNullInt);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // The TextView img shows colorField as a background color drawable rather than as
            // text.
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.img, android.databinding.adapters.Converters.convertColorToDrawable(colorModelColorFieldGetValue));
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            // The image at slot 1 shows the batteryLevel drawable; a null model or value passes
            // null.
            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.mboundView1, colorModelBatteryLevelGetValue);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private ColorViewModel value;
        /**
         * Returns null for a null model so that no listener is attached, which keeps onClick from
         * running with a null value.
         */
        public OnClickListenerImpl setValue(ColorViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClick(arg0); 
        }
    }
    @NonNull
    public static FragmentColorBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentColorBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and returns this binding for its root.
        return android.databinding.DataBindingUtil.<FragmentColorBinding>inflate(inflater, com.music.bluetoothmusic.R.layout.fragment_color, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentColorBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentColorBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent, so the layout params of the root are not resolved against a
        // container, then binds the resulting view.
        return bind(inflater.inflate(com.music.bluetoothmusic.R.layout.fragment_color, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentColorBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentColorBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry the layout's tag; a view from another layout is rejected before any
        // slot is cast.
        if (!"layout/fragment_color_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentColorBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): colorModel.colorField
        flag 1 (0x2L): colorModel.colorLight
        flag 2 (0x4L): colorModel.batteryLevel
        flag 3 (0x8L): colorModel
        flag 4 (0x10L): null
    flag mapping end*/
}
