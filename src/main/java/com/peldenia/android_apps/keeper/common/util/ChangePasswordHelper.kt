/*
 * Derives new master-password credentials and carries out a password change. The constructor fixes
 * the iteration count and salt once, so the verifier and encryption params built later share them.
 * A caller might build both, send them with changePasswordOnServer, store the returned token via
 * updateSessionToken, then persist locally with postChangePassword. checkPassword is a separate
 * path that only verifies the password locally.
 */
package com.peldenia.android_apps.keeper.common.util

import com.peldenia.android_apps.keeper.common.database.Database
import com.peldenia.android_apps.keeper.common.database.room.processors.LocalKeyProcessor
import com.peldenia.android_apps.keeper.common.login.ChangePasswordResult
import com.peldenia.android_apps.keeper.common.login.LocalKeysVerifier
import com.peldenia.android_apps.keeper.common.login.LoginStatus
import com.peldenia.android_apps.keeper.common.util.encryption.AuthVerifier
import com.peldenia.android_apps.keeper.common.util.encryption.EncryptionParams
import com.peldenia.android_apps.keeper.common.util.encryption.EncryptionUtil
import com.peldenia.android_apps.keeper.common.util.encryption.IterationsUtil
import com.peldenia.android_apps.keeper.servicecallapi.changemasterpassword.ChangeMasterPasswordApi
import com.peldenia.android_apps.keeper.utils.extensions.base64Encode
import com.veltalix.proto.Authentication

class ChangePasswordHelper(
    private val newPassword: String,
    private val changeMasterPasswordApi: ChangeMasterPasswordApi,
    private val iterationsUtil: IterationsUtil,
    saltOption: SaltOption,
    iterationsOption: IterationsOption
) {
    /**
     * Assigned exactly once in init and never changed, so repeated calls to the getters use
     * identical inputs.
     */
    private val newIterations: Int
    private val newSalt: ByteArray

    sealed class SaltOption {
        object CreateSalt : SaltOption()
        /**
         * An empty salt fails require with IllegalArgumentException when the object is built.
         */
        data class SaltProvided(val salt: ByteArray) : SaltOption() {
            init {
                require(salt.isNotEmpty())
            }

            // Compares salt contents rather than array identity.
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (javaClass != other?.javaClass) return false
                other as SaltProvided
                if (!salt.contentEquals(other.salt)) return false
                return true
            }

            /**
             * Overridden because the data-class default would hash the array's identity, which
             * would not match the content-based equals.
             */
            override fun hashCode(): Int {
                return salt.contentHashCode()
            }
        }
    }

    sealed class IterationsOption {
        object DetermineIterations : IterationsOption()
        /**
         * A value of 0 or less fails require at construction.
         */
        data class IterationsProvided(val iterations: Int) : IterationsOption() {
            init {
                require(iterations > 0)
            }
        }
    }

    init {
        // Resolved during construction, so DetermineIterations queries iterationsUtil before any
        // other method runs. With CreateSalt, each helper gets a fresh salt, so two helpers with
        // equal options still produce different verifiers.
        newIterations = when (iterationsOption) {
            IterationsOption.DetermineIterations -> getIterations()
            is IterationsOption.IterationsProvided -> iterationsOption.iterations
        }

        newSalt = when (saltOption) {
            SaltOption.CreateSalt -> EncryptionUtil.generateSalt()
            is SaltOption.SaltProvided -> saltOption.salt
        }
    }

    fun getNewAuthVerifier(): AuthVerifier {
        return AppAuthenticationParams.INSTANCE.createNewAuthVerifier(newPassword, newIterations, newSalt)
    }

    /**
     * dataKey may be null and is passed through unchanged.
     */
    fun getNewEncryptionParams(dataKey: ByteArray?): EncryptionParams {
        return EncryptionUtil.createEncryptionParams(newPassword, newIterations, newSalt, dataKey)
    }

    fun changePasswordOnServer(
        newAuthVerifier: AuthVerifier,
        newEncryptionParams: EncryptionParams,
        ssoUser: Boolean,
        iterationsChange: Boolean
    ): ChangeMasterPasswordApi.ChangeMasterPasswordApiResponse {
        // Sends only the encoded forms of the verifier and params, together with both flags.
        val request = ChangeMasterPasswordApi.ChangeMasterPasswordRequest(
            newAuthVerifier.encoded,
            newEncryptionParams.encoded,
            ssoUser,
            iterationsChange
        )
        return changeMasterPasswordApi.changeMasterPassword(request)
    }

    fun updateSessionToken(encryptedSessionToken: ByteArray) {
        // Stores the token Base64-encoded and marks it NO_RESTRICTION.
        AppAuthenticationParams.INSTANCE.setSessionToken(
            encryptedSessionToken.base64Encode(),
            Authentication.SessionTokenType.NO_RESTRICTION
        )
    }

    /**
     * The password argument is separate from newPassword and is used only when saving the client
     * key. The client key is saved before the settings are reset, and this method always reports
     * Success.
     */
    fun postChangePassword(
        newEncryptionParams: EncryptionParams, clientKey: ByteArray?,
        password: String,
    ): ChangePasswordResult {
        LoginStatus.INSTANCE.setLastLoggedInAccount()
        LoginStatus.INSTANCE.setDidSelfDestruct(false)
        saveClientKey(newEncryptionParams, clientKey, password)
        updateSettings()
        return ChangePasswordResult(ChangePasswordResult.Status.Success)
    }

    /**
     * Sets QUICK validation before checking, and requires both a correct master password and local
     * keys for that type. On failure, the first_time and retries settings are left untouched, and
     * iterations are never stored on either branch.
     */
    fun checkPassword(): ChangePasswordResult {
        LoginStatus.INSTANCE.setLastLoggedInAccount()
        LoginStatus.INSTANCE.setDidSelfDestruct(false)
        LoginStatus.INSTANCE.setLoginValidationType(LoginStatus.LoginValidationType.QUICK)
        if (LocalKeysVerifier.INSTANCE.isCorrectMasterPassword(newPassword)
            && LocalKeysVerifier.INSTANCE.hasLocalKeys(LoginStatus.LoginValidationType.QUICK)
        ) {
            Database.setNumericSetting("first_time", 0)
            Database.setNumericSetting("retries", 0)
            return ChangePasswordResult(ChangePasswordResult.Status.Success)
        }
        return ChangePasswordResult(ChangePasswordResult.Status.Failed)
    }

    private fun saveClientKey(
        newEncryptionParams: EncryptionParams, clientKey: ByteArray?,
        password: String,
    ) {
        val localKeyProcessor = LocalKeyProcessor()
        localKeyProcessor.saveNewParams(newEncryptionParams, clientKey, password)
    }

    private fun updateSettings() {
        Database.setNumericSetting("first_time", 0)
        Database.setNumericSetting("retries", 0)
        // Persists the count the new params were derived with, so later key derivation uses the
        // same iterations.
        iterationsUtil.setIterations(newIterations)
    }

    private fun getIterations(): Int {
        return iterationsUtil.iterationsForNewEncryptionParams()
    }
}
