/*
 * Formats a millisecond count as minutes and seconds.
 */
package org.cs.tec.library.Utils

import java.util.Locale

/** Converters for values shown by the app. */
object ConvertUtils {

    /** Milliseconds as "mm:ss"; minutes go past 59 (3 661 000 ms gives "61:01"). */
    fun duration2String(ms: Int): String {
        // Integer division drops the leftover milliseconds, so 1999 ms shows as "00:01". Locale.US
        // keeps the digits ASCII.
        val seconds = ms / 1000
        return "%02d:%02d".format(Locale.US, seconds / 60, seconds % 60)
    }
}
