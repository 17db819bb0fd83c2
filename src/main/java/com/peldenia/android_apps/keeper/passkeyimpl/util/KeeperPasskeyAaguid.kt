package com.peldenia.android_apps.keeper.passkeyimpl.util

import com.peldenia.android_apps.keeper.utils.extensions.hexToBytes

/**
 * AAGUID of this authenticator for passkey credentials.
 */
object KeeperPasskeyAaguid {

    private const val aaguid = "0ea242b4-43c4-4a1b-8b17-dd6d0b6baec6"

    /**
     * Dashes are removed so the 32 hex digits decode to 16 bytes.
     */
    val aaguidBytes: ByteArray = aaguid.replace("-", "").hexToBytes()
}
