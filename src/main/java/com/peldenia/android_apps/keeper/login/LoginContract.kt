/*
 * Defines the contracts between the login screen, its presenter and the hosting fragment listener.
 * LoginPresenter is the callback target that login steps report into; LoginInteractor hands it to
 * ClientLogin as the finish listener. LoginView supplies default behaviour built on the optional
 * appCompatActivity, so each of those defaults silently does nothing once no activity is attached.
 * RegularLoginView adds the password, master-password and SSO steps, and its performSsoLogin
 * default forwards to a LoginFragmentListener.
 */
package com.peldenia.android_apps.keeper.login

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import com.peldenia.android_apps.keeper.common.api.ResourceProvider
import com.peldenia.android_apps.keeper.common.api.serverlogin.AttemptLoginParams
import com.peldenia.android_apps.keeper.common.login.LocalAccountInfo
import com.peldenia.android_apps.keeper.common.login.LoginStatus.AuthStatus
import com.peldenia.android_apps.keeper.common.reference.activity.ChangeMasterPasswordActivityReference.ChangeType
import com.peldenia.android_apps.keeper.common.reference.activity.DuoEnrollmentRequiredActivityReference.DuoEnrollmentParams
import com.peldenia.android_apps.keeper.common.reference.activity.RegistrationActivityReference.InitialScreen
import com.peldenia.android_apps.keeper.common.restrictions.EnforcementDialogUtil
import com.peldenia.android_apps.keeper.common.util.Utils
import com.veltalix.proto.Authentication.LoginResponse
import com.veltalix.proto.Authentication.TwoFactorChannelInfo
import org.json.JSONObject

class LoginContract {

    /**
     * Every default method here goes through appCompatActivity with safe calls, so a view with a
     * null activity ignores finish, result and dialog requests rather than failing.
     */
    interface LoginView {
        val appCompatActivity: AppCompatActivity?

        fun forceAccountTransfer(loginResponse: LoginResponse, attemptLoginParams: AttemptLoginParams)
        fun invalidClientVersion()
        fun loginFailed(clearBiometrics: Boolean = false)
        fun duoSecurityEnrollmentRequired(duoEnrollmentParams: DuoEnrollmentParams)

        fun finishAll() {
            appCompatActivity?.let { Utils.finishAll(it) }
        }

        fun finishAllAndKillProcess() {
            appCompatActivity?.let { Utils.finishAllAndKillProcess(it) }
        }

        /**
         * When data is non-null the result is set with it; otherwise only the code is set. The `?:
         * Unit` keeps the let block non-null even with no activity, so the elvis fallback runs
         * only when data itself is null. The activity is finished in both cases.
         */
        fun finishLoginWithResult(resultCode: Int, data: Intent? = null) {
            data?.let {
                appCompatActivity?.setResult(resultCode, data) ?: Unit
            } ?: appCompatActivity?.setResult(resultCode)

            appCompatActivity?.finish()
        }

        fun startActivityForResult(intent: Intent, requestCode: Int)

        /**
         * Defaults to a plain startActivityForResult; implementers can override it to launch extra
         * login steps differently.
         */
        fun showAdditionalLoginStep(intent: Intent, requestCode: Int) {
            startActivityForResult(intent, requestCode)
        }

        fun noOfflineAccess() {
            // The activity is passed as is, even when it is null.
            EnforcementDialogUtil.showNoOfflineAccess(appCompatActivity)
        }

        /**
         * LoginShowAlertHelper.showAlert has the same shape and passes the same params back to the
         * callback when OK is tapped.
         */
        fun onShowServerLoginAlert(
            showAlertParams: ShowAlertParams,
            onShowAlertPositiveClick: (ShowAlertParams) -> Unit,
        )

        /**
         * Defaults to a no-op, so views without a progress indicator need not implement it.
         */
        fun showProgress(show: Boolean) {}
    }

