/*
 * Finishes account creation for a newly registered SSO user by logging in, downloading the account
 * summary, decrypting the user's keys and saving the account locally. The one public suspend
 * method runs these steps in order. Each network or decryption step returns early with a Failure
 * that carries the error JSON, so nothing is saved unless every earlier step succeeded. Login, the
 * summary download and key decryption run on the provider's io context. The downloaded summary is
 * also written into the shared PopupProcessor instance, and the RegisterNewUserResult subtype
 * picks the cloud-sso or sso-connect save path.
 */
package com.peldenia.android_apps.keeper.registration.newuser.password.domain

import com.peldenia.android_apps.keeper.common.account.AccountSummaryKeysAggregator
import com.peldenia.android_apps.keeper.common.account.AccountSummaryUserKeys
import com.peldenia.android_apps.keeper.common.account.EncryptedServerKeys
import com.peldenia.android_apps.keeper.common.devicetoken.EncryptedDeviceTokenModel
import com.peldenia.android_apps.keeper.common.dialogs.popupqueue.PopupProcessor
import com.peldenia.android_apps.keeper.common.enterprise.SsoLoginToken
import com.peldenia.android_apps.keeper.coroutines.CoroutineContextProvider
import com.peldenia.android_apps.keeper.coroutines.defaultCoroutineContextProvider
import com.peldenia.android_apps.keeper.registration.newuser.verifyaccount.domain.NewCloudSsoUserSaveData
import com.peldenia.android_apps.keeper.registration.newuser.verifyaccount.domain.NewUserSaveData
import com.peldenia.android_apps.keeper.registration.newuser.verifyaccount.domain.PostAccountAccountCreationLoginHelper
import com.peldenia.android_apps.keeper.registration.newuser.verifyaccount.domain.PostAccountAccountCreationLoginHelper.PostAccountCreationUserLoginParams
import com.peldenia.android_apps.keeper.registration.newuser.verifyaccount.domain.SaveUserDataUseCase
import com.peldenia.android_apps.keeper.servicecallapi.account.AccountSummaryApi
import com.peldenia.android_apps.keeper.servicecallapi.account.AccountSummaryApi.AccountSummaryResult
import com.peldenia.android_apps.keeper.servicecallapi.startlogin.StartLoginApi.StartLoginResult
import com.veltalix.proto.AccountSummary.AccountSummaryElements
import com.veltalix.proto.Authentication.LoginMethod
import com.veltalix.proto.Authentication.LoginResponse
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * Only contextProvider has a default; its io context is where login, the summary request and key
 * decryption run, while the other collaborators must be supplied.
 */
