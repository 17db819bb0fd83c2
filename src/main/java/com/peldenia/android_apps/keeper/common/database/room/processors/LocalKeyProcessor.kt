/*
 * Creates password-wrapped copies of the app's client key and stores them as LocalKey rows for the
 * current local user in the Room database. A ClientKey holds the iteration count, a fresh salt and
 * the client key encrypted by PasswordBasedEncrypter. Saving goes through the private saveLocalKey
 * overloads, which attach a known value encrypted with the plain client key, reuse the existing
 * MasterPassword row's id so that row is updated, and skip inserts that isDuplicateKey flags.
 * Storing a new key sets the persisted ClientKeyStatus, and deleting biometric keys resets it once
 * no client-key row is left. The user comes from LoginStatus and the database from
 * KeeperDatabase.INSTANCE, which must be set before any call.
 */
package com.peldenia.android_apps.keeper.common.database.room.processors

import com.peldenia.android_apps.keeper.common.database.room.KeeperDatabase
import com.peldenia.android_apps.keeper.common.database.room.data.LocalKey
import com.peldenia.android_apps.keeper.common.database.room.repository.LocalKeyRepository
import com.peldenia.android_apps.keeper.common.login.LocalKeysVerifier
import com.peldenia.android_apps.keeper.common.login.LoginStatus
import com.peldenia.android_apps.keeper.common.util.KeyManager
import com.peldenia.android_apps.keeper.common.util.Uid
import com.peldenia.android_apps.keeper.common.util.encryption.AppClientKey
import com.peldenia.android_apps.keeper.common.util.encryption.ClientKey
import com.peldenia.android_apps.keeper.common.util.encryption.EncrypterFactory
import com.peldenia.android_apps.keeper.common.util.encryption.EncryptionParams
import com.peldenia.android_apps.keeper.common.util.encryption.EncryptionUtil
import com.peldenia.android_apps.keeper.common.util.encryption.IterationsUtil
import com.peldenia.android_apps.keeper.encryption.ClientKeyStatus
import com.peldenia.android_apps.keeper.encryption.EncryptionConstants
import com.peldenia.android_apps.keeper.encryption.PasswordBasedEncrypter
import com.peldenia.android_apps.keeper.utils.Consts
import com.peldenia.android_apps.keeper.utils.StringUtil

