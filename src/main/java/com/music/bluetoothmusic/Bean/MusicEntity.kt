/*
 * Serializable song record whose fields are data-binding observables. The checked and playing
 * flags default to false, while name, artist, path, duration and id must be supplied.
 */
package com.music.bluetoothmusic.Bean

import android.databinding.ObservableField

import java.io.Serializable

data class MusicEntity(
    var isChecked: ObservableField<Boolean> = ObservableField(false),
    var isPlay: ObservableField<Boolean> = ObservableField(false),
    var name: ObservableField<String>,
    var artist: ObservableField<String>,
    var path: ObservableField<String>,
    var duration: ObservableField<String>,
    var id: ObservableField<String>
) : Serializable
