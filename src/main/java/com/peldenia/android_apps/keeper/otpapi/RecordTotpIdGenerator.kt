/*
 * Builds a string id on each call by encoding 16 freshly generated random bytes.
 */
package com.peldenia.android_apps.keeper.otpapi

import com.peldenia.android_apps.keeper.encryption.KeyGeneratorUtil
import com.peldenia.android_apps.keeper.utils.extensions.encode

class RecordTotpIdGenerator {
    fun generate(): String {
        return KeyGeneratorUtil.generateRandomBytes(16).encode()
    }
}
