package com.peldenia.android_apps.keeper.webauthnapi

import kotlin.experimental.or

class AuthenticatorFlags {
    /**
     * Packs the WebAuthn authenticator data flag bits. Bits 0x02 and 0x20 stay clear. Present plus
     * verified gives 0x05.
     */
    fun buildFlags(
        userPresent: Boolean,
        userVerified: Boolean,
        backupEligibility: Boolean,
        backupState: Boolean,
        attestedCredentialDataIncluded: Boolean,
        extensionDataIncluded: Boolean
    ): Byte {
        var flags: Byte = 0
        if (userPresent) {
            flags = flags or 0x01
        }
        if (userVerified) {
            flags = flags or 0x04
        }
        if (backupEligibility) {
            flags = flags or 0x08
        }
        if (backupState) {
            flags = flags or 0x10
        }
        if (attestedCredentialDataIncluded) {
            flags = flags or 0x40
        }
        if (extensionDataIncluded) {
            // As an Int, 0x80 is outside Byte range, so it is converted to -128 first.
            flags = flags or 0x80.toByte()
        }
        return flags.toByte()
    }

    companion object
}
