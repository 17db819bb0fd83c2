/*
 * Turns the outcome of a v3 start-login call into one presenter callback, or an exception for
 * REGION_REDIRECT. handleLoginResponse splits the result two ways. Success switches on the
 * server's login state, and for LOGGED_IN also on the session token type. Failure tests the error
 * JSON against an ordered chain of error kinds. Most end states become a ShowAlertParams with
 * LOGOUT as the app action. The settings key "account_locked" is state shared between the paths:
 * each successful response rewrites it before dispatch, and the offline path reads it so access
 * stays refused after the server last answered ACCOUNT_LOCKED.
 */
package com.peldenia.android_apps.keeper.login

import com.peldenia.android_apps.keeper.common.api.ResourceProvider
import com.peldenia.android_apps.keeper.common.api.serverlogin.AttemptLoginParams
import com.peldenia.android_apps.keeper.common.login.LocalKeysVerifier
import com.peldenia.android_apps.keeper.common.login.LoginStatus.AuthStatus
import com.peldenia.android_apps.keeper.common.reference.activity.ChangeMasterPasswordActivityReference
import com.peldenia.android_apps.keeper.common.reference.activity.DuoEnrollmentRequiredActivityReference
import com.peldenia.android_apps.keeper.enforcement.Enforcement
import com.peldenia.android_apps.keeper.common.restrictions.EnforcementUtil
import com.peldenia.android_apps.keeper.servicecallapi.extensions.additionalInfoProp
import com.peldenia.android_apps.keeper.servicecallapi.extensions.authFailed
import com.peldenia.android_apps.keeper.servicecallapi.extensions.duoNeedsEnrollment
import com.peldenia.android_apps.keeper.servicecallapi.extensions.invalidClientVersion
import com.peldenia.android_apps.keeper.servicecallapi.extensions.messageProp
import com.peldenia.android_apps.keeper.servicecallapi.extensions.notOnline
import com.peldenia.android_apps.keeper.servicecallapi.extensions.resetCacheInvalidAccountUid
import com.peldenia.android_apps.keeper.servicecallapi.extensions.sessionTokenExpired
import com.peldenia.android_apps.keeper.servicecallapi.startlogin.StartLoginApi
import com.peldenia.android_apps.keeper.settings.SettingsInterface
import com.veltalix.proto.Authentication.LoginState
import com.veltalix.proto.Authentication.LoginType
import com.veltalix.proto.Authentication.SessionTokenType

/**
 * Each instance holds one login result and the parameters of the attempt that produced it, so it
 * handles a single response; handleLoginResponse is the only public entry point.
 */
