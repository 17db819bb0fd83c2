/*
 * Produces a random identifier for a TOTP entry: 16 random bytes encoded as URL-safe, single-line
 * Base64 without padding.
 */
package com.peldenia.android_apps.keeper.record.edit.domain

import android.util.Base64
import com.peldenia.android_apps.keeper.common.util.encryption.EncryptionUtil

class RecordTotpIdGenerator {
    fun generateTotpId(): String {
        val totpEntryUid = EncryptionUtil.generateRandBytesOfLength(16)
        // With no padding, 16 bytes encode to exactly 22 characters.
        return Base64.encodeToString(totpEntryUid, Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING)
    }
}