    interface RegularLoginView: LoginView {
        fun requestPasswordEntry()
        fun showUpdateMasterPassword(masterPassword: String, encryptedLoginToken: ByteArray?)
        fun changeMasterPassword(encryptionParams: ByteArray?, biometricLogin: Boolean, changeType: ChangeType)
        fun showBiometricLoginFailed()


        fun ssoConnectRedirect(username: String)
        fun cloudSsoRedirectForNonSsoUser(username: String?)

        /**
         * Only forwards the account and message to the listener, renaming createForSso to
         * localAccountInfo; the view itself does nothing.
         */
        fun performSsoLogin(
            createForSso: LocalAccountInfo,
            callback: LoginFragmentListener,
            showMessage: String?,
        ) {
            callback.performSsoLogin(
                localAccountInfo = createForSso,
                showMessage = showMessage,
            )
        }

        /**
         * Reports false unless an implementer overrides it.
         */
        val isLoginViewVisible: Boolean get() = false
    }

    interface LoginPresenter {

        fun onServerLoginSuccess(loginResponse: LoginResponse, attemptLoginParams: AttemptLoginParams, authStatus: AuthStatus, encryptedDataKey: ByteArray)
        fun onServerLoginFailed(response: JSONObject, password: String, authStatus: AuthStatus)
        fun onMasterPasswordDoesNotMatchProfile(masterPassword: String, isBiometricLogin: Boolean, encryptedLoginToken: ByteArray)
        fun onShowAlert(showAlertParams: ShowAlertParams)
        fun onShouldSelfDestruct(message: String)
        fun onRequiresDeviceApproval(
            username: String,
            encryptedLoginToken: ByteArray,
            attemptLoginParams: AttemptLoginParams,
        )

        fun onRequiresTwoFactor(
            message: String?,
            encryptedLoginToken: ByteArray,
            channelInfo: List<TwoFactorChannelInfo>, attemptLoginParams: AttemptLoginParams,
        )

        fun onChangeMasterPassword(changeType: ChangeType, encryptedDataKey: ByteArray, biometricKey: ByteArray? = null)
        fun onAlreadyLoggedIn()
        fun onTransferAccount(loginResponse: LoginResponse, attemptLoginParams: AttemptLoginParams)
        fun onLoginFailed()
        fun finishSuccessfulLogin()
        fun onLoginCanceled()
        fun onInvalidClientVersion()
        fun onClientLoginSuccess(attemptLoginParams: AttemptLoginParams, authStatus: AuthStatus)
        fun onClientLoginFailed(attemptLoginParams: AttemptLoginParams, error: String)
        fun onOfflineLoginSuccess(attemptLoginParams: AttemptLoginParams)

        fun activateSelfDestruct()

        fun duoSecurityEnrollmentRequired(duoEnrollmentParams: DuoEnrollmentParams)


        val resourceProvider: ResourceProvider
        fun shouldShowGovernmentCloudNotice(): Boolean

        fun finishLoginWithResult(resultCode: Int)

        /**
         * Returns null by default; a non-null strategy receives the result code and the possibly
         * null activity to finish with.
         */
        fun provideFinishActivityResult(): FinishLoginWithResultStrategy? = null

        fun onPasswordNeeded() { }

        fun ssoConnectRedirect(username: String)
        fun cloudSsoRedirectForNonSsoUser(username: String)

        /**
         * Defaults to true for every result code.
         */
        fun shouldFinishLoginActivity(resultCode: Int): Boolean = true

        interface FinishLoginWithResultStrategy {
            fun finishLoginWithResult(resultCode: Int, appCompatActivity: AppCompatActivity?)
        }
    }

    /**
     * Implemented by the host of the login fragment; RegularLoginView.performSsoLogin delegates to
     * it.
     */
    interface LoginFragmentListener {
        fun launchRegistration(initialRegistrationScreen: InitialScreen? = null)
        fun duoSecurityEnrollmentRequired(duoEnrollmentParams: DuoEnrollmentParams)
        fun performSsoLogin(localAccountInfo: LocalAccountInfo, showMessage: String?)
    }
}
