package com.peldenia.android_apps.keeper.passkeyimpl.webauthndata

class AuthenticatorFlags {

    fun createAuthenticatorDataFlags(
        userPresent: Boolean,          // Bit 0: User present (UP)
        userVerified: Boolean,         // Bit 2: User verified (UV)
        attestedCredentialDataIncluded: Boolean, // Bit 6: Attested credential data included (AT)
        extensionDataIncluded: Boolean // Bit 7: Extension data included (ED)
    ): Byte {
        // Built as an Int and narrowed at the end; bits 1 and 3-5 are never set.
        var flags = 0x00

        // Bit 0 (UP): Set if the user is present
        if (userPresent) {
            flags = flags or 0x01
        }

        // Bit 2 (UV): Set if the user is verified
        if (userVerified) {
            flags = flags or 0x04
        }

        // Bit 6 (AT): Set if attested credential data is included
        if (attestedCredentialDataIncluded) {
            flags = flags or 0x40
        }

        // Bit 7 (ED): Set if extension data is included
        if (extensionDataIncluded) {
            flags = flags or 0x80
        }

        // Above 0x7F the Byte is negative but keeps the bits: all four flags give 0xC5 (197),
        // stored as -59.
        return flags.toByte()
    }
}
