/*
 * Saves an existing account to the device after login by turning server-side encrypted keys into a
 * save record. saveAccountToDevice first merges the account summary and login response into
 * encrypted server keys, then decrypts them with either the master password or the device token.
 * The result is mapped to a password-based or a cloud SSO save record and passed to
 * saveUserDataUseCase. The device token is fetched before the key branch is chosen, so a failed
 * token lookup stops the whole save, even on the password path. Unexpected key variants and
 * missing required values throw instead of saving partial data.
 */
package com.peldenia.android_apps.keeper.registration.existinguser.password.domain

import com.peldenia.android_apps.keeper.common.account.AccountSummaryKeysAggregator
import com.peldenia.android_apps.keeper.common.account.AccountSummaryUserKeys
import com.peldenia.android_apps.keeper.common.account.EncryptedServerKeys
import com.peldenia.android_apps.keeper.common.devicetoken.EncryptedDeviceTokenModel
import com.peldenia.android_apps.keeper.registration.newuser.verifyaccount.domain.ExistingUserSaveData
import com.peldenia.android_apps.keeper.registration.newuser.verifyaccount.domain.SaveUserDataUseCase
import com.veltalix.proto.AccountSummary
import com.veltalix.proto.Authentication

class ExistingUserSaveUserFacade(
    private val saveUserDataUseCase: SaveUserDataUseCase,
    private val accountSummaryKeysAggregator: AccountSummaryKeysAggregator,
    private val encryptedDeviceTokenModel: EncryptedDeviceTokenModel
) {

    /**
     * Throws IllegalStateException for an unknown key variant or a failed device token lookup.
     * Throws IllegalArgumentException when the password path runs without a password.
     */
    fun saveAccountToDevice(
        loginResponse: Authentication.LoginResponse,
        accountSummaryElements: AccountSummary.AccountSummaryElements,
        registrationLoginParams: RegistrationLoginParams
    ) {

        val aggregatedKeys =
            aggregateUserKeys(loginResponse, accountSummaryElements, registrationLoginParams.password)

        // The decrypted key variant alone picks the record type: password keys give UserSaveData,
        // public-key keys give CloudSsoUserSaveData.
        val saveUserData = when (aggregatedKeys) {
            is AccountSummaryUserKeys.KeysByPassword -> {
                createSaveUserDataByPassword(registrationLoginParams, aggregatedKeys, loginResponse)
            }

            is AccountSummaryUserKeys.KeysByPublicKey -> {
                createSaveUserDataByPublicKey(registrationLoginParams, aggregatedKeys, loginResponse)
            }

            else -> {
                error("invalid AccountSummaryUserKeys")
            }
        }
        saveUserDataUseCase.saveExistingUser(saveUserData)
    }

    private fun aggregateUserKeys(
        loginResponse: Authentication.LoginResponse,
        accountSummaryElements: AccountSummary.AccountSummaryElements,
        masterPassword: String?
    ): AccountSummaryUserKeys {
        // The static call only joins the encrypted keys. Decryption happens in the instance calls
        // below.
        val encryptedServerKeys =
            AccountSummaryKeysAggregator.aggregateEncryptedServerKeys(accountSummaryElements, loginResponse)
        // This runs for every variant, so any result other than Success throws here, before the
        // password check.
        val deviceToken = getDeviceToken()

        return when (encryptedServerKeys) {
            is EncryptedServerKeys.KeysByPassword -> {
                // A password-encrypted account cannot be decrypted without the master password, so
                // a null value throws IllegalArgumentException.
                requireNotNull(masterPassword) { "password is required" }
                accountSummaryKeysAggregator.aggregateKeysByPassword(encryptedServerKeys, masterPassword)
            }

            is EncryptedServerKeys.KeysByPublicKey -> {
                // Public-key accounts are decrypted with the device token instead of a password.
                accountSummaryKeysAggregator.aggregateKeysByPublicKey(encryptedServerKeys, deviceToken)
            }

            else -> {
                error("invalid EncryptedServerKeys")
            }
        }
    }

    /**
     * The cloud SSO record has no password, client key or encryption params. The ECC private key
     * must be present here, or the non-null assertion throws.
     */
    private fun createSaveUserDataByPublicKey(
        registrationLoginParams: RegistrationLoginParams,
        aggregatedKeys: AccountSummaryUserKeys.KeysByPublicKey,
        loginResponse: Authentication.LoginResponse
    ): ExistingUserSaveData {
        return ExistingUserSaveData.CloudSsoUserSaveData(
            registrationLoginParams.username,
            aggregatedKeys.rsaPrivateKey,
            aggregatedKeys.decryptedEccPrivateKey!!,
            registrationLoginParams.ssoProviderDescription,
            aggregatedKeys.decryptedDataKey,
            aggregatedKeys.decryptedClientKey,
            loginResponse.accountUid.toByteArray(),
            registrationLoginParams.ssoSessionId
        )
    }

    /**
     * The password is checked again because this record stores it alongside the client key and
     * encryption params.
     */
    private fun createSaveUserDataByPassword(
        registrationLoginParams: RegistrationLoginParams,
        aggregatedKeys: AccountSummaryUserKeys.KeysByPassword,
        loginResponse: Authentication.LoginResponse
    ): ExistingUserSaveData {
        require(registrationLoginParams.password != null) { "password required" }
        return ExistingUserSaveData.UserSaveData(
            registrationLoginParams.username,
            aggregatedKeys.rsaPrivateKey,
            aggregatedKeys.decryptedEccPrivateKey,
            registrationLoginParams.ssoProviderDescription,
            aggregatedKeys.decryptedDataKey,
            aggregatedKeys.decryptedClientKey,
            loginResponse.accountUid.toByteArray(),
            registrationLoginParams.ssoSessionId,
            aggregatedKeys.clientKey,
            aggregatedKeys.encryptionParams,
            registrationLoginParams.password
        )
    }

    /**
     * Returns only the Success result. Any other result becomes an IllegalStateException.
     */
    private fun getDeviceToken(): EncryptedDeviceTokenModel.EncryptedDeviceTokenModelResult.Success {
        when (
            val encryptedDeviceTokenModelResult =
                encryptedDeviceTokenModel.getDeviceToken()
        ) {
            is EncryptedDeviceTokenModel.EncryptedDeviceTokenModelResult.Success -> {
                return encryptedDeviceTokenModelResult
            }

            else -> {
                error("failed to retrieve device token")
            }
        }
    }

    companion object {
        private const val TAG = "ExistingUserSaveUserFacade"
    }
}
