/*
 * Supplies GCM encrypters through the EncrypterCreator interface, each one built by
 * EncrypterFactory.getGCMEncrypter from the raw key it is given.
 */
package com.peldenia.android_apps.keeper.common.util.encryption

import com.peldenia.android_apps.keeper.encryption.Encrypter
import com.peldenia.android_apps.keeper.encryption.EncrypterCreator

class GCMEncrypterCreator : EncrypterCreator {
    override fun createEncrypter(key: ByteArray): Encrypter {
        return EncrypterFactory.getGCMEncrypter(key)
    }
}
