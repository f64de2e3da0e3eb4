/*
 * Connects the fragment_music layout's ViewPager to a MusicViewModel. executeBindings reads the
 * item list, page titles, pager adapter and item binding from the model and passes all four to
 * BindingCollectionAdapters.setAdapter. One observable slot watches the items list. Dirty bits are
 * 0x1 for the list, 0x2 for the model and 0x4 for a full invalidation, and any of them reapplies
 * the whole pager setup.
 */
package com.music.bluetoothmusic.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableArrayList;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.music.bluetoothmusic.BR;
import com.music.bluetoothmusic.R;
import com.music.bluetoothmusic.ViewModel.MusicViewModel;
import com.zk.library.Base.ItemViewModel;

import me.tatarka.bindingcollectionadapter2.BindingCollectionAdapters;
import me.tatarka.bindingcollectionadapter2.BindingViewPagerAdapter;
import me.tatarka.bindingcollectionadapter2.ItemBinding;

public class FragmentMusicBinding extends ViewDataBinding{
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // tabLayout takes slot 2 and is found by id. It has no bound expression, so its tag is
        // left in place.
        sViewsWithIds.put(R.id.tabLayout, 2);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    public final TabLayout tabLayout;
    @NonNull
    public final ViewPager viewPager;
    @Nullable
    private MusicViewModel mMusicModel;
    private long mDirtyFlags = -1L;

    public FragmentMusicBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observable slot, used for the items list in onFieldChange and updateRegistration.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tabLayout = (TabLayout) bindings[2];
        this.viewPager = (ViewPager) bindings[1];
        this.viewPager.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is inside the 0x7 mask used by executeBindings, so this alone forces the
                // pager to be rebuilt.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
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
        // Only musicModel is accepted; other ids return false.
        if (BR.musicModel == variableId) {
            setMusicModel((MusicViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setMusicModel(@Nullable MusicViewModel MusicModel) {
        this.mMusicModel = MusicModel;
        synchronized(this) {
            // Bit 0x2 is set after the field is assigned, so the scheduled pass reads the new
            // model.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.musicModel);
        super.requestRebind();
    }
    @Nullable
    public MusicViewModel getMusicModel() {
        return mMusicModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 exists. Other ids return false and trigger no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeMusicModelItems((ObservableArrayList<ItemViewModel<MusicViewModel>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMusicModelItems(ObservableArrayList<ItemViewModel<MusicViewModel>> MusicModelItems, int fieldId) {
        // Only fieldId 0 marks the list dirty. Other ids return false and schedule no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags under the lock keeps changes made during this pass for the
        // next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ObservableArrayList<ItemViewModel<MusicViewModel>> musicModelItems = null;
        ItemBinding musicModelItemBinding = null;
        BindingViewPagerAdapter.PageTitles musicModelPagerTitle = null;
        BindingViewPagerAdapter musicModelAdapter = null;
        MusicViewModel musicModel = mMusicModel;

        if ((dirtyFlags & 0x7L) != 0) {

                    // With a null model all four values stay null and are passed through to
                    // setAdapter as null.
                    if (musicModel != null) {
                        // read musicModel.items
                        musicModelItems = musicModel.getItems();
                        // read musicModel.pagerTitle
                        musicModelPagerTitle = musicModel.getPagerTitle();
                        // read musicModel.adapter
                        musicModelAdapter = musicModel.getAdapter();
                        // read musicModel.itemBinding
                        musicModelItemBinding = musicModel.getItemBinding();
                    }
                    // Moves slot 0's listener to the current items list, or removes it when the
                    // model is null. A later list change sets bit 0x1 and reruns this method.
                    updateRegistration(0, musicModelItems);
        }
        // Uses the same mask as the read phase, so every trigger both re-reads the four values and
        // reapplies them together.
        if ((dirtyFlags & 0x7L) != 0) {

            me.tatarka.bindingcollectionadapter2.BindingCollectionAdapters.setAdapter(this.viewPager, musicModelItemBinding, musicModelItems, musicModelAdapter, musicModelPagerTitle);
        }
    }
    @NonNull
    public static FragmentMusicBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default DataBindingComponent, like the other overloads without a component
        // argument.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentMusicBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<FragmentMusicBinding>inflate(inflater, R.layout.fragment_music, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentMusicBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentMusicBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, then bind checks the root tag before construction.
        return bind(inflater.inflate(R.layout.fragment_music, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentMusicBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentMusicBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A root without the fragment_music layout tag throws RuntimeException, which guards the
        // slot casts in the constructor.
        if (!"layout/fragment_music_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentMusicBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): musicModel.items
        flag 1 (0x2L): musicModel
        flag 2 (0x4L): null
    flag mapping end*/
}