class SaveNewSsoAccountFacade(
    private val contextProvider: CoroutineContextProvider = defaultCoroutineContextProvider,
    private val encryptedDeviceTokenModel: EncryptedDeviceTokenModel,
    private val saveUserUseCase: SaveUserDataUseCase,
    private val accountSummaryKeysAggregator: AccountSummaryKeysAggregator,
    private val accountSummaryApi: AccountSummaryApi,
    private val postAccountAccountCreationLoginHelper: PostAccountAccountCreationLoginHelper,
) {

    /**
     * Result of saveNewSsoAccount: one completion case per save path, each handing back the
     * registration result it was given, or a Failure holding the error JSON from login, the
     * summary download or key decryption.
     */
    sealed class SaveNewSsoAccountHelperResult {
        data class CloudSsoAccountCreationComplete(val registerNewUserResult: RegisterNewUserResult.SuccessCloudSso) : SaveNewSsoAccountHelperResult()
        data class SsoConnectAccountCreationComplete(val registerNewUserResult: RegisterNewUserResult.Success) : SaveNewSsoAccountHelperResult()
        data class Failure(val errorJson: JSONObject) : SaveNewSsoAccountHelperResult()
    }

    /**
     * Performs all requests required to log in and save a new sso user account:
     * 1. login
     * 2. download and decrypt user keys + aggregate user info
     * 3. saves/creates new account
     */
    suspend fun saveNewSsoAccount(
        registerNewUserResult: RegisterNewUserResult,
        newUserParams: RegisterNewUserParams,
        userParams: NewUserParams,
    ): SaveNewSsoAccountHelperResult {
        // only applicable for sso users
        check(isSsoUser(registerNewUserResult)) { "called for non-sso user" }

        // The check above covers only the registration result, so this cast throws
        // ClassCastException if the token is not an SsoLoginToken.
        val token = userParams.token as SsoLoginToken

        val username: String = token.email
        // Runs on the caller's context, not io; getDeviceToken throws IllegalStateException when
        // the model reports Error, so a missing device token aborts the flow instead of yielding a
        // Failure result.
        val deviceToken = getDeviceToken().deviceToken.toByteArray()

        // requires:
        // * username/deviceToken
        // * newUserParams (or RegisterNewUserParams) may be holding
        //   * actual master password for SAML users,
        //   * or encrypted cloud sso login token for cloud-sso users
        val loginResult = attemptLoginForSsoUser(username, deviceToken, newUserParams)

        if (loginResult is StartLoginResult.Failure) {
            return SaveNewSsoAccountHelperResult.Failure(loginResult.errorJson)
        }

        // Kotlin does not narrow the sealed type from the negated check, so this cast states the
        // Success case outright; it throws ClassCastException for any other result subtype.
        loginResult as StartLoginResult.Success
        val loginResponse = loginResult.loginResponse

        // Kept for both save-data builders below.
        val accountUid = loginResponse.accountUid.toByteArray()

        val downloadAccountSummaryResult = downloadAccountSummary()
        if (downloadAccountSummaryResult is AccountSummaryResult.Failure) {
            return SaveNewSsoAccountHelperResult.Failure(downloadAccountSummaryResult.errorJson)
        }
        downloadAccountSummaryResult as AccountSummaryResult.Success

        // hands the account summary elements to the popup processor
        val accountSummaryElements = downloadAccountSummaryResult.accountSummaryElements
        // Assigned before key decryption, so the shared PopupProcessor holds this summary even if
        // decryption then fails.
        setSummaryElements(accountSummaryElements)

        val newUserKeys = downloadUserKeys(loginResponse, userParams, accountSummaryElements)

        // A decryption failure passes its response on as the error JSON, in the same way as the
        // two earlier early returns.
        if (newUserKeys is AccountSummaryUserKeys.Failure) {
            return SaveNewSsoAccountHelperResult.Failure(newUserKeys.response)
        }

        //
        // save/create user in saved store
        //

        // cloud-sso account types
        if (registerNewUserResult is RegisterNewUserResult.SuccessCloudSso) {
            // Cloud-sso accounts must yield keys decrypted by public key; a mismatch throws
            // IllegalStateException rather than returning Failure.
            check(newUserKeys is AccountSummaryUserKeys.KeysByPublicKey) {
                "invalid AccountSummaryUserKeys type for cloud-sso user, $newUserKeys"
            }
            // A null SSO session id becomes an empty string here, while the sso-connect path
            // passes it on as null.
            val newUserSaveData = createNewCloudSsoUserSaveData(
                newUserKeys,
                registerNewUserResult,
                accountUid,
                token.sessionId ?: ""
            )
            saveUserUseCase.saveNewlyCreatedCloudSsoUser(newUserSaveData)

            return SaveNewSsoAccountHelperResult.CloudSsoAccountCreationComplete(registerNewUserResult)
        }

        // sso-connect account types
        else if (registerNewUserResult is RegisterNewUserResult.Success) {
            // Sso-connect accounts must yield password-decrypted keys; any other key type throws
            // IllegalStateException.
            check(newUserKeys is AccountSummaryUserKeys.KeysByPassword) {
                "invalid AccountSummaryUserKeys type for sso-connect user, $newUserKeys"
            }

            val newUserSaveData =
                createNewUserSaveData(newUserKeys, registerNewUserResult, accountUid, token.sessionId)
            saveUserUseCase.saveNewlyCreatedUser(newUserSaveData)

            return SaveNewSsoAccountHelperResult.SsoConnectAccountCreationComplete(registerNewUserResult)
        }

        // The opening check admits only Success or SuccessCloudSso, and both return above, so this
        // line is reached only if that check and these branches stop matching.
        error("fell-through to unexpected state")
    }

    /**
     * A Success counts only when its isSsoUser flag is set, while a SuccessCloudSso always counts;
     * && binds tighter than ||, so the flag is tested only for Success.
     */
    private fun isSsoUser(registerNewUserResult: RegisterNewUserResult): Boolean =
        registerNewUserResult is RegisterNewUserResult.Success && registerNewUserResult.isSsoUser ||
                registerNewUserResult is RegisterNewUserResult.SuccessCloudSso

    /**
     * For NewUserParams only the password is sent, and for NewCloudSsoUserParams only the
     * encrypted login token; any other subtype sends both as null. The login method is always
     * AFTER_SSO.
     */
    private suspend fun attemptLoginForSsoUser(
        username: String,
        deviceToken: ByteArray,
        newUserParams: RegisterNewUserParams, // contains password or cloud SSO token (as appropriate)
    ): StartLoginResult = withContext(contextProvider.io) {

        // password or null
        val password = (newUserParams as? RegisterNewUserParams.NewUserParams)?.password

        // encrypted cloud login token or null (required for cloud sso)
        val cloudSsoEncryptedLoginToken =
            (newUserParams as? RegisterNewUserParams.NewCloudSsoUserParams)?.encryptedLoginToken

        postAccountAccountCreationLoginHelper.login(
            PostAccountCreationUserLoginParams(
                username = username,
                password = password,
                encryptedDeviceToken = deviceToken,
                loginMethod = LoginMethod.AFTER_SSO,
                encryptedLoginToken = cloudSsoEncryptedLoginToken,
            )
        )
    }

    /**
     * Runs the summary request on the io context and returns its result unchanged.
     */
    private suspend fun downloadAccountSummary(): AccountSummaryResult =
        withContext(contextProvider.io) {
            accountSummaryApi.requestAccountSummary()
        }

    /**
     * Combines the registration result's auth verifier, email, master password and provider
     * description with the decrypted keys; the !! throws NullPointerException if password
     * decryption produced no ECC private key.
     */
    private fun createNewUserSaveData(
        newUserKeys: AccountSummaryUserKeys.KeysByPassword,
        registerNewUserResult: RegisterNewUserResult.Success,
        accountUid: ByteArray,
        ssoSessionId: String?,
    ): NewUserSaveData {
        return NewUserSaveData(
            authVerifier = registerNewUserResult.authVerifier,
            clientKey = newUserKeys.clientKey,
            encryptionParams = newUserKeys.encryptionParams,
            emailAddress = registerNewUserResult.emailAddress,
            masterPassword = registerNewUserResult.masterPassword,
            rsaPrivateKey = newUserKeys.rsaPrivateKey,
            decryptedEccPrivateKey = newUserKeys.decryptedEccPrivateKey!!,
            ssoProviderDescription = registerNewUserResult.ssoProviderDescription,
            decryptedDataKey = newUserKeys.decryptedDataKey,
            decryptedClientKey = newUserKeys.decryptedClientKey,
            accountUid = accountUid,
            ssoSessionId = ssoSessionId
        )
    }

    /**
     * The static aggregator builds the encrypted server keys from the summary and the login
     * response, and their subtype picks the decryption route.
     */
    private suspend fun downloadUserKeys(
        loginResponse: LoginResponse,
        userParams: NewUserParams,
        newlyDownloadedSummaryElements: AccountSummaryElements,
    ): AccountSummaryUserKeys = withContext(contextProvider.io) {
        val serverKeys =
            AccountSummaryKeysAggregator.aggregateEncryptedServerKeys(newlyDownloadedSummaryElements, loginResponse)

        // The password route reads the password from the SSO token and throws NullPointerException
        // if it is null. The public-key route fetches the device token again, which can throw. The
        // biometric route is called with a null biometric key.
        when (serverKeys) {
            // decrypt keys by password
            is EncryptedServerKeys.KeysByPassword ->
                accountSummaryKeysAggregator.aggregateKeysByPassword(
                    encryptedServerKeys = serverKeys,
                    masterPassword = userParams.token.password!!
                )

            // decrypt keys by public key
            is EncryptedServerKeys.KeysByPublicKey ->
                accountSummaryKeysAggregator.aggregateKeysByPublicKey(
                    encryptedServerKeys = serverKeys,
                    encryptedDeviceToken = getDeviceToken()
                )

            // decrypt keys by biometrics
            is EncryptedServerKeys.KeysByBiometricKey ->
                accountSummaryKeysAggregator.aggregateKeysByBiometrics(
                    encryptedServerKeys = serverKeys,
                    biometricKey = null
                )
        }
    }

    /**
     * Unwraps the model's result, turning Error into IllegalStateException, so callers get Success
     * or an exception. It is called once at the start of the save and again on the public-key
     * decryption route.
     */
    private fun getDeviceToken(): EncryptedDeviceTokenModel.EncryptedDeviceTokenModelResult.Success {
        return when (val result = encryptedDeviceTokenModel.getDeviceToken()) {
            is EncryptedDeviceTokenModel.EncryptedDeviceTokenModelResult.Success -> result
            is EncryptedDeviceTokenModel.EncryptedDeviceTokenModelResult.Error -> error("failed to retrieve device token")
        }
    }

    /**
     * Unlike the sso-connect data, this carries no auth verifier, client key, encryption params or
     * master password, and it needs a non-null session id; the !! throws if no ECC private key was
     * decrypted.
     */
    private fun createNewCloudSsoUserSaveData(
        newUserKeys: AccountSummaryUserKeys.KeysByPublicKey,
        registerNewUserResult: RegisterNewUserResult.SuccessCloudSso,
        accountUid: ByteArray,
        ssoSessionId: String,
    ): NewCloudSsoUserSaveData {
        return NewCloudSsoUserSaveData(
            emailAddress = registerNewUserResult.emailAddress,
            rsaPrivateKey = newUserKeys.rsaPrivateKey,
            decryptedEccPrivateKey = newUserKeys.decryptedEccPrivateKey!!,
            ssoProviderDescription = registerNewUserResult.ssoProviderDescription,
            decryptedDataKey = newUserKeys.decryptedDataKey,
            decryptedClientKey = newUserKeys.decryptedClientKey,
            accountUid = accountUid,
            ssoSessionId = ssoSessionId
        )
    }

    private fun setSummaryElements(
        accountSummaryElements: AccountSummaryElements,
    ) {
        // PopupProcessor.instance is shared process-wide, so each call overwrites the summary that
        // any earlier save stored there.
        val popupProcessor = PopupProcessor.instance
        popupProcessor.accountSummaryElements = accountSummaryElements
    }

    companion object {

        private const val TAG = "SaveNewSsoAccountFacade"
    }
}
