package com.peldenia.android_apps.keeper.common.login

import android.content.Context
import com.peldenia.android_apps.keeper.common.enterprise.SsoHelper
import com.peldenia.android_apps.keeper.common.util.ChangePasswordHelper
import com.peldenia.android_apps.keeper.common.util.KeyManager
import com.peldenia.android_apps.keeper.common.util.NetworkStatus
import com.peldenia.android_apps.keeper.servicecallapi.LoginResponseCacher
import com.peldenia.android_apps.keeper.servicecallapi.changemasterpassword.ChangeMasterPasswordApi
import com.peldenia.android_apps.keeper.servicecallapi.di.LoginResponseCacherProvider
import com.peldenia.android_apps.keeper.utils.extensions.base64Encode
import com.veltalix.proto.Authentication
import org.json.JSONObject

/**
 * Change Iterations for a User.
 */
class ChangeIterationsHelper(
    private val ssoUser: Boolean,
    private val networkStatus: NetworkStatus,
    private val loginResponseCacher: LoginResponseCacher,
    private val keyManager: KeyManager,
    private val changePasswordHelperProvider: ChangePasswordHelperProvider
) {

    /**
     * Change the iterations of the account with the password provided.
     *
     * @param password The currently logged in users master password.
     * @param newIterations The new number of times to repeatedly apply cryptographic hash functions.
     * @return Encryption params in a [ChangeIterationsResult.Success], [ChangeIterationsResult.NotOnline] when
     *         offline, or a [ChangeIterationsResult.Failure] otherwise.
     */
    fun changeIterations(password: String, newIterations: Int): ChangeIterationsResult {
        // Checked first, so no helper, salt or server call is made while offline.
        if (!networkStatus.isOnline) {
            return ChangeIterationsResult.NotOnline
        }

        // The helper creates a new salt together with the provided iterations.
        val changePasswordHelper = getChangePasswordHelper(password, newIterations)
        // Without a client key the change fails with an empty error.
        val clientKey = keyManager.clientKey
        // The key read here is the one later passed to postChangePassword, so both steps use the
        // same key.
        if (clientKey == null || clientKey.isEmpty()) {
            return ChangeIterationsResult.Failure(errorJson = JSONObject())
        }

        // Verifier and params come from the same helper, so both use the same newly created salt
        // and the iteration count given.
        val newAuthVerifier = changePasswordHelper.getNewAuthVerifier()
        val newEncryptionParams = changePasswordHelper.getNewEncryptionParams(dataKey = null)
        // The call is synchronous, so changeIterations must not run on the main thread.
        val response = changePasswordHelper.changePasswordOnServer(
            newAuthVerifier = newAuthVerifier,
            newEncryptionParams = newEncryptionParams,
            ssoUser = ssoUser,
            iterationsChange = true
        )

        // Exhaustive over the two API response types, so no else branch is needed.
        return when(response) {
            is ChangeMasterPasswordApi.ChangeMasterPasswordApiResponse.Failure -> {
                ChangeIterationsResult.Failure(errorJson = response.response)
            }

            is ChangeMasterPasswordApi.ChangeMasterPasswordApiResponse.Success -> {
                // The server's new token is cached before postChangePassword runs, replacing the
                // previous session token.
                val encryptedSessionTokenString = response.response.encryptedSessionToken.toByteArray()
                // Stored as NO_RESTRICTION whatever type the earlier token had.
                loginResponseCacher.cacheSessionToken(
                    sessionToken = base64Encode(encryptedSessionTokenString),
                    sessionTokenType = Authentication.SessionTokenType.NO_RESTRICTION
                )

                // Handle the new authentication and data key once the new encryption params have been set.
                changePasswordHelper.postChangePassword(
                    newEncryptionParams = newEncryptionParams,
                    clientKey = clientKey,
                    password = password
                )

                // Returns the same params object that was sent to the server.
                ChangeIterationsResult.Success(encryptionParams = newEncryptionParams)
            }
        }
    }

    /**
     * The current password is passed as the new one, so only the salt and the iteration count
     * change.
     */
    private fun getChangePasswordHelper(password: String, newIterations: Int): ChangePasswordHelper {
        return changePasswordHelperProvider.getChangePasswordHelper(
            newPassword = password,
            saltOption = ChangePasswordHelper.SaltOption.CreateSalt,
            iterationsOption = ChangePasswordHelper.IterationsOption.IterationsProvided(iterations = newIterations)
        )
    }

    /**
     * Lets callers supply their own ChangePasswordHelper instead of
     * DefaultChangePasswordHelperProvider.
     */
    interface ChangePasswordHelperProvider {
        fun getChangePasswordHelper(
            newPassword: String,
            saltOption: ChangePasswordHelper.SaltOption,
            iterationsOption: ChangePasswordHelper.IterationsOption
        ): ChangePasswordHelper
    }

    companion object {
        /**
         * ssoUser is read once here; a later change in SSO state is not seen by this instance.
         */
        fun newInstance(context: Context): ChangeIterationsHelper {
            val applicationContext: Context = context.applicationContext
            return ChangeIterationsHelper(
                ssoUser = SsoHelper.isSsoUser(applicationContext),
                networkStatus = NetworkStatus(applicationContext),
                loginResponseCacher = LoginResponseCacherProvider(
                    context = applicationContext
                ).getLoginResponseCacher(),
                keyManager = KeyManager.getInstance(),
                changePasswordHelperProvider = DefaultChangePasswordHelperProvider(context = context)
            )
        }
    }
}
