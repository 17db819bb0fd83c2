/*
 * Creates, stores, looks up and deletes per-user local keys, each holding the client key encrypted
 * under a password or auth hash plus a known value encrypted under the client key. The public save
 * methods wrap the client key with PasswordBasedEncrypter and pass it to the private saveLocalKey.
 * That method builds a LocalKey, then updates it when it carries an existing master-key id, or
 * inserts it unless isDuplicateKey finds a match. Every database access opens a new
 * LocalKeyRepository on KeeperDatabase.INSTANCE's DAO, so the database must exist first. When no
 * client key is passed in, KeyManager's loaded client key is used.
 */
package com.peldenia.android_apps.keeper.common.database.room.processors.localkey

import com.peldenia.android_apps.keeper.common.database.room.KeeperDatabase
import com.peldenia.android_apps.keeper.common.database.room.data.LocalKey
import com.peldenia.android_apps.keeper.common.database.room.repository.LocalKeyRepository
import com.peldenia.android_apps.keeper.common.login.LocalKeysVerifier
import com.peldenia.android_apps.keeper.common.login.LoginStatus
import com.peldenia.android_apps.keeper.common.util.KeyManager
import com.peldenia.android_apps.keeper.common.util.StringUtil
import com.peldenia.android_apps.keeper.common.util.Uid
import com.peldenia.android_apps.keeper.common.util.encryption.ClientKey
import com.peldenia.android_apps.keeper.common.util.encryption.EncrypterFactory
import com.peldenia.android_apps.keeper.common.util.encryption.EncryptionParams
import com.peldenia.android_apps.keeper.common.util.encryption.EncryptionUtil
import com.peldenia.android_apps.keeper.common.util.encryption.IterationsUtil
import com.peldenia.android_apps.keeper.common.util.encryption.PasswordBasedEncrypter

class LocalKeyProcessor {

    companion object {
        private val TAG = LocalKeyProcessor::class.java.simpleName
    }

    /**
     * Pairs a fresh random salt and the current iteration count with the client key encrypted
     * under that password, salt and count; nothing is stored here.
     */
    fun createClientKey(decryptedClientKey: ByteArray, password: String): ClientKey {
        val iterations = IterationsUtil().iterations
        val salt = EncryptionUtil.generateSalt()
        return ClientKey(iterations, salt, PasswordBasedEncrypter(password, salt, iterations).encryptClientKey(decryptedClientKey))
    }

    /**
     * Stores the result as the logged-in local user's master-password key, with a null uid; with
     * no local user nothing happens. A null decryptedClientKey falls back to KeyManager's client
     * key.
     */
    fun saveNewParams(params: EncryptionParams, decryptedClientKey: ByteArray?, password: String) {
        LoginStatus.INSTANCE.localUser?.let { user ->
            val userId = user.id
            val newKey = ClientKey(
                params.iterations,
                params.salt,
                PasswordBasedEncrypter(password, params.salt, params.iterations).encryptClientKey(
                    decryptedClientKey ?: KeyManager.getInstance().clientKey
                )
            )
            saveLocalKey(userId, null, decryptedClientKey, newKey.encoded, LocalKeyType.MasterPassword, password)
        }
    }

    /**
     * Unlike saveNewParams, the stored key gets a new Uid. The returned ClientKey does not show
     * whether storing worked, since saveLocalKey's result is ignored.
     */
    fun createAndSaveClientKey(decryptedClientKey: ByteArray, password: String, localKeyType: LocalKeyType? = null): ClientKey {
        val clientKey = createClientKey(decryptedClientKey, password)

        saveLocalKey(LoginStatus.INSTANCE.localUser?.id, Uid().toString(), decryptedClientKey, clientKey.encoded, localKeyType ?: LocalKeyType.MasterPassword, password)
        return clientKey
    }

    fun saveClientKey(clientKey: ClientKey, localKeyType: LocalKeyType? = null, password: String) {
        // Stores only for a user id of zero or more, and encrypts the known value with
        // KeyManager's client key rather than one passed in.
        LoginStatus.INSTANCE.localUser?.id?.takeIf { it >= 0 }?.let { userIdValue ->
            saveLocalKey(
                buildLocalKey(
                    userIdValue,
                    Uid().toString(),
                    clientKey.encoded,
                    EncrypterFactory.getGCMEncrypter(
                        KeyManager.getInstance().clientKey).encryptString(
                        "The client key should be able to decrypt this value."),
                    localKeyType
                ),
                password
            )
        }
    }

    /**
     * The Boolean from the first saveLocalKey is not checked; false comes only from a missing
     * client key or an escaping exception.
     */
    fun saveBiometricKey(userId: Int?, encodedKey: ByteArray, authHash: String): Boolean {
        return try {
            // Save the encoded biometric key.
            saveLocalKey(userId, null, null, encodedKey, LocalKeyType.BiometricEncoded, null)

            // Save the client key encrypted with the auth hash; fails when no client key is loaded.
            KeyManager.getInstance().clientKey?.let { clientKey ->
                createAndSaveClientKey(clientKey, authHash, LocalKeyType.BiometricAlternate)
                true
            } ?: false
        } catch (e: Exception) {
            false
        }
    }

