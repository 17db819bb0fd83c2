/*
 * Drives the app login that follows an SSO sign-in. ssoLoginTokenReceived stores the token and
 * checks whether a local account exists for its email. If one exists, it builds AttemptLoginParams
 * and starts a client login through BaseLoginPresenter; if not, it asks a server-side helper
 * whether an account must be created and reports the answer or the failure through
 * SsoToKeeperLoginCallback. The base presenter's callbacks then open device-approval or two-factor
 * screens through the view, record the SSO session id on success, and report general failures back
 * to the callback. The stored token is the state shared by these paths, so it must be set before a
 * login succeeds.
 */
package com.peldenia.android_apps.keeper.login.presenters

import android.content.Intent
import android.util.Base64

import androidx.appcompat.app.AppCompatActivity

import com.peldenia.android_apps.keeper.common.ActivityRequestCode.DEVICE_APPROVAL_ACTIVITY_REQUEST
import com.peldenia.android_apps.keeper.common.ActivityRequestCode.TWO_FACTOR_ACTIVITY_REQUEST
import com.peldenia.android_apps.keeper.common.api.DefaultHostProviderFacade
import com.peldenia.android_apps.keeper.common.api.Region
import com.peldenia.android_apps.keeper.common.api.RegionGroup
import com.peldenia.android_apps.keeper.common.api.serverlogin.AttemptLoginParams
import com.peldenia.android_apps.keeper.common.database.room.processors.LocalUserProcessor
import com.peldenia.android_apps.keeper.common.database.shared.SharedDatabaseFacade
import com.peldenia.android_apps.keeper.common.enterprise.SsoLoginToken
import com.peldenia.android_apps.keeper.common.login.LocalAccountHelper
import com.peldenia.android_apps.keeper.common.login.LocalAccountInfo
import com.peldenia.android_apps.keeper.common.login.LoginStatus
import com.peldenia.android_apps.keeper.common.login.LoginStatus.AuthStatus
import com.peldenia.android_apps.keeper.common.login.LoginStatus.LoginValidationType.MANUAL
import com.peldenia.android_apps.keeper.common.reference.activity.ChangeMasterPasswordActivityReference.ChangeType
import com.peldenia.android_apps.keeper.common.reference.activity.DuoEnrollmentRequiredActivityReference.DuoEnrollmentParams
import com.peldenia.android_apps.keeper.common.reference.activity.TwoFactorActivityReference
import com.peldenia.android_apps.keeper.common.reference.activity.TwoFactorActivityReference.Companion.TwoFactorUseCase
import com.peldenia.android_apps.keeper.common.util.AppAuthenticationParams
import com.peldenia.android_apps.keeper.coroutines.CoroutineContextProvider
import com.peldenia.android_apps.keeper.coroutines.CoroutineHelper
import com.peldenia.android_apps.keeper.coroutines.getDefaultCoroutineContextProvider
import com.peldenia.android_apps.keeper.deviceapproval.presentation.DeviceApprovalActivity
import com.peldenia.android_apps.keeper.deviceapproval.presentation.DeviceApprovalActivityParams
import com.peldenia.android_apps.keeper.login.LoginContract.LoginPresenter.FinishLoginWithResultStrategy
import com.peldenia.android_apps.keeper.login.LoginContract.LoginView
import com.peldenia.android_apps.keeper.login.sso.SsoAccountCreationRequiredHelper
import com.peldenia.android_apps.keeper.login.sso.SsoAccountCreationRequiredHelper.SsoAccountCreationRequiredParams
import com.peldenia.android_apps.keeper.login.sso.SsoAccountCreationRequiredResult
import com.peldenia.android_apps.keeper.login.sso.SsoLoginFailureResponse
import com.peldenia.android_apps.keeper.servicecallapi.extensions.ApiExts
import com.peldenia.android_apps.keeper.twofactorapi.TwoFactorActivityParams
import com.veltalix.proto.Authentication.LoginMethod
import com.veltalix.proto.Authentication.LoginResponse
import com.veltalix.proto.Authentication.LoginType
import com.veltalix.proto.Authentication.PasswordMethod
import com.veltalix.proto.Authentication.TwoFactorChannelInfo

import kotlinx.coroutines.CoroutineScope

/**
 * Every collaborator is injected here, so tests can pass fakes; newInstance wires the app's
 * singletons and the default coroutine contexts.
 */
