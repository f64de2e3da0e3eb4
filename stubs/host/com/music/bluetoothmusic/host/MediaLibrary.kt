// Stand-in for the device's media library: MediaStore's audio provider, answering from a track list file (title, artist, path, duration in ms, tab-separated).
package com.music.bluetoothmusic.host

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.MediaStore
import java.io.File
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

class MediaLibrary : ContentProvider() {

    companion object {
        /** The track list: the file named by -Dtracks, else stubs/host/tracks.tsv. */
        fun tracks(): List<List<String>> =
            File(System.getProperty("tracks") ?: "stubs/host/tracks.tsv").readLines()
                .filter { it.isNotBlank() }
                .map { it.split("\t") }

        /** Registers the library under MediaStore's authority and gives the media player each track's duration. */
        fun install() {
            Robolectric.setupContentProvider(MediaLibrary::class.java, MediaStore.AUTHORITY)
            tracks().forEach {
                ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(it[2]), ShadowMediaPlayer.MediaInfo(it[3].toInt(), 0))
            }
        }
    }

    override fun onCreate(): Boolean = true

    /** Every track, with the asked columns; any sort order sorts by title, case-insensitively, as TITLE_KEY does. */
    override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor {
        // Selection and its arguments are ignored, so every query returns every track, where
        // MediaStore would filter them; a null projection gives just these five columns, not all
        // of MediaStore's.
        val columns = projection ?: arrayOf(MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media._ID)
        var rows = tracks().mapIndexed { i, track ->
            mapOf(
                MediaStore.Audio.Media.TITLE to track[0],
                MediaStore.Audio.Media.ARTIST to track[1],
                MediaStore.Audio.Media.DATA to track[2],
                MediaStore.Audio.Media.DURATION to track[3].toLong(),
                MediaStore.Audio.Media._ID to (i + 1).toLong()
            )
        }
        if (sortOrder != null) {
            rows = rows.sortedBy { (it[MediaStore.Audio.Media.TITLE] as String).lowercase() }
        }
        val cursor = MatrixCursor(columns)
        rows.forEach { row -> cursor.addRow(columns.map { row[it] }) }
        return cursor
    }

    override fun getType(uri: Uri): String? = null

    /**
     * Writes change nothing: insert gives null, and delete and update report zero rows, where
     * MediaStore would change its table.
     */
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int = 0

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int = 0
}