class LocalKeyProcessor(
    private val appClientKey: AppClientKey = AppClientKey.getInstance()
) {

    /**
     * Uses the iteration count that IterationsUtil picks for new parameters; Consts.appContext
     * must already be set, or the !! throws.
     */
    fun createClientKey(decryptedClientKey: ByteArray, password: String): ClientKey {
        return createClientKey(
            decryptedClientKey,
            password,
            IterationsUtil.newInstance(Consts.appContext!!.applicationContext).iterationsForNewEncryptionParams()
        )
    }


    /**
     * Biometric wrappers use a fixed count, one above EncryptionConstants.MINIMUM_ITERATIONS,
     * instead of the IterationsUtil value.
     */
    private fun createBiometricClientKey(decryptedClientKey: ByteArray, password: String): ClientKey {
        return createClientKey(decryptedClientKey, password, EncryptionConstants.MINIMUM_ITERATIONS + 1)
    }

    /**
     * Each call draws a new salt, so two calls with the same password give different encrypted
     * keys. The salt and the iteration count are kept in the ClientKey so the same
     * PasswordBasedEncrypter can be rebuilt later.
     */
    private fun createClientKey(decryptedClientKey: ByteArray, password: String, iterations: Int): ClientKey {
        val salt = EncryptionUtil.generateSalt()
        val encPass = PasswordBasedEncrypter(password, salt, iterations)
        val clientKey = encPass.encryptClientKey(decryptedClientKey)
        return ClientKey(
            iterations,
            salt,
            clientKey
        )
    }

    /**
     * Re-wraps the client key with the caller's salt and iterations and stores it as the
     * MasterPassword row, so an existing master key is updated. Does nothing when LoginStatus has
     * no local user.
     */
    fun saveNewParams(
        params: EncryptionParams,
        decryptedClientKey: ByteArray?,
        password: String
    ) {
        LoginStatus.INSTANCE.getLocalUser()?.let { localUser ->
            val passwordEncrypter =
                PasswordBasedEncrypter(password, params.salt, params.iterations)
            // A null decryptedClientKey falls back to KeyManager's client key; saveLocalKey
            // applies the same fallback for the known value.
            val encryptedClientKey = passwordEncrypter.encryptClientKey(decryptedClientKey ?: KeyManager.getInstance().clientKey)
            val newClientKey = ClientKey(
                params.iterations,
                params.salt,
                encryptedClientKey
            )
            saveLocalKey(
                localUser.id,
                accountUid = null,
                decryptedClient = decryptedClientKey,
                encodedKey = newClientKey.encoded,
                localKeyType = LocalKeyType.MasterPassword,
                password = password
            )
        }
    }

    fun createAndSaveClientKey(
        decryptedClientKey: ByteArray,
        password: String,
        localKeyType: LocalKeyType
    ): ClientKey {
        return createAndSaveClientKey(decryptedClientKey,password,localKeyType,false)
    }

    private fun createAndSaveClientKey(
        decryptedClientKey: ByteArray,
        password: String,
        localKeyType: LocalKeyType,
        isBiometric: Boolean
    ): ClientKey {
        val clientKey = if (isBiometric) createBiometricClientKey(decryptedClientKey, password) else createClientKey(decryptedClientKey, password)

        // save it to the db
        val accountUid =  Uid().toString()
        val userId = LoginStatus.INSTANCE.getLocalUser()?.id

        val saved = saveLocalKey(
            userId,
            accountUid,
            decryptedClientKey,
            clientKey.encoded,
            localKeyType,
            password
        )
        // saveLocalKey also reports success when the user id is missing or negative and no row was
        // written, so the status can be set in that case too.
        if (saved) {
            ensureClientKeyStatusSaved()
        }

        return clientKey
    }

    fun saveClientKey(clientKey: ClientKey, localKeyType: LocalKeyType, password: String) {
        val userId = LoginStatus.INSTANCE.getLocalUser()?.id
        val accountUid = Uid().toString()
        userId?.let { user ->
            if (user >= 0) {
                // The known value is encrypted with KeyManager's client key, not with the
                // ClientKey passed in. This path always goes to insert through the duplicate
                // check, whatever id buildLocalKey set.
                val encrypter = EncrypterFactory.getGCMEncrypter(KeyManager.getInstance().clientKey)
                val encryptedValue = encrypter.encryptString("The client key should be able to decrypt this value.")
                val localKey = buildLocalKey(
                    userID = user,
                    accountUid = accountUid,
                    encodedKey = clientKey.encoded,
                    encryptedKnownValue = encryptedValue,
                    localKeyType = localKeyType
                )
                saveLocalKey(localKey, password)
            }
        }
    }

    /**
     * Stores the biometric-encoded key, then wraps the in-memory client key with authHash to add a
     * BiometricAlternate row. Returns false if the first save fails, if KeyManager holds no client
     * key, or if anything throws. The first row is not removed when the second step fails.
     */
    fun saveBiometricKey(userId: Int?, encodedKey: ByteArray, authHash: String): Boolean {
        return try {
            // A null password sends isDuplicateKey down its biometric branch, so a second
            // BiometricEncoded row is not inserted.
            val biometricSaved = saveLocalKey(
                userID = userId,
                accountUid = null,
                decryptedClient = null,
                encodedKey = encodedKey,
                localKeyType = LocalKeyType.BiometricEncoded,
                password = null
            )

            // now have the biometric key unlock the client key
            val localUserClientKey = KeyManager.getInstance().clientKey
            if (!biometricSaved || localUserClientKey == null) {
                false
            } else {
                createAndSaveClientKey(
                    decryptedClientKey = localUserClientKey,
                    password = authHash,
                    localKeyType =  LocalKeyType.BiometricAlternate,
                    isBiometric = true
                )
                true
            }
        } catch (exception: Exception) {
            false
        }
    }

    /**
     * Returns true whenever nothing throws, including when userID is null or negative and nothing
     * is written.
     */
    private fun saveLocalKey(
        userID: Int?,
        accountUid: String?,
        decryptedClient: ByteArray?,
        encodedKey: ByteArray,
        localKeyType: LocalKeyType?,
        password: String?
    ): Boolean = try {
        // If no key is passed and KeyManager holds none, encryptedValue stays null and the row is
        // stored without a known value.
        val clientKey = decryptedClient ?: KeyManager.getInstance().clientKey
        val encrypter = clientKey?.let { EncrypterFactory.getGCMEncrypter(it) }
        val encryptedValue = encrypter?.encryptString("The client key should be able to decrypt this value.")
        userID?.let { user ->
            if (user >= 0) {
                val localKey = buildLocalKey(
                    userID = user,
                    accountUid = accountUid,
                    encodedKey = encodedKey,
                    encryptedKnownValue = encryptedValue,
                    localKeyType = localKeyType
                )

                // A MasterPassword key whose stored row buildLocalKey found has that row's
                // positive id and is updated in place. Other keys go through the duplicate check
                // before insert.
                if (localKey.id > 0) updateLocalKey(localKey) else saveLocalKey(localKey, password)
            }
        }
        true
    } catch (exception: Exception) {
        false
    }

    fun getBiometricKey(userId: Int): LocalKey? {
        val allKeys = getLocalKeys(userId)
        return allKeys?.firstOrNull { it.localKeyType == LocalKeyType.BiometricEncoded }
    }

    /**
     * Deletes both biometric row types one by one, then resets the stored status if no client-key
     * row is left.
     */
    fun deleteBiometricKey(userId: Int) {
        val allBiometricKeys = getAllBiometricKeys(userId)
        if (!allBiometricKeys.isNullOrEmpty()) {
            val dao = KeeperDatabase.INSTANCE!!.localKeysDao()
            val repository = LocalKeyRepository(userId, dao)
            allBiometricKeys.forEach { repository.delete(it) }
        }

        clearClientKeyStatusIfNeeded(userId)
    }

    fun getLocalKeys(userId: Int): List<LocalKey>? {
        val dao = KeeperDatabase.INSTANCE!!.localKeysDao()
        val localKeyRepository = LocalKeyRepository(userId, dao)
        return localKeyRepository.getLocalKeys()
    }

    fun getMasterKey(userId: Int): LocalKey? {
        val allKeys = getLocalKeys(userId)
        return allKeys?.firstOrNull { it.localKeyType == LocalKeyType.MasterPassword }
    }

    fun deleteLocalKeys(userId: Int) {
        val dao = KeeperDatabase.INSTANCE!!.localKeysDao()
        val localKeyRepository = LocalKeyRepository(userId, dao)
        localKeyRepository.deleteLocalKeys(userId)
    }

    private fun getAllBiometricKeys(userId: Int): List<LocalKey>? {
        val allKeys = getLocalKeys(userId)
        return allKeys?.filter { it.localKeyType == LocalKeyType.BiometricEncoded || it.localKeyType == LocalKeyType.BiometricAlternate }
    }

    companion object {
        private const val TAG = "LocalKeyProcessor"
        /**
         * These are the row types that count as holding a client key; AlternatePassword rows alone
         * do not keep the status.
         */
        private val clientKeyLocalKeyTypes = setOf(
            LocalKeyType.BiometricAlternate,
            LocalKeyType.BiometricEncoded,
            LocalKeyType.MasterPassword
        )
    }

    private fun buildLocalKey(
        userID: Int,
        accountUid: String?,
        encodedKey: ByteArray,
        encryptedKnownValue: ByteArray?,
        localKeyType: LocalKeyType? = null
    ): LocalKey = run {
        // Copies the id of the stored master key, or 0 when there is none. For example, a stored
        // master key with id 7 gives the new LocalKey id 7, so saveLocalKey updates that row.
        return if (localKeyType == LocalKeyType.MasterPassword) {
            val masterKey = getMasterKey(userID)
            LocalKey(userID, accountUid, LocalKeyType.MasterPassword, encodedKey, encryptedKnownValue, 0L)
                .apply { id = masterKey?.id ?: 0 }
        } else {
            // A null type is stored as MasterPassword, but without the id lookup above.
            LocalKey(userID, accountUid, localKeyType ?: LocalKeyType.MasterPassword, encodedKey, encryptedKnownValue, 0L)
        }
    }

    private fun updateLocalKey(localKey: LocalKey) {
        val dao = KeeperDatabase.INSTANCE!!.localKeysDao()
        val localKeyRepository = LocalKeyRepository(localKey.userId, dao)
        localKeyRepository.update(localKey)
    }

    private fun saveLocalKey(localKey: LocalKey, password: String?) {
        if (!isDuplicateKey(localKey, password)) {
            val dao = KeeperDatabase.INSTANCE!!.localKeysDao()
            val localKeyRepository = LocalKeyRepository(localKey.userId, dao)
            localKeyRepository.insert(localKey)
        }
    }

    /**
     * A blank password on a BiometricEncoded key counts as a duplicate if any BiometricEncoded row
     * exists. Otherwise the key counts as a duplicate when LocalKeysVerifier accepts the password
     * against the non-BiometricEncoded rows. A null row list means no duplicate.
     */
    private fun isDuplicateKey(localKey: LocalKey, password: String?): Boolean = run {
        val localKeys = getLocalKeys(localKey.userId)
        return if (localKeys != null
            && StringUtil.isBlank(password)
            && localKey.localKeyType == LocalKeyType.BiometricEncoded
        ) {
            localKeys.any { it.localKeyType == LocalKeyType.BiometricEncoded }
        } else {
            return localKeys?.let {
                LocalKeysVerifier.INSTANCE.isCorrectMasterPassword(
                    localKeys.filter { it.localKeyType != LocalKeyType.BiometricEncoded },
                    password!!
                )
            } ?: false
        }
    }

    /**
     * A null or Undefined status becomes OnServer, and any other status is kept. Either way, the
     * status is written again.
     */
    private fun ensureClientKeyStatusSaved() {
        val currentStatus = appClientKey.clientKeyStatus
        val targetStatus = if (currentStatus == null || currentStatus == ClientKeyStatus.Undefined) {
            ClientKeyStatus.OnServer
        } else {
            currentStatus
        }
        appClientKey.saveClientKeyStatus(targetStatus)
    }

    /**
     * When no client-key row remains, Undefined is persisted while the previous status, or
     * OnServer if there was none, stays in memory.
     */
    private fun clearClientKeyStatusIfNeeded(userId: Int) {
        val remainingKeys = getLocalKeys(userId)
        val anyClientKey = remainingKeys?.any { clientKeyLocalKeyTypes.contains(it.localKeyType) } == true
        if (!anyClientKey) {
            val existingStatus = appClientKey.clientKeyStatus ?: ClientKeyStatus.OnServer
            appClientKey.saveClientKeyStatus(ClientKeyStatus.Undefined)
            appClientKey.setClientKeyStatusInMemory(existingStatus)
        }
    }
}
