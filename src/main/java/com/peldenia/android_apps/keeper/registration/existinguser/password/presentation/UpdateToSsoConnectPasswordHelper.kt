/*
 * Changes an existing user's Keeper master password using the password held in their SSO login
 * token. On success it returns a new login token built from that token's data.
 * changeToSsoMasterPassword reads the token and calls the master-password helper on the io
 * context. Only a Success status is turned into a token; every other status becomes Error.
 */
package com.peldenia.android_apps.keeper.registration.existinguser.password.presentation

import com.peldenia.android_apps.keeper.common.enterprise.SsoLoginToken
import com.peldenia.android_apps.keeper.common.login.ChangePasswordResult
import com.peldenia.android_apps.keeper.common.login.SsoChangeKeeperMasterPasswordHelper
import com.peldenia.android_apps.keeper.coroutines.CoroutineContextProvider
import com.peldenia.android_apps.keeper.coroutines.getDefaultCoroutineContextProvider
import com.peldenia.android_apps.keeper.registration.existinguser.password.domain.ExistingUserParams

import kotlinx.coroutines.withContext

/**
 * The io context from contextProvider is where changeMasterPassword runs, so passing another
 * provider changes which context the helper call uses.
 */
class UpdateToSsoConnectPasswordHelper(
    private val contextProvider: CoroutineContextProvider = getDefaultCoroutineContextProvider(),
    private val ssoChangeKeeperMasterPasswordHelper: SsoChangeKeeperMasterPasswordHelper
) {

    companion object {
        private const val TAG = "UpdateToSsoConnectPasswordHelper"
    }

    sealed class UpdateToSsoConnectPasswordResult {
        data class Success(val loginToken: SsoLoginToken) : UpdateToSsoConnectPasswordResult()
        /**
         * Error carries no detail, so callers learn only that the change failed.
         */
        object Error : UpdateToSsoConnectPasswordResult()
    }

    suspend fun changeToSsoMasterPassword(
        userParams: ExistingUserParams,
        enteredPassword: String
    ): UpdateToSsoConnectPasswordResult {
        // The token must hold a non-null password (!! throws NullPointerException) and must be an
        // SsoLoginToken (the cast throws ClassCastException). Both are read before any password
        // change is attempted.
        val tokenPassword = userParams.token.password!!
        val tokenEmail: String = userParams.token.email
        val tokenSessionId = (userParams.token as SsoLoginToken).sessionId
        // The entered password is passed as the current Keeper password, and the token password is
        // passed as the SSO password.
        val changePasswordResult = changeMasterPassword(enteredPassword, tokenPassword)
        return when (changePasswordResult.status) {
            ChangePasswordResult.Status.Success -> {
                // The new token reuses the email, password and session id read from the incoming
                // token.
                val loginToken = createSsoLoginToken(tokenEmail, tokenPassword, tokenSessionId)
                UpdateToSsoConnectPasswordResult.Success(loginToken)
            }
            else -> UpdateToSsoConnectPasswordResult.Error
        }
    }

    private fun createSsoLoginToken(
        username: String,
        ssoPassword: String,
        ssoSessionId: String
    ): SsoLoginToken {
        return SsoLoginToken.Builder()
            .setEmail(username)
            .setPassword(ssoPassword)
            .setSessionId(ssoSessionId)
            .build()
    }

    private suspend fun changeMasterPassword(
        currentKeeperPassword: String,
        ssoPassword: String
    ): ChangePasswordResult {
        // The helper call runs on contextProvider.io, and the caller suspends until it returns.
        return withContext(contextProvider.io) {
            ssoChangeKeeperMasterPasswordHelper.changeMasterPassword(currentKeeperPassword, ssoPassword)
        }
    }
}