class SsoLoginPresenter(
    loginView: LoginView,
    private val callback: SsoToKeeperLoginCallback,
    private val appAuthenticationParams: AppAuthenticationParams,
    private val loginStatus: LoginStatus,
    private val localAccountHelper: LocalAccountHelper,
    private val ssoAccountCreationRequiredHelper: SsoAccountCreationRequiredHelper,
    private val localUserProcessor: LocalUserProcessor,
    coroutineScope: CoroutineScope,
    coroutineContextProvider: CoroutineContextProvider
) : BaseLoginPresenter(callback.appCompatActivity, loginView) {

    /**
     * Set only by ssoLoginTokenReceived; both success callbacks read its sessionId with a non-null
     * assertion, so a login started through the public performSsoLoginToKeeper overload needs this
     * set beforehand.
     */
    private var ssoLoginToken: SsoLoginToken? = null
    /**
     * Runs the account-creation check: launchOnMain starts the work and ioContext moves the
     * blocking helper call off the main thread.
     */
    private val coroutineHelper = CoroutineHelper(coroutineScope, coroutineContextProvider)

    /**
     * Implemented by the screen that hosts the SSO flow; appCompatActivity supplies the context
     * and the intent returned when the login finishes.
     */
    interface SsoToKeeperLoginCallback {
        fun ssoAccountCreationRequired(loginToken: SsoLoginToken, accountCreationRequired: Boolean)
        fun ssoLoginFailed(response: SsoLoginFailureResponse)
        val appCompatActivity: AppCompatActivity
    }

    /**
     * Reads the host activity's intent at call time, so the finish strategy hands that intent back
     * as the result data.
     */
    override fun provideFinishActivityResult(): FinishLoginWithResultStrategy {
        return SsoFinishLoginWithResult(callback.appCompatActivity.intent)
    }

    override fun onRequiresDeviceApproval(
        username: String,
        encryptedLoginToken: ByteArray,
        attemptLoginParams: AttemptLoginParams
    ) {
        // The trailing true is passed straight into DeviceApprovalActivityParams alongside the
        // encrypted login token the approval screen continues with.
        val intent = DeviceApprovalActivity.getIntent(
            context,
            DeviceApprovalActivityParams(
                username,
                encryptedLoginToken,
                true
            )
        )
        loginView.showAdditionalLoginStep(
            intent,
            DEVICE_APPROVAL_ACTIVITY_REQUEST.requestCode
        )
        // Progress is hidden once the additional step is handed to the view, because the login now
        // waits on that screen's result.
        loginView.showProgress(false)
    }

    /**
     * The server message, the available channels and the encrypted token are bundled into one
     * TwoFactorAuth params object for the two-factor screen.
     */
    override fun onRequiresTwoFactor(
        message: String?,
        encryptedLoginToken: ByteArray,
        channelInfo: List<TwoFactorChannelInfo>,
        attemptLoginParams: AttemptLoginParams
    ) {
        val intent = TwoFactorActivityReference.createIntent(
            context,
            TwoFactorUseCase.TwoFactorAuth,
            TwoFactorActivityParams.TwoFactorAuth(message, channelInfo, encryptedLoginToken)
        )

        // The request code lets the activity-result handling tell a two-factor result apart from a
        // device-approval result.
        loginView.showAdditionalLoginStep(
            intent, TWO_FACTOR_ACTIVITY_REQUEST.requestCode
        )
        loginView.showProgress(false)
    }

    override fun onMasterPasswordDoesNotMatchProfile(
        masterPassword: String,
        isBiometricLogin: Boolean,
        encryptedLoginToken: ByteArray
    ) {
        TODO("Should not be needed")
    }

    override fun onChangeMasterPassword(
        changeType: ChangeType,
        encryptedDataKey: ByteArray,
        biometricKey: ByteArray?
    ) {
        TODO("Should not be needed")
    }

    override fun cloudSsoRedirectForNonSsoUser(username: String) {
        TODO("Should not be needed")
    }

    override fun ssoConnectRedirect(username: String) {
        TODO("Should not be needed")
    }

    override fun duoSecurityEnrollmentRequired(duoEnrollmentParams: DuoEnrollmentParams) {
        loginView.duoSecurityEnrollmentRequired(duoEnrollmentParams)
    }

    override fun onTransferAccount(loginResponse: LoginResponse, attemptLoginParams: AttemptLoginParams) {
        loginView.forceAccountTransfer(loginResponse, attemptLoginParams)
    }

    override fun onClientLoginSuccess(attemptLoginParams: AttemptLoginParams, authStatus: AuthStatus) {
        super.onClientLoginSuccess(attemptLoginParams, authStatus)
        // Runs after the base handling, whereas onServerLoginSuccess records the session id before
        // delegating.
        appAuthenticationParams.ssoSessionId = ssoLoginToken!!.sessionId
    }

    override fun onClientLoginFailed(attemptLoginParams: AttemptLoginParams, error: String) {
        // we don't want any messaging here, onLoginFailed is responsible for messaging.
        super.onClientLoginFailed(attemptLoginParams, "")
    }

    override fun onLoginFailed() {
        super.onLoginFailed()
        // The base handling runs first, then the host is told with a GeneralFailure and no further
        // detail.
        callback.ssoLoginFailed(SsoLoginFailureResponse.GeneralFailure)
    }

    override fun shouldShowGovernmentCloudNotice(): Boolean {
        // Builds a new host-provider facade on each call and compares the current region group
        // with GOVERNMENT.
        return Region.currentRegionGroup(DefaultHostProviderFacade().hostProvider) == RegionGroup.GOVERNMENT
    }

    override fun onServerLoginSuccess(
        loginResponse: LoginResponse,
        attemptLoginParams: AttemptLoginParams,
        authStatus: AuthStatus,
        encryptedDataKey: ByteArray
    ) {
        // Stored before the base success handling runs, so that handling already sees the SSO
        // session id.
        appAuthenticationParams.ssoSessionId = ssoLoginToken!!.sessionId
        super.onServerLoginSuccess(loginResponse, attemptLoginParams, authStatus, encryptedDataKey)
    }

    /**
     * Saving the token first is what lets the later success callbacks read its session id.
     */
    fun ssoLoginTokenReceived(ssoLoginToken: SsoLoginToken) {
        this.ssoLoginToken = ssoLoginToken
        // A match is decided only by the token's email: a stored local account means log in now,
        // otherwise check whether the server needs an account created.
        if (userExistsLocally(ssoLoginToken)) {
            performSsoLoginToKeeper(ssoLoginToken)
        } else {
            notifyNewAccountReceived(ssoLoginToken)
        }
    }

    /**
     * For callers that already hold AttemptLoginParams; it records the account name and starts the
     * client login without touching the stored token.
     */
    fun performSsoLoginToKeeper(attemptLoginParams: AttemptLoginParams) {
        loginStatus.setAccountName(context, attemptLoginParams.username)
        attemptClientLogin(attemptLoginParams)
    }

    /**
     * The token's email becomes the account name before the login parameters are derived from the
     * same token.
     */
    private fun performSsoLoginToKeeper(loginToken: SsoLoginToken) {
        loginStatus.setAccountName(context, loginToken.email)
        attemptClientLogin(createAttemptLoginParams(loginToken))
    }

    private fun notifyNewAccountReceived(ssoLoginToken: SsoLoginToken) {
        checkIfAccountCreationRequired(ssoLoginToken)
    }

    private fun checkIfAccountCreationRequired(loginToken: SsoLoginToken) {
        // When the helper cannot build params from the token, the host gets a GeneralFailure and
        // no coroutine is started.
        val params = SsoAccountCreationRequiredHelper.createParams(loginToken) ?: run {
            callback.ssoLoginFailed(SsoLoginFailureResponse.GeneralFailure)
            return
        }

        // A Success passes the server's yes/no on to the host. A Failure is split into
        // InvalidClientVersion or a ServerErrorResponse that carries the raw response. Any other
        // result type reaches neither branch and notifies nobody.
        coroutineHelper.launchOnMain {
            val ssoLoginResult = doesSsoAccountRequireAccountCreation(params)
            if (ssoLoginResult is SsoAccountCreationRequiredResult.Success) {
                callback.ssoAccountCreationRequired(loginToken, ssoLoginResult.accountCreationRequired)
            } else if (ssoLoginResult is SsoAccountCreationRequiredResult.Failure) {
                if (ApiExts.invalidClientVersion(ssoLoginResult.response)) {
                    callback.ssoLoginFailed(SsoLoginFailureResponse.InvalidClientVersion)
                } else {
                    callback.ssoLoginFailed(SsoLoginFailureResponse.ServerErrorResponse(ssoLoginResult.response))
                }
            }
        }
    }

    /**
     * The suspend function waits until the helper call finishes on the IO context and returns its
     * result to the main-thread coroutine.
     */
    private suspend fun doesSsoAccountRequireAccountCreation(params: SsoAccountCreationRequiredParams) =
        coroutineHelper.ioContext {
            ssoAccountCreationRequiredHelper.doesSsoAccountRequireAccountCreation(params)
        }

    /**
     * Only checks that account info exists; its contents are not used.
     */
    private fun userExistsLocally(ssoLoginToken: SsoLoginToken): Boolean {
        val username = ssoLoginToken.email
        val localAccountInfo = getLocalAccountInfo(username)
        return localAccountInfo != null
    }

    private fun getLocalAccountInfo(username: String): LocalAccountInfo? {
        return localAccountHelper.findLocalAccountInfo(username)
    }

    /**
     * Example: a token with a null password and a blank loginToken gives params with password ""
     * and loginTokenBytes null. A non-blank loginToken is decoded from URL-safe Base64 into bytes.
     */
    private fun createAttemptLoginParams(ssoLoginToken: SsoLoginToken): AttemptLoginParams {
        val password = ssoLoginToken.password
        val loginToken = ssoLoginToken.loginToken
        val loginTokenBytes = if (loginToken.isNullOrBlank()) null else loginToken.base64Decode()

        // The validation type is set on the shared LoginStatus and then read back from it, so the
        // params carry MANUAL and the global status changes as a side effect.
        LoginStatus.INSTANCE.setLoginValidationType(MANUAL)
        return AttemptLoginParams(
            ssoLoginToken.email,
            LoginStatus.INSTANCE.validationType,
            LoginType.SSO,
            LoginMethod.AFTER_SSO,
            PasswordMethod.ENTERED,
            false,
            password ?: "",
            loginTokenBytes,
            accountUid = getAccountUid(ssoLoginToken.email)
        )
    }

    /**
     * Returns null when no local user record exists for the username, so the params then carry no
     * account uid.
     */
    private fun getAccountUid(username: String): ByteArray? {
        val localUser = localUserProcessor.getLocalUser(username)
        return localUser?.uidBytes()
    }

    private fun String.base64Decode(): ByteArray {
        // The URL-safe flag decodes the '-' and '_' alphabet, which the SSO token string is
        // expected to use.
        return Base64.decode(this, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
    }

    /**
     * The intent is the host activity's intent captured when the strategy was created, and it is
     * returned to the caller of that activity.
     */
    private class SsoFinishLoginWithResult(private val intent: Intent?) : FinishLoginWithResultStrategy {

        companion object {
            private val TAG = SsoFinishLoginWithResult::class.java.simpleName
        }

        /**
         * A null activity makes this a no-op: no result is set and nothing finishes.
         */
        override fun finishLoginWithResult(resultCode: Int, appCompatActivity: AppCompatActivity?) {
            if (appCompatActivity == null) {
                return
            }

            // With an intent the result carries it as data; with a null intent only the result
            // code is set. The activity is finished in both cases.
            intent?.let {
                appCompatActivity.setResult(resultCode, it)
            } ?: appCompatActivity.setResult(resultCode)

            appCompatActivity.finish()
        }
    }

    companion object {
        private val TAG = SsoLoginPresenter::class.java.simpleName

        /**
         * Every helper is built from the application context rather than the activity, and the
         * shared AppAuthenticationParams and LoginStatus singletons are injected.
         */
        fun newInstance(
            loginView: LoginView,
            loginCallback: SsoToKeeperLoginCallback,
            coroutineScope: CoroutineScope
        ): SsoLoginPresenter {
            val localAccountInfoHelper = LocalAccountHelper(
                loginCallback.appCompatActivity.applicationContext,
                SharedDatabaseFacade.INSTANCE
            )

            val ssoAccountCreationRequiredHelper =
                SsoAccountCreationRequiredHelper.create(loginCallback.appCompatActivity.applicationContext)

            return SsoLoginPresenter(
                loginView, loginCallback,
                appAuthenticationParams = AppAuthenticationParams.INSTANCE, loginStatus = LoginStatus.INSTANCE,
                localAccountHelper = localAccountInfoHelper, ssoAccountCreationRequiredHelper = ssoAccountCreationRequiredHelper,
                localUserProcessor = LocalUserProcessor(loginCallback.appCompatActivity.applicationContext),
                coroutineScope = coroutineScope,
                coroutineContextProvider = getDefaultCoroutineContextProvider()
            )
        }
    }
}
