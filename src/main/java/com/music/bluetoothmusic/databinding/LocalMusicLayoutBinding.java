/*
 * Binds a LocalMusicItemModel to a layout that holds a track list, a seek bar, duration and
 * progress text, and four buttons. Setting the model, or a change in any of its seven observed
 * fields, ORs a bit into mDirtyFlags and requests a rebind. executeBindings then takes and clears
 * those bits under the lock and refreshes only the views whose bits are set. On each pass it
 * registers the model's observables in numbered slots 0 to 6, so onFieldChange can turn a change
 * notification back into the right bit. Instances come from the inflate and bind factories, which
 * require the root view to carry this layout's tag.
 */
package com.music.bluetoothmusic.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.music.bluetoothmusic.BR;
import com.music.bluetoothmusic.Bean.MusicEntity;
import com.music.bluetoothmusic.ItemViewModel.LocalMusicItemModel;
import com.music.bluetoothmusic.R;
import com.music.bluetoothmusic.ViewAdapter;
import com.warkiz.widget.IndicatorSeekBar;

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import me.tatarka.bindingcollectionadapter2.ItemBinding;

import org.cs.tec.library.binding.command.BindingCommand;

/**
 * Holds the nine views of the layout; six TextViews are public, and the root, the list and the
 * seek bar stay private.
 */