    private fun saveLocalKey(
        userId: Int?,
        uid: String?,
        clientKey: ByteArray?,
        encodedKey: ByteArray,
        localKeyType: LocalKeyType,
        masterPassword: String?
    ): Boolean {
        return try {
            // The known value is encrypted under the passed client key if present, else
            // KeyManager's; with neither it stays null.
            val encryptedKnownValue: ByteArray? = if ((clientKey ?: KeyManager.getInstance().clientKey) != null) {
                EncrypterFactory.getGCMEncrypter(
                    clientKey ?: KeyManager.getInstance().clientKey
                ).encryptString("The client key should be able to decrypt this value.")
            } else {
                null
            }

            // A null or negative userId stores nothing, yet the method still returns true; only a
            // thrown exception gives false.
            userId?.takeIf { it >= 0 }?.let { userIdValue ->
                val newLocalKey = buildLocalKey(userIdValue, uid, encodedKey, encryptedKnownValue, localKeyType)
                when {
                    // An id above zero, copied in buildLocalKey from an existing master key, means
                    // update in place; otherwise insert after the duplicate check.
                    newLocalKey.id > 0 -> updateLocalKey(newLocalKey)
                    else -> saveLocalKey(newLocalKey, masterPassword)
                }
            }

            true
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Null when the repository gives no list or no BiometricEncoded key exists.
     */
    fun getBiometricKey(userId: Int): LocalKey? {
        return getLocalKeys(userId)?.let { list ->
            list.find { it.localKeyType == LocalKeyType.BiometricEncoded }
        }
    }

    /**
     * Deletes BiometricEncoded and BiometricAlternate rows one at a time; a null or empty list
     * does nothing.
     */
    fun deleteBiometricKey(userId: Int) {
        getAllBiometricKeys(userId)?.takeIf { it.isNotEmpty() }?.let { list ->
            val repository = LocalKeyRepository(userId, KeeperDatabase.INSTANCE!!.localKeysDao())
            list.forEach { localKey ->
                repository.delete(localKey)
            }
        }
    }

    fun getLocalKeys(userId: Int): List<LocalKey>? {
        return LocalKeyRepository(userId, KeeperDatabase.INSTANCE!!.localKeysDao()).localKeys
    }

    fun getMasterKey(userId: Int): LocalKey? {
        return getLocalKeys(userId)?.let { list ->
            list.find { it.localKeyType == LocalKeyType.MasterPassword }
        }
    }

    fun deleteLocalKeys(userId: Int) {
        LocalKeyRepository(userId, KeeperDatabase.INSTANCE!!.localKeysDao()).deleteLocalKeys(userId)
    }

    private fun getAllBiometricKeys(userId: Int): List<LocalKey>? {
        return getLocalKeys(userId)?.let { list ->
            list.filter { it.localKeyType == LocalKeyType.BiometricEncoded || it.localKeyType == LocalKeyType.BiometricAlternate }
        }
    }

    private fun buildLocalKey(
        userID: Int,
        uid: String?,
        encodedClientKey: ByteArray,
        encryptedKnownValue: ByteArray?,
        localKeyType: LocalKeyType? = null
    ): LocalKey {
        // Example: a stored master key with id 7 yields a new LocalKey with id 7, which
        // saveLocalKey then updates. With no stored master key the id is 0, so it is inserted.
        if (localKeyType == LocalKeyType.MasterPassword) {
            // Reuse the id of an existing master key so it gets updated instead of duplicated.
            val existingKey = getMasterKey(userID)
            return LocalKey(
                userID,
                uid,
                LocalKeyType.MasterPassword,
                encodedClientKey,
                encryptedKnownValue,
                0L
            ).apply {
                id = existingKey?.id ?: 0
            }
        }

        // A null type defaults to MasterPassword here, without the id lookup above.
        return LocalKey(userID, uid, localKeyType ?: LocalKeyType.MasterPassword, encodedClientKey, encryptedKnownValue, 0L)
    }

    private fun updateLocalKey(localKey: LocalKey) {
        LocalKeyRepository(localKey.userId, KeeperDatabase.INSTANCE!!.localKeysDao()).update(localKey)
    }

    private fun saveLocalKey(localKey: LocalKey, password: String?) {
        if (isDuplicateKey(localKey, password).not()) {
            LocalKeyRepository(localKey.userId, KeeperDatabase.INSTANCE!!.localKeysDao()).insert(localKey)
        }
    }

    /**
     * A BiometricEncoded key with a blank password is a duplicate if any BiometricEncoded key is
     * stored. Otherwise it is a duplicate when the password verifies against the user's
     * non-BiometricEncoded keys. A null stored list means not duplicate.
     */
    private fun isDuplicateKey(localKey: LocalKey, password: String?): Boolean {
        getLocalKeys(localKey.userId)?.let { keyList ->
            if (StringUtil.isBlank(password) && localKey.localKeyType == LocalKeyType.BiometricEncoded) {
                return keyList.any { it.localKeyType == LocalKeyType.BiometricEncoded }
            } else {
                return LocalKeysVerifier.INSTANCE.isCorrectMasterPassword(keyList.filter { it.localKeyType != LocalKeyType.BiometricEncoded }, password!!)
            }
        }

        return false
    }
}
