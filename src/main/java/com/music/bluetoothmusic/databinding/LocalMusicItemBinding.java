/*
 * Binds one row of a local music list to a LinearLayout holding a position TextView, a
 * VoisePlayingIcon and two TextViews for name and artist. Three variables (a MusicEntity, a
 * LocalMusicItemModel and a position string) and four observable fields of the entity each set a
 * bit in a shared dirty mask, and each of them requests a rebind. executeBindings takes that mask
 * under the lock and updates only the views whose bits are set. A click on the root row is sent
 * back through _internalCallbackOnClick to the model's ItemOnClick with the current entity and
 * position. The static inflate and bind methods are the ways to create an instance.
 */
package com.music.bluetoothmusic.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class LocalMusicItemBinding extends ViewDataBinding implements OnClickListener.Listener {

    /**
     * No included layouts and no views with plain ids, so mapBindings only collects the five views
     * tagged for binding.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * The position text; it is shown only while the entity's isChecked value is false.
     */
    @NonNull
    private final android.widget.TextView mboundView1;
    /**
     * Playing indicator, shown only while isChecked is true; its playing state comes from isPlay
     * through ViewAdapter.setVoisePlaying.
     */
    @NonNull
    private final com.music.bluetoothmusic.VoisePlayingIcon mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    // variables
    @Nullable
    private com.music.bluetoothmusic.Bean.MusicEntity mMusicEntity;
    /**
     * Read only when the row is clicked, so its dirty bit 0x20 is in no mask that executeBindings
     * tests.
     */
    @Nullable
    private com.music.bluetoothmusic.ItemViewModel.LocalMusicItemModel mLocalModel;
    @Nullable
    private java.lang.String mPosition;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * The view indices 0–4 used below match the mboundView fields, and their tags are cleared once
     * they are mapped.
     */
    public LocalMusicItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 4 is the number of observable fields this binding can listen to, which are the slots
        // 0–3 handled in onFieldChange.
        super(bindingComponent, root, 4);
        // Collects the 5 bound views into an array, indexed as they are read below.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (com.music.bluetoothmusic.VoisePlayingIcon) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        // Tags the root with this binding, and only after every view field has been assigned.
        setRootTag(root);
        // listeners
        mCallback1 = new OnClickListener(this, 1);
        // Replaces the all-ones starting mask with the single full-refresh bit and schedules the
        // first executeBindings.
        invalidateAll();
    }

    /**
     * Bit 0x80 forces every section of executeBindings to run, because each mask that it tests
     * includes 0x80.
     */
    @Override
    public void invalidateAll() {
        // The lock guards mDirtyFlags, which the setters and onFieldChange may write while
        // executeBindings is swapping it out.
        synchronized(this) {
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    /**
     * True while any dirty bit is still set, meaning executeBindings has not yet used the latest
     * changes.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sends a BR id to the matching typed setter. It returns false for an unknown id so the caller
     * can tell that the variable is not part of this layout; a value of the wrong type fails on
     * the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (com.music.bluetoothmusic.BR.musicEntity == variableId) {
            setMusicEntity((com.music.bluetoothmusic.Bean.MusicEntity) variable);
        }
        else if (com.music.bluetoothmusic.BR.localModel == variableId) {
            setLocalModel((com.music.bluetoothmusic.ItemViewModel.LocalMusicItemModel) variable);
        }
        else if (com.music.bluetoothmusic.BR.position == variableId) {
            setPosition((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x10 is in every entity mask (0x91, 0x92, 0x94, 0x98), so a new entity rereads name,
     * artist, isChecked and isPlay and moves all four listener registrations to the new entity's
     * fields.
     */
    public void setMusicEntity(@Nullable com.music.bluetoothmusic.Bean.MusicEntity MusicEntity) {
        this.mMusicEntity = MusicEntity;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(com.music.bluetoothmusic.BR.musicEntity);
        super.requestRebind();
    }
    @Nullable
    public com.music.bluetoothmusic.Bean.MusicEntity getMusicEntity() {
        return mMusicEntity;
    }

    /**
     * Sets bit 0x20 and requests a rebind. No view depends on it, and the click handler reads the
     * field directly.
     */
    public void setLocalModel(@Nullable com.music.bluetoothmusic.ItemViewModel.LocalMusicItemModel LocalModel) {
        this.mLocalModel = LocalModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(com.music.bluetoothmusic.BR.localModel);
        super.requestRebind();
    }
    @Nullable
    public com.music.bluetoothmusic.ItemViewModel.LocalMusicItemModel getLocalModel() {
        return mLocalModel;
    }

    /**
     * Bit 0x40 is matched by mask 0xc0, which sets the text of the position view and nothing else.
     */
    public void setPosition(@Nullable java.lang.String Position) {
        this.mPosition = Position;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(com.music.bluetoothmusic.BR.position);
        super.requestRebind();
    }
    @Nullable
    public java.lang.String getPosition() {
        return mPosition;
    }

    /**
     * localFieldId is the slot given to updateRegistration in executeBindings: 0 name, 1 artist, 2
     * isChecked, 3 isPlay. Returning true marks the binding dirty.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeMusicEntityName((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeMusicEntityArtist((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeMusicEntityIsChecked((android.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeMusicEntityIsPlay((android.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * Reacts only to field id 0, which sets bit 0x1. Any other id is ignored and returns false, so
     * no rebind follows.
     */
    private boolean onChangeMusicEntityName(android.databinding.ObservableField<java.lang.String> MusicEntityName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule as the name handler, but the change is recorded in bit 0x2, which the artist mask
     * 0x92 tests.
     */
    private boolean onChangeMusicEntityArtist(android.databinding.ObservableField<java.lang.String> MusicEntityArtist, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 drives mask 0x94, which recomputes the visibility of both the position text and the
     * playing icon.
     */
    private boolean onChangeMusicEntityIsChecked(android.databinding.ObservableField<java.lang.Boolean> MusicEntityIsChecked, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 drives mask 0x98, which passes the isPlay value to the playing icon.
     */
    private boolean onChangeMusicEntityIsPlay(android.databinding.ObservableField<java.lang.Boolean> MusicEntityIsPlay, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Takes the dirty mask and clears it under the lock, so a change that arrives while the views
     * are updating sets a fresh bit and causes another pass. The variables are then read once into
     * locals.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.music.bluetoothmusic.Bean.MusicEntity musicEntity = mMusicEntity;
        android.databinding.ObservableField<java.lang.String> musicEntityName = null;
        java.lang.String musicEntityNameGet = null;
        android.databinding.ObservableField<java.lang.String> musicEntityArtist = null;
        java.lang.Boolean musicEntityIsPlayGet = null;
        int boxLocalViewModelMusicEntityIsCheckedViewVISIBLEViewGONE = 0;
        java.lang.String musicEntityArtistGet = null;
        int boxLocalViewModelMusicEntityIsCheckedViewVISIBLEViewGONEBoxLocalViewModelMusicEntityIsCheckedViewGONEViewVISIBLE = 0;
        com.music.bluetoothmusic.ItemViewModel.LocalMusicItemModel localModel = mLocalModel;
        android.databinding.ObservableField<java.lang.Boolean> musicEntityIsChecked = null;
        boolean javaLangBooleanTrueJavaLangObjectNull = false;
        java.lang.Boolean musicEntityIsCheckedGet = null;
        android.databinding.ObservableField<java.lang.Boolean> musicEntityIsPlay = null;
        java.lang.String position = mPosition;

        // 0x9f combines the four observable bits, the entity bit 0x10 and the full-refresh bit
        // 0x80. Without any of these, the entity is not read at all.
        if ((dirtyFlags & 0x9fL) != 0) {


            // Runs when the name changed, the entity changed, or everything was invalidated.
            // Registering slot 0 with null when there is no entity stops it listening to an old
            // entity's field.
            if ((dirtyFlags & 0x91L) != 0) {

                    if (musicEntity != null) {
                        // read MusicEntity.name
                        musicEntityName = musicEntity.getName();
                    }
                    updateRegistration(0, musicEntityName);


                    if (musicEntityName != null) {
                        // read MusicEntity.name.get()
                        musicEntityNameGet = musicEntityName.get();
                    }
            }
            // Same pattern as the name, but for artist, slot 1 and bit 0x2.
            if ((dirtyFlags & 0x92L) != 0) {

                    if (musicEntity != null) {
                        // read MusicEntity.artist
                        musicEntityArtist = musicEntity.getArtist();
                    }
                    updateRegistration(1, musicEntityArtist);


                    if (musicEntityArtist != null) {
                        // read MusicEntity.artist.get()
                        musicEntityArtistGet = musicEntityArtist.get();
                    }
            }
            // safeUnbox turns a null Boolean into false. So with no entity, or an isChecked
            // holding null, the position text is VISIBLE and the icon is GONE. With true, the icon
            // is VISIBLE and the text is GONE.
            if ((dirtyFlags & 0x94L) != 0) {

                    if (musicEntity != null) {
                        // read MusicEntity.isChecked
                        musicEntityIsChecked = musicEntity.isChecked();
                    }
                    updateRegistration(2, musicEntityIsChecked);


                    if (musicEntityIsChecked != null) {
                        // read MusicEntity.isChecked.get()
                        musicEntityIsCheckedGet = musicEntityIsChecked.get();
                    }


                    // read MusicEntity.isChecked.get()
                    javaLangBooleanTrueJavaLangObjectNull = android.databinding.ViewDataBinding.safeUnbox(musicEntityIsCheckedGet) ? true : false;
                if((dirtyFlags & 0x94L) != 0) {
                    if(javaLangBooleanTrueJavaLangObjectNull) {
                            dirtyFlags |= 0x200L;
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                            dirtyFlags |= 0x400L;
                    }
                }

                    // read MusicEntity.isChecked.get() ? View.VISIBLE : View.GONE
                    boxLocalViewModelMusicEntityIsCheckedViewVISIBLEViewGONE = android.databinding.ViewDataBinding.safeUnbox(musicEntityIsCheckedGet) ? android.view.View.VISIBLE : android.view.View.GONE;
                    // read !MusicEntity.isChecked.get() ? View.VISIBLE : View.GONE
                    boxLocalViewModelMusicEntityIsCheckedViewVISIBLEViewGONEBoxLocalViewModelMusicEntityIsCheckedViewGONEViewVISIBLE = android.databinding.ViewDataBinding.safeUnbox(musicEntityIsCheckedGet) ? android.view.View.GONE : android.view.View.VISIBLE;
            }
            // Reads isPlay for the icon. It stays null when there is no entity or no field, and
            // the value goes to setVoisePlaying as a Boolean without being unboxed.
            if ((dirtyFlags & 0x98L) != 0) {

                    if (musicEntity != null) {
                        // read MusicEntity.isPlay
                        musicEntityIsPlay = musicEntity.isPlay();
                    }
                    updateRegistration(3, musicEntityIsPlay);


                    if (musicEntityIsPlay != null) {
                        // read MusicEntity.isPlay.get()
                        musicEntityIsPlayGet = musicEntityIsPlay.get();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x80L) != 0) {

            // The click listener is attached only on a full refresh, because mCallback1 never
            // changes after the constructor.
            this.mboundView0.setOnClickListener(mCallback1);
        }
        // Runs when only the position changed (0x40) or on a full refresh (0x80). A null position
        // is passed straight to setText.
        if ((dirtyFlags & 0xc0L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, position);
        }
        // Both visibilities are applied together, so exactly one of the position text and the icon
        // is VISIBLE at a time.
        if ((dirtyFlags & 0x94L) != 0) {

            this.mboundView1.setVisibility(boxLocalViewModelMusicEntityIsCheckedViewVISIBLEViewGONEBoxLocalViewModelMusicEntityIsCheckedViewGONEViewVISIBLE);
            this.mboundView2.setVisibility(boxLocalViewModelMusicEntityIsCheckedViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x98L) != 0) {

            com.music.bluetoothmusic.ViewAdapter.setVoisePlaying(this.mboundView2, musicEntityIsPlayGet);
        }
        if ((dirtyFlags & 0x91L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, musicEntityNameGet);
        }
        if ((dirtyFlags & 0x92L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, musicEntityArtistGet);
        }
    }
    // Listener Stub Implementations
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localModel != null
        boolean localModelJavaLangObjectNull = false;
        // localModel
        com.music.bluetoothmusic.ItemViewModel.LocalMusicItemModel localModel = mLocalModel;
        // musicEntity
        com.music.bluetoothmusic.Bean.MusicEntity musicEntity = mMusicEntity;
        // localModel != null
        localModelJavaLangObjectNull = (localModel) != (null);
        // position
        java.lang.String position = mPosition;



        // With no LocalMusicItemModel set, the click is dropped. Otherwise the entity and position
        // passed on are the values at click time and may be null.
        if (localModelJavaLangObjectNull) {


            localModel.ItemOnClick(musicEntity, position);
        }
    }

    /**
     * Uses the default DataBindingComponent, and passes root and attachToRoot through to
     * DataBindingUtil for the local_music_item layout.
     */
    @NonNull
    public static LocalMusicItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LocalMusicItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<LocalMusicItemBinding>inflate(inflater, com.music.bluetoothmusic.R.layout.local_music_item, root, attachToRoot, bindingComponent);
    }
    /**
     * Inflates without a parent and so does not attach the view. The result is then checked and
     * wrapped by bind.
     */
    @NonNull
    public static LocalMusicItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LocalMusicItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.music.bluetoothmusic.R.layout.local_music_item, null, false), bindingComponent);
    }
    @NonNull
    public static LocalMusicItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Accepts only a view whose tag is the layout tag of local_music_item. Any other tag,
     * including a missing one, throws a RuntimeException instead of building the binding on the
     * wrong view.
     */
    @NonNull
    public static LocalMusicItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/local_music_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LocalMusicItemBinding(bindingComponent, view);
    }

}
