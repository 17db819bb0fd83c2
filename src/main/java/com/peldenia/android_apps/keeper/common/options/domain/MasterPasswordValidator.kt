/*
 * Checks a typed password against the locally stored master password key, with no server call. It
 * takes the stored MasterPassword local key and uses the password, with that key's salt and
 * iteration count, to decrypt the client key. The client key then decrypts the key's stored known
 * value. The password is accepted only if that decryption yields a fixed expected string. A
 * missing key, a missing known value, or a failed client-key decryption gives false.
 */
package com.peldenia.android_apps.keeper.common.options.domain

import com.peldenia.android_apps.keeper.common.database.room.KeeperDatabase
import com.peldenia.android_apps.keeper.common.database.room.processors.LocalKeyType
import com.peldenia.android_apps.keeper.common.database.room.repository.LocalKeyRepository
import com.peldenia.android_apps.keeper.common.login.LoginStatus
import com.peldenia.android_apps.keeper.common.util.encryption.ClientKey
import com.peldenia.android_apps.keeper.common.util.encryption.GCMEncrypterCreator
import com.peldenia.android_apps.keeper.encryption.EncrypterCreator
import com.peldenia.android_apps.keeper.encryption.PasswordBasedEncrypter

class MasterPasswordValidator(
    private val localKeyRepository: LocalKeyRepository,
    private val encrypterCreator: EncrypterCreator
) {

    companion object {
        private const val TAG = "MasterPasswordValidator"

        @JvmStatic
        fun newInstance(): MasterPasswordValidator {
            // Uses the logged-in user's id, or -1 when there is no local user. The `!!` throws a
            // NullPointerException if the Room database instance is null.
            return MasterPasswordValidator(
                LocalKeyRepository(
                    LoginStatus.INSTANCE.getLocalUser()?.id ?: -1,
                    KeeperDatabase.INSTANCE!!.localKeysDao()
                ),
                GCMEncrypterCreator()
            )
        }
    }

    fun isCurrentMasterPassword(password: String): Boolean {

        // Current master password local key.
        val currentMasterPasswordList =
            localKeyRepository.getLocalKeys()?.filter {
                it.localKeyType == LocalKeyType.MasterPassword
            } ?: emptyList()
        // If the user has no master password local key, no password can match.
        if (currentMasterPasswordList.isEmpty()) {
            return false
        }
        // When several MasterPassword keys exist, only the first in repository order is checked.
        val currentMasterPassword = currentMasterPasswordList.first()

        // Decrypt client key from the master password local key.
        val clientKeyBytes = currentMasterPassword.encodedKnownValue ?: return false
        val clientKey: ClientKey = ClientKey(currentMasterPassword.encodedKey)
        // A wrong password shows up here as null, not as an exception.
        val currentDecryptedClientKey: ByteArray? = decryptClientKey(clientKey, password)
        // The check passes only on an exact string match. Errors thrown while decrypting the known
        // value are not caught and reach the caller.
        return currentDecryptedClientKey != null &&
                "The client key should be able to decrypt this value." == getDecryptedKnownValue(
            currentDecryptedClientKey,
            clientKeyBytes
        )
    }

    private fun decryptClientKey(clientKey: ClientKey, password: String): ByteArray? {
        return try {
            // Any Throwable from key derivation or decryption is turned into null.
            PasswordBasedEncrypter(
                password,
                clientKey.salt,
                clientKey.iterations
            ).decryptClientKey(clientKey.encryptedClientKey)
        } catch (e: Throwable) {
            null
        }
    }

    private fun getDecryptedKnownValue(decryptedClientKey: ByteArray, encryptedKnownValue: ByteArray): String =
        encrypterCreator.createEncrypter(decryptedClientKey).decryptString(encryptedKnownValue)

}
