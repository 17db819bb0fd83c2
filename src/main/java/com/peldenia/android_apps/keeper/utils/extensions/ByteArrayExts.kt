@file:JvmName("ByteArrayExtsKt")

package com.peldenia.android_apps.keeper.utils.extensions

fun ByteArray?.contentToStringTrimmed(length: Int): String {
    return when {
        this == null -> "null"
        this.isEmpty() -> ""
        else -> {
            this.contentToString().run {
                // The range is inclusive and clamped by array size: [1, 2, 3] with length 2 gives
                // "[1,".
                substring(0..kotlin.math.min(length, this@contentToStringTrimmed.size))
            }
        }
    }
}

/**
 * Static form of [contentToStringTrimmed], for Java callers and for calls that name the class.
 */
object ByteArrayExts {
    @JvmStatic
    fun contentToStringTrimmed(bytes: ByteArray?, length: Int): String = bytes.contentToStringTrimmed(length)
}

/** Overwrites every byte with zero, so a key or secret does not linger in memory. */
fun ByteArray.wipe() {
    fill(0)
}
