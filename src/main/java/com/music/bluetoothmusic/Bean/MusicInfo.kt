/*
 * Holds observable name, address and icon values, all required at construction.
 */
package com.music.bluetoothmusic.Bean

import android.databinding.ObservableField
import android.graphics.drawable.Drawable

class MusicInfo (var name : ObservableField<String>,var address:ObservableField<String>,var icon : ObservableField<Drawable>){

}
