/*
 * Converts an account that used a local password so that it uses the server password, once the
 * server has verified it. convertToServerPassword decrypts the local client key with the old local
 * password. It then checks that key by decrypting every stored record, unwraps the server's
 * encrypted data key with the new password and puts it in KeyManager. Next it saves the same
 * client key again under the new password. When an account summary is given, it also decrypts the
 * private keys with the data key and marks the user as logged in. setPrivateKey depends on this
 * order, because it reads the data key that was set just before.
 */
package com.peldenia.android_apps.keeper.common.login

import com.peldenia.android_apps.keeper.accountrecoveryapi.AccountRecoveryStatus
import com.peldenia.android_apps.keeper.common.R
import com.peldenia.android_apps.keeper.common.database.room.processors.LocalKeyType
import com.peldenia.android_apps.keeper.common.dialogs.popupqueue.PopupProcessor
import com.peldenia.android_apps.keeper.common.login.changelocalpassword.domain.VerifyServerPasswordUseCase
import com.peldenia.android_apps.keeper.common.record.RecordDAO
import com.peldenia.android_apps.keeper.common.util.AppAuthenticationParams
import com.peldenia.android_apps.keeper.common.util.KeyManager
import com.peldenia.android_apps.keeper.common.util.encryption.AuthVerifier
import com.peldenia.android_apps.keeper.common.util.encryption.ClientKey
import com.peldenia.android_apps.keeper.common.util.encryption.EncrypterFactory
import com.peldenia.android_apps.keeper.common.util.encryption.EncryptionExceptionUtils
import com.peldenia.android_apps.keeper.common.util.encryption.EncryptionParams
import com.peldenia.android_apps.keeper.encryption.InvalidKeyException
import com.peldenia.android_apps.keeper.encryption.PasswordBasedEncrypter
import com.peldenia.android_apps.keeper.utils.StringUtil
import com.veltalix.proto.AccountSummary

