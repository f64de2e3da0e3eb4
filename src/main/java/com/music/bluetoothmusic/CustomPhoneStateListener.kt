/*
 * Turns telephony call-state changes into BluetoothEven events on the default RxBus, so
 * subscribers elsewhere can react to calls, while service-state changes are only logged. The
 * listener receives nothing until it is registered with a TelephonyManager for the matching
 * events.
 */
package com.music.bluetoothmusic

import android.telephony.PhoneStateListener
import android.telephony.ServiceState
import android.telephony.TelephonyManager
import android.util.Log

import com.music.bluetoothmusic.Even.BluetoothEven

import org.cs.tec.library.Bus.RxBus

class CustomPhoneStateListener : PhoneStateListener() {

    override fun onServiceStateChanged(serviceState: ServiceState?) {
        super.onServiceStateChanged(serviceState)
        Log.e("result", "CustomPhoneStateListener onServiceStateChanged: " + serviceState)

    }

    override fun onCallStateChanged(state: Int, phoneNumber: String?) {
        super.onCallStateChanged(state, phoneNumber)
        // Each post carries only a state tag with the other two fields empty, and any state
        // outside these three posts nothing.
        when (state) {
            TelephonyManager.CALL_STATE_IDLE -> {
                RxBus.getDefault()
                    ?.post(BluetoothEven("call_idle","",""))
            }

            TelephonyManager.CALL_STATE_OFFHOOK -> {
                RxBus.getDefault()
                    ?.post(BluetoothEven("offHook","",""))
            }

            TelephonyManager.CALL_STATE_RINGING -> {
                RxBus.getDefault()
                    ?.post(BluetoothEven("ringing","",""))
            }
        }
    }

}
