/*
 * Resolves a layout to its generated binding and back. getDataBinder takes a layout id and the
 * inflated root, checks the root's tag against the one tag that layout may carry, and constructs
 * the matching binding class. getLayoutId goes the other way, from a root tag string to the layout
 * id. convertBrIdToString turns a variable id from BR into its name through InnerBrLookup. The
 * class keeps no state apart from that name table, so every method is a plain lookup and the order
 * of calls does not matter.
 */
package android.databinding;

/**
 * Created by DataBindingUtil and ViewDataBinding: maps each layout id and root tag of the app to
 * its binding class, and variable ids to their names.
 */
class DataBinderMapper  {
    // 14 or more makes ViewDataBinding keep the binding in the root's R.id.dataBinding tag.
    final static int TARGET_MIN_SDK = 21;
    public DataBinderMapper() {
    }
    /**
     * Each case pairs one layout id with one tag and one binding class, and that binding's
     * constructor then finds its own views under the root. Example: layoutId activity_home with a
     * root tagged "layout/activity_home_0" returns a new ActivityHomeBinding. The same id with a
     * root tagged "layout/device_items_0" throws IllegalArgumentException, because the tag must
     * match as well as the id.
     */
    public android.databinding.ViewDataBinding getDataBinder(android.databinding.DataBindingComponent bindingComponent, android.view.View view, int layoutId) {
        switch(layoutId) {
            case com.music.bluetoothmusic.R.layout.activity_home: {
                // Only the root view's own tag is read; the tags of its children play no part in
                // choosing the binding.
                final Object tag = view.getTag();
                // A missing tag gets its own RuntimeException, so a root with no tag at all can be
                // told apart from a root tagged for a different layout.
                if(tag == null) throw new java.lang.RuntimeException("view must have a tag");
                // The literal is the receiver of equals, so a tag of any other type compares
                // unequal and reaches the IllegalArgumentException instead of failing on a cast.
                if ("layout/activity_home_0".equals(tag)) {
                    return new com.music.bluetoothmusic.databinding.ActivityHomeBinding(bindingComponent, view);
                }
                // The received tag goes into the message, so the mismatch can be read from the
                // exception alone.
                throw new java.lang.IllegalArgumentException("The tag for activity_home is invalid. Received: " + tag);
            }
            case com.music.bluetoothmusic.R.layout.bluetooth_scan: {
                final Object tag = view.getTag();
                if(tag == null) throw new java.lang.RuntimeException("view must have a tag");
                if ("layout/bluetooth_scan_0".equals(tag)) {
                    return new com.music.bluetoothmusic.databinding.BluetoothScanBinding(bindingComponent, view);
                }
                throw new java.lang.IllegalArgumentException("The tag for bluetooth_scan is invalid. Received: " + tag);
            }
            case com.music.bluetoothmusic.R.layout.device_items: {
                final Object tag = view.getTag();
                if(tag == null) throw new java.lang.RuntimeException("view must have a tag");
                if ("layout/device_items_0".equals(tag)) {
                    return new com.music.bluetoothmusic.databinding.DeviceItemsBinding(bindingComponent, view);
                }
                throw new java.lang.IllegalArgumentException("The tag for device_items is invalid. Received: " + tag);
            }
            case com.music.bluetoothmusic.R.layout.fragment_color: {
                final Object tag = view.getTag();
                if(tag == null) throw new java.lang.RuntimeException("view must have a tag");
                if ("layout/fragment_color_0".equals(tag)) {
                    return new com.music.bluetoothmusic.databinding.FragmentColorBinding(bindingComponent, view);
                }
                throw new java.lang.IllegalArgumentException("The tag for fragment_color is invalid. Received: " + tag);
            }
            case com.music.bluetoothmusic.R.layout.fragment_model: {
                final Object tag = view.getTag();
                if(tag == null) throw new java.lang.RuntimeException("view must have a tag");
                if ("layout/fragment_model_0".equals(tag)) {
                    return new com.music.bluetoothmusic.databinding.FragmentModelBinding(bindingComponent, view);
                }
                throw new java.lang.IllegalArgumentException("The tag for fragment_model is invalid. Received: " + tag);
            }
            case com.music.bluetoothmusic.R.layout.fragment_music: {
                final Object tag = view.getTag();
                if(tag == null) throw new java.lang.RuntimeException("view must have a tag");
                if ("layout/fragment_music_0".equals(tag)) {
                    return new com.music.bluetoothmusic.databinding.FragmentMusicBinding(bindingComponent, view);
                }
                throw new java.lang.IllegalArgumentException("The tag for fragment_music is invalid. Received: " + tag);
            }
            case com.music.bluetoothmusic.R.layout.local_music_item: {
                final Object tag = view.getTag();
                if(tag == null) throw new java.lang.RuntimeException("view must have a tag");
                if ("layout/local_music_item_0".equals(tag)) {
                    return new com.music.bluetoothmusic.databinding.LocalMusicItemBinding(bindingComponent, view);
                }
                throw new java.lang.IllegalArgumentException("The tag for local_music_item is invalid. Received: " + tag);
            }
            case com.music.bluetoothmusic.R.layout.local_music_layout: {
                final Object tag = view.getTag();
                if(tag == null) throw new java.lang.RuntimeException("view must have a tag");
                if ("layout/local_music_layout_0".equals(tag)) {
                    return new com.music.bluetoothmusic.databinding.LocalMusicLayoutBinding(bindingComponent, view);
                }
                throw new java.lang.IllegalArgumentException("The tag for local_music_layout is invalid. Received: " + tag);
            }
            case com.music.bluetoothmusic.R.layout.music_item_layout: {
                final Object tag = view.getTag();
                if(tag == null) throw new java.lang.RuntimeException("view must have a tag");
                if ("layout/music_item_layout_0".equals(tag)) {
                    return new com.music.bluetoothmusic.databinding.MusicItemLayoutBinding(bindingComponent, view);
                }
                throw new java.lang.IllegalArgumentException("The tag for music_item_layout is invalid. Received: " + tag);
            }
            case com.music.bluetoothmusic.R.layout.online_music_layout: {
                final Object tag = view.getTag();
                if(tag == null) throw new java.lang.RuntimeException("view must have a tag");
                if ("layout/online_music_layout_0".equals(tag)) {
                    return new com.music.bluetoothmusic.databinding.OnlineMusicLayoutBinding(bindingComponent, view);
                }
                throw new java.lang.IllegalArgumentException("The tag for online_music_layout is invalid. Received: " + tag);
            }
        }
        // A layout id with no case returns null instead of throwing, so the caller decides what
        // having no binding means.
        return null;
    }
    // No layout has a <merge> root, so a group of root views never maps to a binding.
    android.databinding.ViewDataBinding getDataBinder(android.databinding.DataBindingComponent bindingComponent, android.view.View[] views, int layoutId) {
        switch(layoutId) {
        }
        return null;
    }
    /**
     * Maps a root tag back to the layout id that getDataBinder accepts with that tag, so the two
     * switches must list the same layouts and tags. A null or unknown tag gives 0.
     */
    int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        // Switches on the tag's hash first, then confirms the whole tag.
        final int code = tag.hashCode();
        switch(code) {
            // Each case value stands for the tag compared below. A different string that happens
            // to share the hash fails the equals and breaks out to return 0.
            case 293647131: {
                if(tag.equals("layout/activity_home_0")) {
                    return com.music.bluetoothmusic.R.layout.activity_home;
                }
                // break leaves the switch rather than falling into the next case, whose tag could
                // not match anyway.
                break;
            }
            case -453320220: {
                if(tag.equals("layout/bluetooth_scan_0")) {
                    return com.music.bluetoothmusic.R.layout.bluetooth_scan;
                }
                break;
            }
            case 214147085: {
                if(tag.equals("layout/device_items_0")) {
                    return com.music.bluetoothmusic.R.layout.device_items;
                }
                break;
            }
            case -379230294: {
                if(tag.equals("layout/fragment_color_0")) {
                    return com.music.bluetoothmusic.R.layout.fragment_color;
                }
                break;
            }
            case -101819920: {
                if(tag.equals("layout/fragment_model_0")) {
                    return com.music.bluetoothmusic.R.layout.fragment_model;
                }
                break;
            }
            case 83918316: {
                if(tag.equals("layout/fragment_music_0")) {
                    return com.music.bluetoothmusic.R.layout.fragment_music;
                }
                break;
            }
            case -2108339017: {
                if(tag.equals("layout/local_music_item_0")) {
                    return com.music.bluetoothmusic.R.layout.local_music_item;
                }
                break;
            }
            case -1358282162: {
                if(tag.equals("layout/local_music_layout_0")) {
                    return com.music.bluetoothmusic.R.layout.local_music_layout;
                }
                break;
            }
            case 1644894472: {
                if(tag.equals("layout/music_item_layout_0")) {
                    return com.music.bluetoothmusic.R.layout.music_item_layout;
                }
                break;
            }
            case 1150765948: {
                if(tag.equals("layout/online_music_layout_0")) {
                    return com.music.bluetoothmusic.R.layout.online_music_layout;
                }
                break;
            }
        }
        // Reached by a tag whose hash has no case or whose text did not match; this is the same
        // answer as for a null tag.
        return 0;
    }
    String convertBrIdToString(int id) {
        // The bounds check turns any id outside the table, such as -1 or 15, into null instead of
        // an ArrayIndexOutOfBoundsException. Inside the table, id 11 also gives null because that
        // slot holds null.
        if (id < 0 || id >= InnerBrLookup.sKeys.length) {
            return null;
        }
        // Example: BR.position is 12, and sKeys[12] is "position".
        return InnerBrLookup.sKeys[id];
    }
    // Indexed by BR id; id 11 is unused.
    private static class InnerBrLookup {
        /**
         * The position of each name must equal its BR constant, so adding or removing a variable
         * means changing BR and this array together. The array is filled when InnerBrLookup is
         * first used.
         */
        static String[] sKeys = new String[]{
            "_all"
            ,"colorModel"
            ,"device"
            ,"listener"
            ,"localModel"
            ,"localMusic"
            ,"mainModel"
            ,"modelModel"
            ,"musicEntity"
            ,"musicItem"
            ,"musicModel"
            ,null
            ,"position"
            ,"scanModel"
            ,"viewModellocal"};
    }
}