class LocalPasswordUpdateHelper(
    private val localKeysVerifier: LocalKeysVerifier = LocalKeysVerifier.INSTANCE,
    private val loginStatus: LoginStatus = LoginStatus.INSTANCE,
    private val popupProcessor: PopupProcessor = PopupProcessor.instance,
    private val appAuthenticationParams: AppAuthenticationParams = AppAuthenticationParams.INSTANCE,
    private val keyManager: KeyManager = KeyManager.instance,
    private val accountRecovery: AccountRecoveryStatus
) {

    fun convertToServerPassword(
        response: VerifyServerPasswordUseCase.VerifyServerPasswordResult,
        localExistingPassword: String,
        newPassword: String,
        summaryElements: AccountSummary.AccountSummaryElements?
    ): ConvertToServerPasswordResult {
        if (response is VerifyServerPasswordUseCase.VerifyServerPasswordResult.Success) {

            // With a blank new password or an empty encrypted data key, nothing is converted, yet
            // Success is still returned below.
            if (StringUtil.notBlank(newPassword) && response.loginResponse.encryptedDataKey.size() > 0) {
                val decryptedClientKey =
                    localKeysVerifier.getDecryptedLocalClientKeyByPassword(localExistingPassword)

                // The key must decrypt every stored record; otherwise no key state has changed yet
                // and InvalidDataKey is returned.
                if (decryptedClientKey == null || !isValidClientKey(decryptedClientKey)) {
                    return ConvertToServerPasswordResult.InvalidDataKey()
                }

                // EncryptionParams splits the server blob into the salt, the iteration count and
                // the wrapped data key, and the new password unwraps that data key.
                val encryptionParams = EncryptionParams(response.loginResponse.encryptedDataKey.toByteArray())
                val encrypter = PasswordBasedEncrypter(
                    newPassword,
                    encryptionParams.salt,
                    encryptionParams.iterations
                )
                val dataKey = encrypter.decryptDataKey(encryptionParams.encryptedDataKey)
                // The data key must be in KeyManager before setPrivateKey runs, since that method
                // decrypts with it.
                keyManager.setDataKey(dataKey)

                // The client key itself stays the same; only the password that protects it changes
                // to the new one.
                saveClientKey(decryptedClientKey, newPassword)
                if (summaryElements != null) {
                    setPrivateKey(summaryElements)
                    setLoggedIn(summaryElements)
                }
            }

            return ConvertToServerPasswordResult.Success
        } else {
            // Any verification result other than Success maps to this error.
            return ConvertToServerPasswordResult.MissingEncryptionParamsAndOrPassword()
        }
    }

    fun setLoggedIn(summaryElements: AccountSummary.AccountSummaryElements) {
        loginStatus.setLastLoggedInAccount()
        loginStatus.setBackgrounded(false)
        popupProcessor.accountSummaryElements = summaryElements
    }

    fun createNewAuthVerifier(newPassword: String, iterations: Int, salt: ByteArray): AuthVerifier =
        appAuthenticationParams.createNewAuthVerifier(newPassword, iterations, salt)

    /**
     * Accepts only a 32-byte key that decrypts the non-record-type data of every record UID; when
     * there are no records, any 32-byte key passes.
     */
    fun isValidClientKey(decryptedClientKey: ByteArray?): Boolean {
        if (decryptedClientKey == null || decryptedClientKey.size != 32) {
            return false
        }

        // The flag is raised for the scan and lowered in finally, so it is reset on every exit,
        // including the early returns.
        accountRecovery.inProgress = true
        try {
            val encrypter = EncrypterFactory.getDefaultEncrypter(decryptedClientKey)
            for (recordUid in RecordDAO.getAllRecordUids()) {
                if (RecordDAO.getNonRecordTypeData(recordUid, encrypter) == null) {
                    return false
                }
            }

            return true
        } catch (e: InvalidKeyException) {
            val (message, error) = "isValidClientKey: Unable to get encrypter:" to e
            // An InvalidKeyException while building the encrypter restarts the app and reports the
            // key as invalid.
            EncryptionExceptionUtils.restartApp()
            return false
        } finally {
            accountRecovery.inProgress = false
        }
    }

    /**
     * Decrypts the private key with the default encrypter and the ECC private key with the GCM
     * encrypter, both built from KeyManager.instance.dataKey; a null ECC field leaves
     * eccPrivateKey null.
     */
    fun setPrivateKey(summaryElements: AccountSummary.AccountSummaryElements) {
        val keysInfo = summaryElements.keysInfo
        val defaultEncrypter = EncrypterFactory.getDefaultEncrypter(KeyManager.instance.dataKey)
        val gcmEncrypter = EncrypterFactory.getGCMEncrypter(KeyManager.instance.dataKey)
        val privateKey = defaultEncrypter.decrypt(keysInfo.encryptedPrivateKey.toByteArray())
        val eccPrivate = keysInfo.encryptedEccPrivateKey
        val eccPrivateValue =
            if (eccPrivate != null) gcmEncrypter.decrypt(eccPrivate.toByteArray()) else null
        keyManager.privateKey = privateKey
        keyManager.eccPrivateKey = eccPrivateValue
    }

    /**
     * Keeps the key in memory and also persists it, protected by the password, as a MasterPassword
     * local key.
     */
    fun saveClientKey(decryptedClientKey: ByteArray, password: String) {
        keyManager.clientKey = decryptedClientKey
        ClientKey.createAndSave(password, decryptedClientKey, LocalKeyType.MasterPassword)
    }

    /**
     * Either Success or one of two errors, each carrying a resource integer id that identifies the
     * error.
     */
    sealed class ConvertToServerPasswordResult {
        object Success : ConvertToServerPasswordResult()
        data class InvalidDataKey(val errorId: Int = R.integer.invalid_data_key) :
            ConvertToServerPasswordResult()

        data class MissingEncryptionParamsAndOrPassword(val errorId: Int = R.integer.missing_encryption_params_and_or_password) :
            ConvertToServerPasswordResult()
    }
}