public class LocalMusicLayoutBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final TextView musicDuration;
    @NonNull
    public final TextView musicLast;
    @NonNull
    public final TextView musicModel;
    @NonNull
    public final TextView musicNext;
    @NonNull
    public final TextView musicPlay;
    @NonNull
    public final TextView musicProgress;
    /**
     * Created on the first bind that has a model, then reused; each rebind only swaps the model it
     * forwards to.
     */
    private OnClickListenerImpl mLocalMusicOnClickAndroidViewViewOnClickListener;
    @Nullable
    private LocalMusicItemModel mLocalMusic;
    /**
     * Bit layout: 1 modelDrawable, 2 isPlaying, 4 items, 8 durationInt, 16 duration, 32
     * progressInt, 64 progress, 128 the localMusic variable, 256 full invalidation.
     */
    private long mDirtyFlags;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final RecyclerView mboundView1;
    @NonNull
    private final IndicatorSeekBar mboundView3;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    /**
     * The 7 passed to super is the number of observable slots, matching localFieldId 0 to 6 in
     * onFieldChange; mapBindings scans for 9 bound views.
     */
    public LocalMusicLayoutBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 7);
        // Sets every bit for now; invalidateAll at the end of the constructor replaces this with
        // 256.
        this.mDirtyFlags = -1;
        // Array positions are binding indices, not screen order; for example musicProgress is
        // index 2 and musicDuration is index 4.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Each view's tag is cleared once the view has been looked up.
        this.mboundView0.setTag(null);
        this.mboundView1 = (RecyclerView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (IndicatorSeekBar) bindings[3];
        this.mboundView3.setTag(null);
        this.musicDuration = (TextView) bindings[4];
        this.musicDuration.setTag(null);
        this.musicLast = (TextView) bindings[6];
        this.musicLast.setTag(null);
        this.musicModel = (TextView) bindings[5];
        this.musicModel.setTag(null);
        this.musicNext = (TextView) bindings[8];
        this.musicNext.setTag(null);
        this.musicPlay = (TextView) bindings[7];
        this.musicPlay.setTag(null);
        this.musicProgress = (TextView) bindings[2];
        this.musicProgress.setTag(null);
        this.setRootTag(root);
        // Schedules the first full bind; the views show nothing from the model until
        // executeBindings runs.
        this.invalidateAll();
    }
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, because every mask tested in executeBindings includes 256,
            // so this one bit makes each group recompute.
            this.mDirtyFlags = 256;
        }
        this.requestRebind();
    }
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is still set, so after setLocalMusic or a field change it stays
            // true until executeBindings clears the bits.
            return this.mDirtyFlags != 0;
        }
    }
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean result = true;
        // Only localMusic is accepted. Returning false tells the caller this
        // layout has no such variable.
        if(BR.localMusic == variableId) {
            // The cast throws ClassCastException if the value is not a LocalMusicItemModel.
            this.setLocalMusic((LocalMusicItemModel)variable);
        } else {
            result = false;
        }
        return result;
    }
    public void setLocalMusic(@Nullable LocalMusicItemModel LocalMusic) {
        this.mLocalMusic = LocalMusic;
        synchronized(this) {
            // Bit 128 is also in every group mask, so a new model, or null, refreshes all views.
            this.mDirtyFlags |= 128;
        }
        // Tells observers of this binding that localMusic changed before the rebind is requested.
        this.notifyPropertyChanged(BR.localMusic);
        super.requestRebind();
    }
    @Nullable
    public LocalMusicItemModel getLocalMusic() {
        return this.mLocalMusic;
    }
    /**
     * The slot numbers match the updateRegistration calls in executeBindings, so slot 3 always
     * means the durationInt field.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch(localFieldId) {
        case 0:
            return this.onChangeLocalMusicModelDrawable((ObservableField)object, fieldId);
        case 1:
            return this.onChangeLocalMusicIsPlaying((ObservableField)object, fieldId);
        case 2:
            return this.onChangeLocalMusicItems((ObservableArrayList)object, fieldId);
        case 3:
            return this.onChangeLocalMusicDurationInt((ObservableField)object, fieldId);
        case 4:
            return this.onChangeLocalMusicDuration((ObservableField)object, fieldId);
        case 5:
            return this.onChangeLocalMusicProgressInt((ObservableField)object, fieldId);
        case 6:
            return this.onChangeLocalMusicProgress((ObservableField)object, fieldId);
        default:
            return false;
        }
    }
    private boolean onChangeLocalMusicModelDrawable(ObservableField<Drawable> observableField, int fieldId) {
        // An ObservableField reports a value change with field id 0; other ids are ignored, and
        // returning false leaves the binding unchanged.
        if(fieldId != 0) {
            return false;
        }
        synchronized(this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }
    private boolean onChangeLocalMusicIsPlaying(ObservableField<Boolean> observableField, int fieldId) {
        if(fieldId != 0) {
            return false;
        }
        synchronized(this) {
            this.mDirtyFlags |= 2;
        }
        return true;
    }
    private boolean onChangeLocalMusicItems(ObservableArrayList<MusicEntity> observableArrayList, int fieldId) {
        if(fieldId != 0) {
            return false;
        }
        synchronized(this) {
            this.mDirtyFlags |= 4;
        }
        return true;
    }
    private boolean onChangeLocalMusicDurationInt(ObservableField<Integer> observableField, int fieldId) {
        if(fieldId != 0) {
            return false;
        }
        synchronized(this) {
            this.mDirtyFlags |= 8;
        }
        return true;
    }
    private boolean onChangeLocalMusicDuration(ObservableField<String> observableField, int fieldId) {
        if(fieldId != 0) {
            return false;
        }
        synchronized(this) {
            this.mDirtyFlags |= 16;
        }
        return true;
    }
    private boolean onChangeLocalMusicProgressInt(ObservableField<Integer> observableField, int fieldId) {
        if(fieldId != 0) {
            return false;
        }
        synchronized(this) {
            this.mDirtyFlags |= 32;
        }
        return true;
    }
    private boolean onChangeLocalMusicProgress(ObservableField<String> observableField, int fieldId) {
        if(fieldId != 0) {
            return false;
        }
        synchronized(this) {
            this.mDirtyFlags |= 64;
        }
        return true;
    }

    /**
     * The flags are copied and zeroed under the lock, so a change that arrives during this pass
     * sets a new bit and triggers another pass.
     */
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        LocalMusicItemModel localMusic = this.mLocalMusic;
        ItemBinding localMusicItemBinding = null;
        ObservableArrayList localMusicItems = null;
        BindingRecyclerViewAdapter localMusicAdapter = null;
        BindingRecyclerViewAdapter.ViewHolderFactory localMusicViewHolder = null;
        BindingCommand<Integer> localMusicCommand = null;
        int localMusicProgressInt = 0;
        int localMusicDurationInt = 0;
        View.OnClickListener localMusicOnClickAndroidViewViewOnClickListener = null;
        Drawable localMusicIsPlayingMusicPlayAndroidDrawableMusicPlay = null;
        Drawable localMusicModelDrawable = null;
        String localMusicDuration = null;
        String localMusicProgress = null;
        // 511 covers bits 1 through 256; when none is set the pass does nothing.
        if((dirtyFlags & 511) != 0) {
            // 385 is 256+128+1. If only the mode drawable changed, dirtyFlags is 1, this block
            // runs, and the isPlaying block (386) is skipped.
            if((dirtyFlags & 385) != 0) {
                ObservableField<Drawable> localMusicModelDrawable2 = null;
                if(localMusic != null) {
                    localMusicModelDrawable2 = localMusic.getModelDrawable();
                }
                // With no model this registers null, which drops the listener on the previous
                // model's field.
                this.updateRegistration(0, localMusicModelDrawable2);
                if(localMusicModelDrawable2 != null) {
                    localMusicModelDrawable = localMusicModelDrawable2.get();
                }
            }
            if((dirtyFlags & 388) != 0) {
                if(localMusic != null) {
                    localMusicItemBinding = localMusic.getItemBinding();
                    localMusicViewHolder = localMusic.getViewHolder();
                    localMusicItems = localMusic.getItems();
                    localMusicAdapter = localMusic.getAdapter();
                }
                // Slot 2 watches the list itself, so replacing the model moves the listener to the
                // new list.
                this.updateRegistration(2, localMusicItems);
            }
            if((dirtyFlags & 386) != 0) {
                ObservableField<Boolean> localMusicIsPlaying2 = null;
                Boolean localMusicIsPlaying = null;
                if(localMusic != null) {
                    localMusicIsPlaying2 = localMusic.isPlaying();
                }
                this.updateRegistration(1, localMusicIsPlaying2);
                if(localMusicIsPlaying2 != null) {
                    localMusicIsPlaying = localMusicIsPlaying2.get();
                }
                // The unbox helper turns a null Boolean into false.
                boolean androidDatabindingViewDataBindingSafeUnboxLocalMusicIsPlaying = ViewDataBinding.safeUnbox(localMusicIsPlaying);
                if((dirtyFlags & 386) != 0L) {
                    if(androidDatabindingViewDataBindingSafeUnboxLocalMusicIsPlaying) {
                        dirtyFlags |= 1024;
                    } else {
                        dirtyFlags |= 512;
                    }
                }
                TextView musicPlay = this.musicPlay;
                // Playing shows the pause drawable; false or null shows the play drawable.
                int id = androidDatabindingViewDataBindingSafeUnboxLocalMusicIsPlaying ? R.drawable.pause : R.drawable.play;
                localMusicIsPlayingMusicPlayAndroidDrawableMusicPlay = this.getDrawableFromResource(musicPlay, id);
            }
            // Only a new model or a full invalidation gets here. With a null model the listener
            // and command stay null, so the buttons and seek bar lose them.
            if((dirtyFlags & 384) != 0 && localMusic != null) {
                if(this.mLocalMusicOnClickAndroidViewViewOnClickListener == null) {
                    this.mLocalMusicOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl();
                }
                // setValue returns the shared instance for a non-null model.
                localMusicOnClickAndroidViewViewOnClickListener = this.mLocalMusicOnClickAndroidViewViewOnClickListener.setValue(localMusic);
                localMusicCommand = localMusic.getCommand();
            }
            if((dirtyFlags & 392) != 0) {
                ObservableField<Integer> localMusicDurationInt2 = null;
                if(localMusic != null) {
                    localMusicDurationInt2 = localMusic.getDurationInt();
                }
                this.updateRegistration(3, localMusicDurationInt2);
                // A missing field or a null value becomes 0 before it reaches the seek bar.
                localMusicDurationInt = ViewDataBinding.safeUnbox(localMusicDurationInt2 != null ? localMusicDurationInt2.get() : null);
            }
            if((dirtyFlags & 400) != 0) {
                ObservableField<String> localMusicDuration2 = null;
                if(localMusic != null) {
                    localMusicDuration2 = localMusic.getDuration();
                }
                this.updateRegistration(4, localMusicDuration2);
                if(localMusicDuration2 != null) {
                    localMusicDuration = localMusicDuration2.get();
                }
            }
            if((dirtyFlags & 416) != 0) {
                ObservableField<Integer> localMusicProgressInt2 = null;
                if(localMusic != null) {
                    localMusicProgressInt2 = localMusic.getProgressInt();
                }
                this.updateRegistration(5, localMusicProgressInt2);
                // A missing field or a null value also gives progress 0.
                localMusicProgressInt = ViewDataBinding.safeUnbox(localMusicProgressInt2 != null ? localMusicProgressInt2.get() : null);
            }
            if((dirtyFlags & 448) != 0) {
                ObservableField<String> localMusicProgress2 = null;
                if(localMusic != null) {
                    localMusicProgress2 = localMusic.getProgress();
                }
                this.updateRegistration(6, localMusicProgress2);
                if(localMusicProgress2 != null) {
                    localMusicProgress = localMusicProgress2.get();
                }
            }
        }
        if((dirtyFlags & 388) != 0) {
            // Runs when the list, the model or everything is dirty, passing the item binding,
            // list, adapter and view-holder factory taken from the model.
            BindingRecyclerViewAdapters.setAdapter(this.mboundView1, localMusicItemBinding, localMusicItems, localMusicAdapter, null, localMusicViewHolder);
        }
        if((dirtyFlags & 392) != 0) {
            // Duration and progress go to the same seek bar through separate calls, so each can
            // change alone.
            ViewAdapter.setDuration(this.mboundView3, localMusicDurationInt);
        }
        if((dirtyFlags & 416) != 0) {
            ViewAdapter.setProgress(this.mboundView3, localMusicProgressInt);
        }
        if((dirtyFlags & 384) != 0) {
            ViewAdapter.setSeekbar(this.mboundView3, localMusicCommand);
            // All four buttons share one listener, which hands the clicked view to the model's
            // onClick.
            this.musicLast.setOnClickListener(localMusicOnClickAndroidViewViewOnClickListener);
            this.musicModel.setOnClickListener(localMusicOnClickAndroidViewViewOnClickListener);
            this.musicNext.setOnClickListener(localMusicOnClickAndroidViewViewOnClickListener);
            this.musicPlay.setOnClickListener(localMusicOnClickAndroidViewViewOnClickListener);
        }
        if((dirtyFlags & 400) != 0) {
            TextViewBindingAdapter.setText(this.musicDuration, localMusicDuration);
        }
        if((dirtyFlags & 385) != 0) {
            // The mode button's top drawable follows the model's drawable field directly, and a
            // null value clears it.
            TextViewBindingAdapter.setDrawableTop(this.musicModel, localMusicModelDrawable);
        }
        if((dirtyFlags & 386) != 0) {
            // The play button's top drawable is the one chosen from isPlaying above.
            TextViewBindingAdapter.setDrawableTop(this.musicPlay, localMusicIsPlayingMusicPlayAndroidDrawableMusicPlay);
        }
        if((dirtyFlags & 448) != 0) {
            TextViewBindingAdapter.setText(this.musicProgress, localMusicProgress);
        }
    }
    @NonNull
    public static LocalMusicLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return LocalMusicLayoutBinding.inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LocalMusicLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.local_music_layout, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static LocalMusicLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return LocalMusicLayoutBinding.inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LocalMusicLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and then goes through bind, so the tag check below applies.
        return LocalMusicLayoutBinding.bind(inflater.inflate(R.layout.local_music_layout, null, false), bindingComponent);
    }
    @NonNull
    public static LocalMusicLayoutBinding bind(@NonNull View view) {
        return LocalMusicLayoutBinding.bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LocalMusicLayoutBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag; any other view throws RuntimeException and shows
        // the tag it found.
        if("layout/local_music_layout_0".equals(view.getTag())) {
            return new LocalMusicLayoutBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
    }
    /**
     * One instance serves all four buttons; it keeps the model last given to setValue.
     */
    public static class OnClickListenerImpl implements View.OnClickListener {
        private LocalMusicItemModel value;
        public OnClickListenerImpl setValue(LocalMusicItemModel value) {
            this.value = value;
            // Returning null for a null model lets a caller clear click listeners with the result.
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            // Forwards the clicked view to the model.
            this.value.onClick(arg0);
        }
    }
}
