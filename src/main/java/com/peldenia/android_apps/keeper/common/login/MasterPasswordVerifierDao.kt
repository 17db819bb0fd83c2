/*
 * Declares how an encryption known value is saved from a decrypted client key and read back with a
 * master password.
 */
package com.peldenia.android_apps.keeper.common.login

interface MasterPasswordVerifierDao {
    fun saveEncryptionKnownValue(decryptedClientKey: ByteArray?)

    fun getEncryptionKnownValue(decryptedClientKey: ByteArray?, masterPassword: String): String
}
