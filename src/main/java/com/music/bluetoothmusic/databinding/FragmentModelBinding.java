/*
 * Connects the fragment_model layout to a ModelViewModel. The constructor maps the views and
 * clears their tags. setModelModel and the five observable-field callbacks set bits in mDirtyFlags
 * and request a rebind. executeBindings then takes and clears those bits under the lock and writes
 * only the view groups whose bits are set. Click handling goes through two reusable listener
 * objects that forward to the model's onClick or onRadioClick, and the static bind and inflate
 * methods are the usual ways to build an instance.
 */
package com.music.bluetoothmusic.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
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
import com.music.bluetoothmusic.ChangeRadioButton;
import com.music.bluetoothmusic.CustomRadioGroup;
import com.music.bluetoothmusic.R;
import com.music.bluetoothmusic.ViewAdapter;
import com.music.bluetoothmusic.ViewModel.ModelViewModel;
import com.warkiz.widget.IndicatorSeekBar;

/**
 * Shared state is mDirtyFlags, guarded by synchronized(this). Bits 0x1–0x10 stand for the five
 * observable fields, 0x20 for the model itself and 0x40 for a full invalidation.
 */
public class FragmentModelBinding extends ViewDataBinding{
    @Nullable
    private ModelViewModel mModelModel;
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // myradio takes slot 17 of the bindings array and is found by its id. It has no bound
        // expression, so the constructor does not clear its tag.
        sViewsWithIds.put(R.id.myradio, 17);
    }
    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces this with 0x40
     * before any binding pass runs.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    public final ImageView addLight;
    @NonNull
    public final ImageView addSpeed;
    @NonNull
    public final ChangeRadioButton blue2Check;
    @NonNull
    public final ChangeRadioButton blueCheck;
    @NonNull
    public final ChangeRadioButton colorfulCheck;
    @NonNull
    public final ChangeRadioButton greenCheck;
    @NonNull
    public final ImageView jianLight;
    @NonNull
    public final ImageView jianSpeed;
    /**
     * Created lazily on the first binding pass with a non-null model, then reused. Later passes
     * only retarget it through setValue.
     */
    private FragmentModelBinding.OnClickListenerImpl mModelModelOnClickAndroidViewViewOnClickListener;
    private FragmentModelBinding.OnClickListenerImpl1 mModelModelOnRadioClickAndroidViewViewOnClickListener;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView13;
    @NonNull
    private final android.widget.TextView mboundView9;
    @NonNull
    public final IndicatorSeekBar modelSeek;
    @NonNull
    public final ChangeRadioButton musicalrgythmCheck;
    @NonNull
    public final CustomRadioGroup myradio;
    @NonNull
    public final ChangeRadioButton purpleCheck;
    @NonNull
    public final ChangeRadioButton redCheck;
    @NonNull
    public final IndicatorSeekBar speedSeek;
    @NonNull
    public final ChangeRadioButton yellowCheck;

    public FragmentModelBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 5 is the number of observable slots, matching onFieldChange cases 0–4 and the ids
        // passed to updateRegistration.
        super(bindingComponent, root, 5);
        // 18 is the number of view slots, indices 0–17. Each field below casts its slot to the
        // view type the layout puts there.
        final Object[] bindings = mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds);
        this.addLight = (ImageView) bindings[16];
        // Clearing the tag frees the view's tag for other uses once mapBindings has located it.
        this.addLight.setTag(null);
        this.addSpeed = (ImageView) bindings[12];
        this.addSpeed.setTag(null);
        this.blue2Check = (ChangeRadioButton) bindings[4];
        this.blue2Check.setTag(null);
        this.blueCheck = (ChangeRadioButton) bindings[2];
        this.blueCheck.setTag(null);
        this.colorfulCheck = (ChangeRadioButton) bindings[7];
        this.colorfulCheck.setTag(null);
        this.greenCheck = (ChangeRadioButton) bindings[3];
        this.greenCheck.setTag(null);
        this.jianLight = (ImageView) bindings[14];
        this.jianLight.setTag(null);
        this.jianSpeed = (ImageView) bindings[10];
        this.jianSpeed.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView13 = (TextView) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView9 = (TextView) bindings[9];
        this.mboundView9.setTag(null);
        this.modelSeek = (IndicatorSeekBar) bindings[15];
        this.modelSeek.setTag(null);
        this.musicalrgythmCheck = (ChangeRadioButton) bindings[8];
        this.musicalrgythmCheck.setTag(null);
        this.myradio = (CustomRadioGroup) bindings[17];
        this.purpleCheck = (ChangeRadioButton) bindings[6];
        this.purpleCheck.setTag(null);
        this.redCheck = (ChangeRadioButton) bindings[1];
        this.redCheck.setTag(null);
        this.speedSeek = (IndicatorSeekBar) bindings[11];
        this.speedSeek.setTag(null);
        this.yellowCheck = (ChangeRadioButton) bindings[5];
        this.yellowCheck.setTag(null);
        setRootTag(root);
        // Makes the first executeBindings pass write every bound view, even before a model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 alone reaches every group, because each mask in executeBindings includes
                // it. For example, 0x61 is 0x40|0x20|0x1.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports pending work for any set bit, including a replaced model or a full
            // invalidation, not only field changes.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only modelModel is accepted; any other id returns false and nothing changes.
        if (BR.modelModel == variableId) {
            setModelModel((ModelViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModelModel(@Nullable ModelViewModel ModelModel) {
        // The field is stored before the bit is set, so the pass triggered here reads the new
        // model. Bit 0x20 is in every group mask, so all views, listeners and field registrations
        // are refreshed.
        this.mModelModel = ModelModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        // Tells observers of this binding's own modelModel property that it changed.
        notifyPropertyChanged(BR.modelModel);
        super.requestRebind();
    }
    @Nullable
    public ModelViewModel getModelModel() {
        return mModelModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration for that field. Ids outside 0–4
        // return false and trigger no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeModelModelStyleText((ObservableField<Integer>) object, fieldId);
            case 1 :
                return onChangeModelModelLightField((ObservableField<Integer>) object, fieldId);
            case 2 :
                return onChangeModelModelSpeedField((ObservableField<Integer>) object, fieldId);
            case 3 :
                return onChangeModelModelTextColorEnable((ObservableField<Boolean>) object, fieldId);
            case 4 :
                return onChangeModelModelSetMaxLine((ObservableField<Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelModelStyleText(ObservableField<Integer> ModelModelStyleText, int fieldId) {
        // Only fieldId 0, which ObservableField reports for a whole-value change, marks bit 0x1
        // and returns true so a rebind is scheduled. Any other id is ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelModelLightField(ObservableField<Integer> ModelModelLightField, int fieldId) {
        // Same pattern for lightField in slot 1, marking bit 0x2.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelModelSpeedField(ObservableField<Integer> ModelModelSpeedField, int fieldId) {
        // Same pattern for speedField in slot 2, marking bit 0x4.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelModelTextColorEnable(ObservableField<Boolean> ModelModelTextColorEnable, int fieldId) {
        // Same pattern for textColorEnable in slot 3, marking bit 0x8.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelModelSetMaxLine(ObservableField<Integer> ModelModelSetMaxLine, int fieldId) {
        // Same pattern for setMaxLine in slot 4, marking bit 0x10.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing the flags under the lock means a change that arrives during this
        // pass sets fresh bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int modelModelStyleTextGet = 0;
        ObservableField<Integer> modelModelStyleText = null;
        int modelModelLightFieldGet = 0;
        ObservableField<Integer> modelModelLightField = null;
        FragmentModelBinding.OnClickListenerImpl modelModelOnClickAndroidViewViewOnClickListener = null;
        FragmentModelBinding.OnClickListenerImpl1 modelModelOnRadioClickAndroidViewViewOnClickListener = null;
        int modelModelSpeedFieldGet = 0;
        ObservableField<Integer> modelModelSpeedField = null;
        boolean modelModelTextColorEnableGet = false;
        ObservableField<Boolean> modelModelTextColorEnable = null;
        int colorFromResourceMboundView13 = 0;
        int colorFromResourceMboundView9 = 0;
        int modelModelSetMaxLineGet = 0;
        ObservableField<Integer> modelModelSetMaxLine = null;
        ModelViewModel modelModel = mModelModel;

        // 0x7f covers bits 0–6, every bit that can be stored in mDirtyFlags, so any pending work
        // enters the read phase.
        if ((dirtyFlags & 0x7fL) != 0) {


            // Entered when styleText changed (0x1), the model was replaced (0x20) or everything
            // was invalidated (0x40).
            if ((dirtyFlags & 0x61L) != 0) {

                    if (modelModel != null) {
                        // read modelModel.styleText
                        modelModelStyleText = modelModel.getStyleText();
                    }
                    // Called even with a null field. It moves slot 0's listener from the old
                    // ObservableField to the new one, or drops it when there is no model.
                    updateRegistration(0, modelModelStyleText);


                    if (modelModelStyleText != null) {
                        // read modelModel.styleText.get()
                        modelModelStyleTextGet = ViewDataBinding.safeUnbox(modelModelStyleText.get());
                    }
            }
            // Mask 0x62 is lightField (0x2) plus model and full invalidation. The value falls back
            // to 0 the same way.
            if ((dirtyFlags & 0x62L) != 0) {

                    if (modelModel != null) {
                        // read modelModel.lightField
                        modelModelLightField = modelModel.getLightField();
                    }
                    updateRegistration(1, modelModelLightField);


                    if (modelModelLightField != null) {
                        // read modelModel.lightField.get()
                        modelModelLightFieldGet = ViewDataBinding.safeUnbox(modelModelLightField.get());
                    }
            }
            // Listeners depend only on which model is bound, so no field bit is in this mask.
            if ((dirtyFlags & 0x60L) != 0) {


                    // With a null model both listeners stay null, so the pass below removes click
                    // handling from all the views.
                    if (modelModel != null) {
                        // read (modelModel::onClick)
                        modelModelOnClickAndroidViewViewOnClickListener = (((mModelModelOnClickAndroidViewViewOnClickListener == null) ? (mModelModelOnClickAndroidViewViewOnClickListener = new FragmentModelBinding.OnClickListenerImpl()) : mModelModelOnClickAndroidViewViewOnClickListener).setValue(modelModel));
                        // read (modelModel::onRadioClick)
                        modelModelOnRadioClickAndroidViewViewOnClickListener = (((mModelModelOnRadioClickAndroidViewViewOnClickListener == null) ? (mModelModelOnRadioClickAndroidViewViewOnClickListener = new FragmentModelBinding.OnClickListenerImpl1()) : mModelModelOnRadioClickAndroidViewViewOnClickListener).setValue(modelModel));
                    }
            }
            // Mask 0x64 is speedField (0x4) plus model and full invalidation. A null model or
            // field leaves the value at 0.
            if ((dirtyFlags & 0x64L) != 0) {

                    if (modelModel != null) {
                        // read modelModel.speedField
                        modelModelSpeedField = modelModel.getSpeedField();
                    }
                    updateRegistration(2, modelModelSpeedField);


                    if (modelModelSpeedField != null) {
                        // read modelModel.speedField.get()
                        modelModelSpeedFieldGet = ViewDataBinding.safeUnbox(modelModelSpeedField.get());
                    }
            }
            // Mask 0x68 is textColorEnable (0x8) plus model and full invalidation. A null Boolean
            // unboxes to false.
            if ((dirtyFlags & 0x68L) != 0) {

                    if (modelModel != null) {
                        // read modelModel.textColorEnable
                        modelModelTextColorEnable = modelModel.getTextColorEnable();
                    }
                    updateRegistration(3, modelModelTextColorEnable);


                    if (modelModelTextColorEnable != null) {
                        // read modelModel.textColorEnable.get()
                        modelModelTextColorEnableGet = ViewDataBinding.safeUnbox(modelModelTextColorEnable.get());
                    }
                if((dirtyFlags & 0x68L) != 0) {
                    if(modelModelTextColorEnableGet) {
                            dirtyFlags |= 0x100L;
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                            dirtyFlags |= 0x200L;
                    }
                }

                // read modelModelTextColorEnable.get() ? @color/seekbar_bg : @color/black
                colorFromResourceMboundView13 = ((modelModelTextColorEnableGet) ? (getColorFromResource(mboundView13, R.color.seekbar_bg)) : (getColorFromResource(mboundView13, R.color.black)));
                // read modelModelTextColorEnable.get() ? @color/seekbar_bg : @color/black
                colorFromResourceMboundView9 = ((modelModelTextColorEnableGet) ? (getColorFromResource(mboundView9, R.color.seekbar_bg)) : (getColorFromResource(mboundView9, R.color.black)));
            }
            // Mask 0x70 is setMaxLine (0x10) plus model and full invalidation. The value defaults
            // to 0 when the model or field is null.
            if ((dirtyFlags & 0x70L) != 0) {

                    if (modelModel != null) {
                        // read modelModel.setMaxLine
                        modelModelSetMaxLine = modelModel.getSetMaxLine();
                    }
                    updateRegistration(4, modelModelSetMaxLine);


                    if (modelModelSetMaxLine != null) {
                        // read modelModel.setMaxLine.get()
                        modelModelSetMaxLineGet = ViewDataBinding.safeUnbox(modelModelSetMaxLine.get());
                    }
            }
        }
        // The same two listeners are shared across the views: the four image views use the onClick
        // forwarder and the eight radio buttons use the onRadioClick forwarder.
        if ((dirtyFlags & 0x60L) != 0) {

            this.addLight.setOnClickListener(modelModelOnClickAndroidViewViewOnClickListener);
            this.addSpeed.setOnClickListener(modelModelOnClickAndroidViewViewOnClickListener);
            this.blue2Check.setOnClickListener(modelModelOnRadioClickAndroidViewViewOnClickListener);
            this.blueCheck.setOnClickListener(modelModelOnRadioClickAndroidViewViewOnClickListener);
            this.colorfulCheck.setOnClickListener(modelModelOnRadioClickAndroidViewViewOnClickListener);
            this.greenCheck.setOnClickListener(modelModelOnRadioClickAndroidViewViewOnClickListener);
            this.jianLight.setOnClickListener(modelModelOnClickAndroidViewViewOnClickListener);
            this.jianSpeed.setOnClickListener(modelModelOnClickAndroidViewViewOnClickListener);
            this.musicalrgythmCheck.setOnClickListener(modelModelOnRadioClickAndroidViewViewOnClickListener);
            this.purpleCheck.setOnClickListener(modelModelOnRadioClickAndroidViewViewOnClickListener);
            this.redCheck.setOnClickListener(modelModelOnRadioClickAndroidViewViewOnClickListener);
            this.yellowCheck.setOnClickListener(modelModelOnRadioClickAndroidViewViewOnClickListener);
        }
        // Each radio button gets the same style value, which is 0 when no model or field is
        // present.
        if ((dirtyFlags & 0x61L) != 0) {

            ViewAdapter.setTextStyle(this.blue2Check, modelModelStyleTextGet);
            ViewAdapter.setTextStyle(this.blueCheck, modelModelStyleTextGet);
            ViewAdapter.setTextStyle(this.colorfulCheck, modelModelStyleTextGet);
            ViewAdapter.setTextStyle(this.greenCheck, modelModelStyleTextGet);
            ViewAdapter.setTextStyle(this.musicalrgythmCheck, modelModelStyleTextGet);
            ViewAdapter.setTextStyle(this.purpleCheck, modelModelStyleTextGet);
            ViewAdapter.setTextStyle(this.redCheck, modelModelStyleTextGet);
            ViewAdapter.setTextStyle(this.yellowCheck, modelModelStyleTextGet);
        }
        // Each radio button gets the same line value from setMaxLine, 0 by default.
        if ((dirtyFlags & 0x70L) != 0) {

            ViewAdapter.setTextLine(this.blue2Check, modelModelSetMaxLineGet);
            ViewAdapter.setTextLine(this.blueCheck, modelModelSetMaxLineGet);
            ViewAdapter.setTextLine(this.colorfulCheck, modelModelSetMaxLineGet);
            ViewAdapter.setTextLine(this.greenCheck, modelModelSetMaxLineGet);
            ViewAdapter.setTextLine(this.musicalrgythmCheck, modelModelSetMaxLineGet);
            ViewAdapter.setTextLine(this.purpleCheck, modelModelSetMaxLineGet);
            ViewAdapter.setTextLine(this.redCheck, modelModelSetMaxLineGet);
            ViewAdapter.setTextLine(this.yellowCheck, modelModelSetMaxLineGet);
        }
        // Applies the colors chosen in the read phase to the two text views at slots 13 and 9.
        if ((dirtyFlags & 0x68L) != 0) {

            this.mboundView13.setTextColor(colorFromResourceMboundView13);
            this.mboundView9.setTextColor(colorFromResourceMboundView9);
        }
        // modelSeek follows lightField, with progress 0 when there is no model.
        if ((dirtyFlags & 0x62L) != 0) {

            com.music.bluetoothmusic.ViewAdapter.setProgress(this.modelSeek, modelModelLightFieldGet);
        }
        // speedSeek follows speedField, with progress 0 when there is no model.
        if ((dirtyFlags & 0x64L) != 0) {

            com.music.bluetoothmusic.ViewAdapter.setProgress(this.speedSeek, modelModelSpeedFieldGet);
        }
    }
    @NonNull
    public static FragmentModelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the process-wide default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentModelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<FragmentModelBinding>inflate(inflater, R.layout.fragment_model, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentModelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentModelBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, then goes through bind, so the root tag check still applies.
        return bind(inflater.inflate(R.layout.fragment_model, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentModelBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentModelBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root carrying the fragment_model layout tag is accepted. Any other view throws
        // before construction, which keeps the slot casts in the constructor valid.
        if (!"layout/fragment_model_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentModelBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): modelModel.styleText
        flag 1 (0x2L): modelModel.lightField
        flag 2 (0x4L): modelModel.speedField
        flag 3 (0x8L): modelModel.textColorEnable
        flag 4 (0x10L): modelModel.setMaxLine
        flag 5 (0x20L): modelModel
        flag 6 (0x40L): null
        flag 7 (0x80L): @color/black
        flag 8 (0x100L): @color/seekbar_bg
        flag 9 (0x200L): @color/black
        flag 10 (0x400L): @color/seekbar_bg
    flag mapping end*/
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * setValue returns null for a null model, so the caller installs no listener. onClick
         * therefore needs a prior non-null setValue to have a target.
         */
        private ModelViewModel value;
        public OnClickListenerImpl setValue(ModelViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            this.value.onClick(arg0); 
        }
}
    /**
     * Same forwarding scheme as OnClickListenerImpl, but clicks go to the model's onRadioClick.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private ModelViewModel value;
        public OnClickListenerImpl1 setValue(ModelViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            this.value.onRadioClick(arg0); 
        }
}
}
