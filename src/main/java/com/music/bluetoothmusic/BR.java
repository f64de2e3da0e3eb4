/*
 * Holds constant variable ids used by setVariable and the bindings. Each id is also an index into
 * DataBinderMapper's InnerBrLookup.sKeys, so a name and its id must sit at the same position
 * there. No constant uses 11, and that index maps to null.
 */
package com.music.bluetoothmusic;

/**
 * Variable ids of the binding layouts. 0 (_all) is the id an observable reports when its whole
 * value changed.
 */
public class BR {
        public static final int _all = 0;
        public static final int colorModel = 1;
        public static final int device = 2;
        public static final int listener = 3;
        public static final int localModel = 4;
        public static final int localMusic = 5;
        public static final int mainModel = 6;
        public static final int modelModel = 7;
        public static final int musicEntity = 8;
        public static final int musicItem = 9;
        public static final int musicModel = 10;
        public static final int position = 12;
        public static final int scanModel = 13;
        public static final int viewModellocal = 14;
}
