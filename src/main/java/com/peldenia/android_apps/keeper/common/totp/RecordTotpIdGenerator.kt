/*
 * Makes a totp id from 16 random bytes as URL-safe, unpadded, unwrapped Base64, which is 22
 * characters.
 */
package com.peldenia.android_apps.keeper.common.totp

import android.util.Base64
import com.peldenia.android_apps.keeper.common.util.encryption.EncryptionUtil

class RecordTotpIdGenerator {
    fun generateTotpId(): String {
        val randomBytes = EncryptionUtil.generateRandBytesOfLength(16)
        return Base64.encodeToString(randomBytes, Base64.NO_PADDING or Base64.URL_SAFE or Base64.NO_WRAP)
    }
}
