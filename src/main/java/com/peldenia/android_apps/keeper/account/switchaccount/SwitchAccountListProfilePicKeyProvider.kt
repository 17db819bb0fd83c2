/*
 * Reads and stores the single profile-picture key in secure device storage under a fixed alias.
 * Each access is serialized on a lock shared by all instances.
 */
package com.peldenia.android_apps.keeper.account.switchaccount

import com.peldenia.android_apps.keeper.devicestorage.SecureDeviceStorage

class SwitchAccountListProfilePicKeyProvider(private val secureStorage: SecureDeviceStorage) {
    fun getKey(): ByteArray? = synchronized(lock) {
        secureStorage.getBytes(PROFILE_PIC_KEY_ALIAS)
    }

    fun saveKey(key: ByteArray) = synchronized(lock) {
        secureStorage.putBytes(PROFILE_PIC_KEY_ALIAS, key)
    }

    companion object {
        private const val PROFILE_PIC_KEY_ALIAS = "profile_pic_encryption_key_alias"
        private val lock = Any()
    }
}
