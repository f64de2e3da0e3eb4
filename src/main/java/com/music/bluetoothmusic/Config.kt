/*
 * Holds shared keys for a saved device address and name, and integer codes for player states,
 * messages and play modes.
 */
package com.music.bluetoothmusic

const val SAVE_ADDRESS  = "save_address"


const val DEVICE_ADDRESS = "device_address"
const val DEVICE_NAME = "device_name"

/**
 * State, message and mode codes use non-overlapping ranges.
 */
const val STATE_STOP    = 1001
const val STATE_PLAY    = 1002
const val STATE_PAUSE   = 1003
const val STATE_RESET   = 1004
const val STATE_PLAYING = 1005
const val STATE_ERROR   = 1006

const val MSG_ONPREPARED     = 10001
const val MSG_ONCOMPLETION   = 10002//播放完毕


const val MODEL_NORMAL  = 100001//列表播放
const val MODEL_REPEAT  = 100002//列表循环
const val MODEL_SINGLE  = 100003//单曲播放
const val MODEL_RANDOM  = 100004//随机播放