class ServerLoginV3ResponseHandler(
    private val presenter: LoginContract.LoginPresenter,
    private val resourceProvider: ResourceProvider,
    private val loginResult: StartLoginApi.StartLoginResult,
    private val attemptLoginParams: AttemptLoginParams,
    private val settings: SettingsInterface,
) {

    /**
     * Routes by result subtype, and the smart cast gives each private handler its narrowed type.
     */
    fun handleLoginResponse() {
        when (loginResult) {
            is StartLoginApi.StartLoginResult.Success -> success(loginResult)
            is StartLoginApi.StartLoginResult.Failure -> failure(loginResult)
        }
    }

    private fun success(loginResult: StartLoginApi.StartLoginResult.Success) {
        // Saved before the when, so the flag reflects this response even when a branch throws. Any
        // state other than ACCOUNT_LOCKED clears a flag left by an earlier answer: LOGGED_IN
        // stores false, for example. DEVICE_ACCOUNT_LOCKED also stores false, because only
        // ACCOUNT_LOCKED is compared here.
        setAccountLock(loginResult.loginResponse.loginState == LoginState.ACCOUNT_LOCKED)
        when (loginResult.loginResponse.loginState) {
            LoginState.LOGGED_IN -> loggedIn(loginResult)

            LoginState.REGION_REDIRECT -> {
                // Region redirects are expected to be resolved before this handler runs; reaching
                // this branch throws instead of showing an alert.
                throw IllegalStateException("Region redirect should have been already handled.")
            }

            // Both states share one path, passing the username and the encrypted login token bytes
            // from the response together with the original attempt parameters.
            LoginState.REQUIRES_DEVICE_ENCRYPTED_DATA_KEY, LoginState.DEVICE_APPROVAL_REQUIRED -> {
                presenter.onRequiresDeviceApproval(
                    attemptLoginParams.username,
                    loginResult.loginResponse.encryptedLoginToken.toByteArray(),
                    attemptLoginParams,
                )
            }

            // The server message and channel list pass through unchanged; the token comes from the
            // response, not from attemptLoginParams.
            LoginState.REQUIRES_2FA -> {
                presenter.onRequiresTwoFactor(
                    loginResult.loginResponse.message,
                    loginResult.loginResponse.encryptedLoginToken.toByteArray(),
                    loginResult.loginResponse.channelsList,
                    attemptLoginParams,
                )
            }

            LoginState.REDIRECT_CLOUD_SSO -> {
                presenter.cloudSsoRedirectForNonSsoUser(attemptLoginParams.username)
            }

            LoginState.REDIRECT_ONSITE_SSO -> {
                presenter.ssoConnectRedirect(attemptLoginParams.username)
            }

            // Alert branches share one pattern: the server message is shown as-is, and
            // ShowAlertParams falls back to the integer resource code when the message is null or
            // empty, or fills that code into an XXX placeholder. All alert branches here use
            // LOGOUT except AFTER_CLOUD_SSO_LOGIN.
            LoginState.REQUIRES_USERNAME -> {
                presenter.onShowAlert(
                    ShowAlertParams(
                        message = loginResult.loginResponse.message,
                        fallbackErrorCode = R.integer.requires_username_fallback,
                        appAction = LoginAppAction.LOGOUT,
                        resourceProvider = resourceProvider,
                    ),
                )
            }

            LoginState.AFTER_CLOUD_SSO_LOGIN -> {
                // This state should not arrive in response to a v3 login request.  Shouldn't
                // have made it here before now
                presenter.onShowAlert(
                    ShowAlertParams(
                        message = loginResult.loginResponse.message,
                        fallbackErrorCode = R.integer.login_redirect_to_cloud_sso,
                        appAction = LoginAppAction.ILLEGAL_STATE,
                        resourceProvider = resourceProvider,
                    ),
                )
            }

            LoginState.INVALID_LOGINSTATE -> {
                presenter.onShowAlert(
                    ShowAlertParams(
                        message = loginResult.loginResponse.message,
                        fallbackErrorCode = R.integer.invalid_login_state_fallback,
                        appAction = LoginAppAction.LOGOUT,
                        resourceProvider = resourceProvider,
                    ),
                )
            }

            LoginState.DEVICE_LOCKED -> {
                presenter.onShowAlert(
                    ShowAlertParams(
                        message = loginResult.loginResponse.message,
                        fallbackErrorCode = R.integer.device_locked_fallback,
                        appAction = LoginAppAction.LOGOUT,
                        resourceProvider = resourceProvider,
                    ),
                )
            }

            LoginState.UPGRADE -> {
                presenter.onShowAlert(
                    ShowAlertParams(
                        message = loginResult.loginResponse.message,
                        fallbackErrorCode = R.integer.upgrade_client_fallback,
                        appAction = LoginAppAction.LOGOUT,
                        resourceProvider = resourceProvider,
                    ),
                )
            }

            LoginState.LICENSE_EXPIRED -> {
                presenter.onShowAlert(
                    ShowAlertParams(
                        message = loginResult.loginResponse.message,
                        fallbackErrorCode = R.integer.license_expired_fallback,
                        appAction = LoginAppAction.LOGOUT,
                        resourceProvider = resourceProvider,
                    ),
                )
            }

            // Handled like an auth failure from the error JSON: the user is asked for a password,
            // or told the given one does not match.
            LoginState.REQUIRES_AUTH_HASH -> {
                handleAuthFailed()
            }

            LoginState.LOGIN_TOKEN_EXPIRED -> {
                presenter.onShowAlert(
                    ShowAlertParams(
                        message = loginResult.loginResponse.message,
                        fallbackErrorCode = R.integer.login_token_expired_fallback,
                        appAction = LoginAppAction.LOGOUT,
                        resourceProvider = resourceProvider,
                    ),
                )
            }

            // UNRECOGNIZED is the protobuf value for an enum number the generated LoginState does
            // not define.
            LoginState.UNRECOGNIZED -> {
                presenter.onShowAlert(
                    ShowAlertParams(
                        message = loginResult.loginResponse.message,
                        fallbackErrorCode = R.integer.unrecognized_fallback,
                        appAction = LoginAppAction.LOGOUT,
                        resourceProvider = resourceProvider,
                    ),
                )
            }

            LoginState.LOGGED_OUT -> {
                presenter.onShowAlert(
                    ShowAlertParams(
                        message = loginResult.loginResponse.message,
                        fallbackErrorCode = R.integer.logged_out,
                        appAction = LoginAppAction.LOGOUT,
                        resourceProvider = resourceProvider,
                    ),
                )
            }

            LoginState.ACCOUNT_LOCKED -> {
                showAlertAccountLocked()
            }

            // Shows the same local account-locked text as ACCOUNT_LOCKED but, unlike it, leaves
            // the persisted lock flag false.
            LoginState.DEVICE_ACCOUNT_LOCKED -> {
                presenter.onShowAlert(
                    ShowAlertParams(
                        message = getString(R.string.account_locked),
                        fallbackErrorCode = R.integer.account_locked_fallback,
                        appAction = LoginAppAction.LOGOUT,
                        resourceProvider = resourceProvider,
                    ),
                )
            }

            LoginState.REQUIRES_ACCOUNT_CREATION -> {
                presenter.onShowAlert(
                    ShowAlertParams(
                        message = loginResult.loginResponse.message,
                        fallbackErrorCode = R.integer.requires_account_creation_fallback,
                        appAction = LoginAppAction.LOGOUT,
                        resourceProvider = resourceProvider,
                    ),
                )
            }

            else -> {
                // Catches any state not listed above with a generic unknown-state code.
                presenter.onShowAlert(
                    ShowAlertParams(
                        message = loginResult.loginResponse.message,
                        fallbackErrorCode = R.integer.unknown_login_state,
                        appAction = LoginAppAction.LOGOUT,
                        resourceProvider = resourceProvider,
                    ),
                )
            }
        }
    }

    /**
     * The session token type decides between full login, a forced password change, refusal, or the
     * restricted-token check.
     */
    private fun loggedIn(loginResult: StartLoginApi.StartLoginResult.Success) {
        when (loginResult.loginResponse.sessionTokenType) {
            SessionTokenType.NO_RESTRICTION -> {
                presenter.onServerLoginSuccess(
                    loginResult.loginResponse,
                    attemptLoginParams,
                    AuthStatus.AUTHENTICATED,
                    loginResult.loginResponse.encryptedDataKey.toByteArray(),
                )
            }

            // Account recovery tokens lead to a master password change marked EXPIRED, carrying
            // the encrypted data key and the biometric key from the attempt.
            SessionTokenType.ACCOUNT_RECOVERY -> {
                presenter.onChangeMasterPassword(
                    ChangeMasterPasswordActivityReference.ChangeType.EXPIRED,
                    loginResult.loginResponse.encryptedDataKey.toByteArray(),
                    attemptLoginParams.biometricKey,
                )
            }

            SessionTokenType.SUPPORT_SERVER -> {
                presenter.onShowAlert(
                    ShowAlertParams(
                        message = loginResult.loginResponse.message,
                        fallbackErrorCode = R.integer.unsupported_session_token_type,
                        appAction = LoginAppAction.LOGOUT,
                        resourceProvider = resourceProvider,
                    ),
                )
            }

            else -> {
                // The remaining token types land here; only SHARE_ACCOUNT is diverted, and any
                // other type is treated like NO_RESTRICTION.
                if (checkForRestrictedSessionTokenType(loginResult, attemptLoginParams)) {
                    presenter.onServerLoginSuccess(
                        loginResult.loginResponse,
                        attemptLoginParams,
                        AuthStatus.AUTHENTICATED,
                        loginResult.loginResponse.encryptedDataKey.toByteArray(),
                    )
                }
            }
        }
    }

    /**
     * Checks if the session token is restricted and takes the appropriate action
     *
     * @return true if there is no restriction, false if the restriction was handled here
     */
    private fun checkForRestrictedSessionTokenType(
        loginResult: StartLoginApi.StartLoginResult.Success,
        attemptLoginParams: AttemptLoginParams,
    ): Boolean {
        // SHARE_ACCOUNT hands the response to account transfer and returns false, so loggedIn does
        // not also report success.
        return when (loginResult.loginResponse.sessionTokenType) {
            SessionTokenType.SHARE_ACCOUNT -> {
                presenter.onTransferAccount(loginResult.loginResponse, attemptLoginParams)
                false
            }

            else -> true
        }
    }

    /**
     * The checks run in order and the first match wins. A JSON that satisfies several predicates
     * is handled by the earliest one; auth failure, for example, takes precedence over session
     * expiry.
     */
    private fun failure(loginResult: StartLoginApi.StartLoginResult.Failure) {
        if (loginResult.errorJson.authFailed()) {
            handleAuthFailed()
        } else if (loginResult.errorJson.sessionTokenExpired()) {
            // With message null, ShowAlertParams builds the body from the restart text with the
            // session-expired code.
            presenter.onShowAlert(
                ShowAlertParams(
                    message = null,
                    fallbackErrorCode = R.integer.session_token_expired,
                    appAction = LoginAppAction.LOGOUT,
                    resourceProvider = resourceProvider,
                ),
            )
        } else if (loginResult.errorJson.notOnline()) {
            offline()
        } else if (loginResult.errorJson.resetCacheInvalidAccountUid()) {
            // The message property of the error JSON is passed along as the reason.
            presenter.onShouldSelfDestruct(getErrorMessage(loginResult))
        } else if (loginResult.errorJson.invalidClientVersion()) {
            presenter.onInvalidClientVersion()
        } else if (loginResult.errorJson.duoNeedsEnrollment()) {
            // Additional info and message from the error JSON are copied into enrollment params
            // tagged with the Login use case.
            presenter.duoSecurityEnrollmentRequired(
                DuoEnrollmentRequiredActivityReference.DuoEnrollmentParams(
                    loginResult.errorJson.additionalInfoProp(),
                    loginResult.errorJson.messageProp(),
                    DuoEnrollmentRequiredActivityReference.DuoEnrollmentUseCase.Login,
                ),
            )
        } else {
            // Errors matching no predicate show the server message when present, else the
            // unknown-error code.
            presenter.onShowAlert(
                ShowAlertParams(
                    message = getErrorMessage(loginResult),
                    fallbackErrorCode = R.integer.login_unkown_error,
                    appAction = LoginAppAction.LOGOUT,
                    resourceProvider = resourceProvider,
                ),
            )
        }
    }

    /**
     * Decides whether login can go on without the server. It checks, in order: the lock flag
     * persisted by the last successful response, the restrictOfflineAccess enforcement, then
     * whether local keys exist. Only when all three pass does login continue without a server
     * response.
     */
    private fun offline() {
        if (settings.getBoolean("account_locked")) {
            showAlertAccountLocked()
        } else if (EnforcementUtil.getBoolean(Enforcement.restrictOfflineAccess)) {
            presenter.onShowAlert(
                ShowAlertParams(
                    message = getString(R.string.offline_access_restricted),
                    fallbackErrorCode = R.integer.not_online_fallback,
                    appAction = LoginAppAction.LOGOUT,
                    resourceProvider = resourceProvider,
                ),
            )
        } else if (!LocalKeysVerifier.INSTANCE.hasLocalKeys()) {
            presenter.onShowAlert(
                ShowAlertParams(
                    message = getString(R.string.wifi_required),
                    fallbackErrorCode = R.integer.not_online_fallback,
                    appAction = LoginAppAction.LOGOUT,
                    resourceProvider = resourceProvider,
                ),
            )
        } else {
            // presenter should do different actions based on whether a password exists
            if (attemptLoginParams.password == null) {
                presenter.onPasswordNeeded()
            } else {
                presenter.onOfflineLoginSuccess(attemptLoginParams)
            }
        }
    }

    /**
     * Asks for the master password if none was given; otherwise reports that the given
     * password does not match the profile, passing the stored login token (or an empty one).
     * */
    private fun handleAuthFailed() {
        // Copied to a local val so the null check smart-casts it for the call below.
        val password = attemptLoginParams.password
        if (password == null) {
            presenter.onPasswordNeeded()
        } else {
            presenter.onMasterPasswordDoesNotMatchProfile(
                password,
                attemptLoginParams.loginType == LoginType.BIO,
                attemptLoginParams.encryptedLoginToken ?: byteArrayOf(),
            )
        }
    }

    private fun getString(id: Int) = resourceProvider.getString(id)

    /**
     * Used both for the self-destruct reason and for the unknown-error alert body.
     */
    private fun getErrorMessage(loginResult: StartLoginApi.StartLoginResult.Failure) =
        loginResult.errorJson.messageProp()

    /**
     * Shared by the ACCOUNT_LOCKED state and the offline path, so both show the local string
     * rather than the server message.
     */
    private fun showAlertAccountLocked() {
        presenter.onShowAlert(
            ShowAlertParams(
                message = getString(R.string.account_locked),
                fallbackErrorCode = R.integer.account_locked_fallback,
                appAction = LoginAppAction.LOGOUT,
                resourceProvider = resourceProvider,
            ),
        )
    }
    /**
     * Written under the key that offline() reads, so a later offline attempt sees the outcome of
     * the last successful server answer.
     */
    private fun setAccountLock(isAccountLocked: Boolean) {
        settings.save(
            "account_locked",
            isAccountLocked,
        )
    }
}
