/*
 * Binds one MusicInfo to a list row that shows an icon and a name. Setting the item, or a change
 * in its name or icon field, ORs a bit into mDirtyFlags. executeBindings takes and clears those
 * bits under the lock, registers the name and icon observables in slots 0 and 1, and updates only
 * the image or the text whose bits are set. The static inflate and bind factories build instances
 * and reject a root view whose tag is not this layout's.
 */
package com.music.bluetoothmusic.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.Drawable;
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
import com.music.bluetoothmusic.Bean.MusicInfo;
import com.music.bluetoothmusic.R;

/**
 * Holds the row's root layout, an ImageView for the icon and a TextView for the name.
 */
public class MusicItemLayoutBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Bit layout: 1 name, 2 icon, 4 the musicItem variable, 8 full invalidation.
     */
    private long mDirtyFlags;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final ImageView mboundView1;
    @NonNull
    private final TextView mboundView2;
    @Nullable
    private MusicInfo mMusicItem;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    public MusicItemLayoutBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Two observable slots, one for the name and one for the icon; mapBindings looks up three
        // views.
        super(bindingComponent, root, 2);
        this.mDirtyFlags = -1;
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }
    public void invalidateAll() {
        synchronized(this) {
            // 8 is in both group masks (13 and 14), so it refreshes the icon and the name.
            this.mDirtyFlags = 8;
        }
        this.requestRebind();
    }
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0;
        }
    }
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean result = true;
        // Only musicItem is accepted. Any other id returns false.
        if(BR.musicItem == variableId) {
            // The cast throws ClassCastException if the value is not a MusicInfo.
            this.setMusicItem((MusicInfo)variable);
        } else {
            result = false;
        }
        return result;
    }
    public void setMusicItem(@Nullable MusicInfo MusicItem) {
        this.mMusicItem = MusicItem;
        synchronized(this) {
            // Bit 4 is also in both masks, so a new item, or null, refreshes the row.
            this.mDirtyFlags |= 4;
        }
        this.notifyPropertyChanged(BR.musicItem);
        super.requestRebind();
    }
    @Nullable
    public MusicInfo getMusicItem() {
        return this.mMusicItem;
    }
    /**
     * Slot 0 is the name field and slot 1 the icon field, as registered in executeBindings.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch(localFieldId) {
        case 0:
            return this.onChangeMusicItemName((ObservableField)object, fieldId);
        case 1:
            return this.onChangeMusicItemIcon((ObservableField)object, fieldId);
        default:
            return false;
        }
    }
    private boolean onChangeMusicItemName(ObservableField<String> observableField, int fieldId) {
        // Only field id 0, the id an ObservableField change uses, marks the name dirty.
        if(fieldId != 0) {
            return false;
        }
        synchronized(this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }
    private boolean onChangeMusicItemIcon(ObservableField<Drawable> observableField, int fieldId) {
        if(fieldId != 0) {
            return false;
        }
        synchronized(this) {
            this.mDirtyFlags |= 2;
        }
        return true;
    }

    /**
     * The bits are copied and cleared under the lock, so a change that arrives during the pass
     * schedules another one.
     */
    protected void executeBindings() {
        long dirtyFlags;
        String musicItemName;
        ObservableField<Drawable> musicItemIcon2;
        ObservableField<String> musicItemName2;
        Drawable musicItemIcon3 = null;
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        MusicInfo musicItem = this.mMusicItem;
        // 15 covers all four bits; with none set, both views keep their current content.
        if((dirtyFlags & 15) != 0) {
            // 13 is 8+4+1. If only the name changed, dirtyFlags is 1, so this runs and the icon
            // block (14) is skipped.
            if((dirtyFlags & 13) != 0) {
                musicItemName2 = null;
                if(musicItem != null) {
                    musicItemName2 = musicItem.getName();
                }
                this.updateRegistration(0, musicItemName2);
                // A null item or field gives a null name, which clears the text.
                musicItemName = musicItemName2 == null ? null : musicItemName2.get();
            } else {
                musicItemName = null;
            }
            if((dirtyFlags & 14) != 0) {
                musicItemIcon2 = null;
                if(musicItem != null) {
                    musicItemIcon2 = musicItem.getIcon();
                }
                // Registering null when there is no item drops the listener on the previous item's
                // icon.
                this.updateRegistration(1, musicItemIcon2);
                if(musicItemIcon2 != null) {
                    musicItemIcon3 = musicItemIcon2.get();
                }
            }
        } else {
            musicItemName = null;
        }
        if((dirtyFlags & 14) != 0) {
            // Sets the icon only when its group is dirty; a null drawable clears the image.
            ImageViewBindingAdapter.setImageDrawable(this.mboundView1, musicItemIcon3);
        }
        if((dirtyFlags & 13) != 0) {
            TextViewBindingAdapter.setText(this.mboundView2, musicItemName);
        }
    }

    @NonNull
    public static MusicItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return MusicItemLayoutBinding.inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static MusicItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflates through DataBindingUtil with the given parent and attach flag.
        return DataBindingUtil.inflate(inflater, R.layout.music_item_layout, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static MusicItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return MusicItemLayoutBinding.inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static MusicItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and then goes through bind, so the tag check applies.
        return MusicItemLayoutBinding.bind(inflater.inflate(R.layout.music_item_layout, null, false), bindingComponent);
    }
    @NonNull
    public static MusicItemLayoutBinding bind(@NonNull View view) {
        return MusicItemLayoutBinding.bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static MusicItemLayoutBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any other tag means the view is not this row layout, and a RuntimeException is thrown.
        if("layout/music_item_layout_0".equals(view.getTag())) {
            return new MusicItemLayoutBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
    }
}
