/*
 * Packs six boolean flags into one byte, with each flag owning one bit.
 */
package com.peldenia.android_apps.keeper.webauthnapi

import kotlin.experimental.or

class AuthenticatorFlags {
    /**
     * For example, upFlag and uvFlag true with the rest false gives 0x01 or 0x04, which is 0x05.
     * Bits 0x02 and 0x20 are never set.
     */
    fun encode(
        upFlag: Boolean,
        uvFlag: Boolean,
        beFlag: Boolean,
        bsFlag: Boolean,
        atFlag: Boolean,
        edFlag: Boolean
    ): Byte {
        var flags: Byte = 0
        if (upFlag) {
            flags = flags or 0x01
        }
        if (uvFlag) {
            flags = flags or 0x04
        }
        if (beFlag) {
            flags = flags or 0x08
        }
        if (bsFlag) {
            flags = flags or 0x10
        }
        if (atFlag) {
            flags = flags or 0x40
        }
        if (edFlag) {
            // 0x80 lies outside the signed Byte range, so it needs toByte, and a result with this
            // bit set is negative.
            flags = flags or 0x80.toByte()
        }
        return flags.toByte()
    }

    companion object
}
