/*
 * Holds one fixed authenticator identifier, parsed once from text and returned as raw bytes.
 */
package com.peldenia.android_apps.keeper.webauthnapi

import com.peldenia.android_apps.keeper.utils.extensions.hexToBytes

object KeeperPasskeyAaguid {

    /**
     * Returns the AAGUID in raw bytes
     */
    fun getAaguid(): ByteArray {
        return aaguid
    }

    /**
     * Dashes are stripped so that only hex digits reach hexToBytes. The bytes are computed once,
     * when the object initializes.
     */
    private val aaguid = "0ea242b4-43c4-4a1b-8b17-dd6d0b6baec6"
        .replace("-", "")
        .hexToBytes()

}
