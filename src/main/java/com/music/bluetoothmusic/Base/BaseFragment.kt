/*
 * Empty open Fragment base for the app's fragments to extend.
 */
package com.music.bluetoothmusic.Base

import android.support.v4.app.Fragment

open class BaseFragment : Fragment() {

}
