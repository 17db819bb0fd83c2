/*
 * Runs a login attempt from a local client check, through an optional server login and post-login
 * processing, to finishing the login screen with a result. attemptClientLogin hands this presenter
 * to LoginInteractor as the callback, so control comes back through onClientLoginSuccess or
 * onClientLoginFailed, and then, via ServerLoginV3ResponseHandler, through the server callbacks.
 * Server login and post-processing run on the io scheduler, deliver on the main thread, and keep
 * their subscriptions in one CompositeDisposable. The LoginStatus instance and
 * lastPasswordAttempted carry state between steps: failure marking, self-destruct arming, the
 * account name and the password used for the rules check.
 */
package com.peldenia.android_apps.keeper.login.presenters

import android.app.Activity
import android.content.Context
import com.peldenia.android_apps.keeper.common.api.AndroidResourceProvider
import com.peldenia.android_apps.keeper.common.api.ResourceProvider
import com.peldenia.android_apps.keeper.common.api.serverlogin.AttemptLoginParams
import com.peldenia.android_apps.keeper.common.database.Database
import com.peldenia.android_apps.keeper.common.login.LocalKeysVerifier
import com.peldenia.android_apps.keeper.common.login.LoginStatus
import com.peldenia.android_apps.keeper.common.login.LoginStatus.AuthStatus
import com.peldenia.android_apps.keeper.common.login.LoginStatus.LoginValidationType.MANUAL
import com.peldenia.android_apps.keeper.common.reference.activity.ChangeMasterPasswordActivityReference.ChangeType
import com.peldenia.android_apps.keeper.common.util.MasterPasswordUtil
import com.peldenia.android_apps.keeper.common.util.NetworkStatus
import com.peldenia.android_apps.keeper.common.util.SelfDestructUtil
import com.peldenia.android_apps.keeper.login.LoginAppAction
import com.peldenia.android_apps.keeper.login.LoginContract
import com.peldenia.android_apps.keeper.login.LoginContract.LoginPresenter.FinishLoginWithResultStrategy
import com.peldenia.android_apps.keeper.login.LoginContract.LoginView
import com.peldenia.android_apps.keeper.login.LoginInteractor
import com.peldenia.android_apps.keeper.login.ServerLoginV3ResponseHandler
import com.peldenia.android_apps.keeper.login.ShowAlertParams
import com.peldenia.android_apps.keeper.login.models.DefaultFinishLoginWithResultStrategy
import com.peldenia.android_apps.keeper.login.models.DefaultLoginPresenterPostProcessor
import com.peldenia.android_apps.keeper.login.models.DefaultOfflineLoginPresenterPostProcessor
import com.peldenia.android_apps.keeper.login.models.LoginPresenterPostProcessorErrorDisplayer
import com.peldenia.android_apps.keeper.login.presenters.LoginPresenterPostProcessor.LoginPresenterPostProcessorParams
import com.peldenia.android_apps.keeper.login.presenters.LoginPresenterPostProcessor.LoginPresenterPostProcessorResult
import com.peldenia.android_apps.keeper.servicecallapi.startlogin.StartLoginApi
import com.peldenia.android_apps.keeper.settings.SettingsProvider
import com.peldenia.android_apps.keeper.utils.StringUtil
import com.veltalix.proto.Authentication
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject

/**
 * The internal constructor takes every collaborator as a parameter, so each one can be passed in
 * directly.
 */
abstract class BaseLoginPresenter internal constructor(
        internal val context: Context,
        val loginView: LoginView,
        private val loginInteractor: LoginInteractor,
        override val resourceProvider: ResourceProvider,
        private val loginStatus: LoginStatus,
        private val selfDestructUtil: SelfDestructUtil,
        private val loginPresenterPostProcessor: LoginPresenterPostProcessor,
        private val offlinePostLoginProcessor: OfflineLoginPresenterPostProcessor,
        private val defaultFinishLoginWithResultStrategy: FinishLoginWithResultStrategy,
        private val loginPresenterPostProcessorErrorHandler: LoginPresenterPostProcessorErrorHandler
) : LoginContract.LoginPresenter {

    /**
     * Requires loginView.appCompatActivity to be non-null, because the three activity-bound
     * collaborators are built with !! and throw otherwise.
     */
    constructor(context: Context, loginView: LoginView) : this(
            context,
            loginView,
            LoginInteractor(context),
            AndroidResourceProvider(context.applicationContext),
            LoginStatus.INSTANCE,
            SelfDestructUtil(context.applicationContext),
            DefaultLoginPresenterPostProcessor.newInstance(loginView.appCompatActivity!!),
            DefaultOfflineLoginPresenterPostProcessor.newInstance(loginView.appCompatActivity!!),
            DefaultFinishLoginWithResultStrategy(),
            LoginPresenterPostProcessorErrorDisplayer.newInstance(
                    loginView.appCompatActivity!!,
                    loginView
            )
    )

    enum class AlertType {
        DIALOG, TOAST, NONE
    }

    /**
     * Holds the password of the latest client attempt. shouldArmSelfDestruct reads it before
     * attemptClientLogin overwrites it, passwordDoesNotMeetAllRules checks it, and confirming an
     * ordinary alert resets it to empty.
     */
    private var lastPasswordAttempted = ""

    private val disposable = CompositeDisposable()

    /**
     * Marks the login as failed in LoginStatus before the view reports the unsupported client
     * version.
     */
    override fun onInvalidClientVersion() {
        onLoginFailed()
        loginView.invalidClientVersion()
    }

    /**
     * Resets the first-time and retry counters, then goes to the server unless the client check
     * already produced AUTHENTICATED, in which case it finishes at once.
     */
    override fun onClientLoginSuccess(attemptLoginParams: AttemptLoginParams, authStatus: AuthStatus) {
        loginStatus.onClientLoginSuccess(context)
        updateNewUserAndRetriesDbFlags()
        if (authStatus != AuthStatus.AUTHENTICATED) {
            loginToServer(attemptLoginParams)
        } else {
            finishSuccessfulLogin()
        }
    }

    private fun updateNewUserAndRetriesDbFlags() {
        Database.setNumericSetting("first_time", 0)
        Database.setNumericSetting("retries", 0)
    }

    /**
     * The server result goes to ServerLoginV3ResponseHandler, which is given this presenter and
     * reports back through its callbacks. A stream error marks the login failed and shows an alert
     * with the throwable's message, or with its toString when the message is null.
     */
    fun loginToServer(attemptLoginParams: AttemptLoginParams) {
        val observable = loginInteractor.startServerLogin(AttemptLoginParams.createServerLoginParams(attemptLoginParams))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError {
                    "loginToServer: " to it
                }

        disposable.add(observable.subscribe({ serverLoginResult: StartLoginApi.StartLoginResult ->
            ServerLoginV3ResponseHandler(
                    this,
                    resourceProvider,
                    serverLoginResult,
                    attemptLoginParams,
                    SettingsProvider(context).getSettings()
            ).handleLoginResponse()
        }, { throwable ->
            onLoginFailed()
            onShowAlert(ShowAlertParams(
                    message = throwable.message ?: throwable.toString(),
                    appAction = LoginAppAction.NONE,
                    resourceProvider = resourceProvider
            ))
        }))
    }

    /**
     * Blank error on a non-manual attempt: fail silently. Any non-blank error: show it, with the
     * account recovery option, then fail. Blank error on a MANUAL attempt: fall through to a
     * server login.
     */
    override fun onClientLoginFailed(attemptLoginParams: AttemptLoginParams, error: String) {
        if (MANUAL != attemptLoginParams.validationType && !StringUtil.notBlank(error)) {
            onLoginFailed()
        } else if (StringUtil.notBlank(error)) {
            onShowAlert(ShowAlertParams(
                    message = error,
                    appAction = LoginAppAction.NONE,
                    resourceProvider = resourceProvider,
                    accountRecoveryOption = attemptLoginParams.accountRecoveryOption
            ))
            onLoginFailed()
        } else {
            loginToServer(attemptLoginParams)
        }
    }

    /**
     * Skips processing for a null, empty or whitespace-only password such as "  ".
     */
    private fun performPostOfflineLoginProcessing(password: String?, isBiometricLogin: Boolean) {
        if (password.isNullOrBlank()) return
        offlinePostLoginProcessor
                .performPostLoginProcessing(OfflineLoginPresenterPostProcessor.OfflineLoginPresenterPostProcessorParams(password, isBiometricLogin))
    }

    /**
     * Only AUTHENTICATED triggers post-processing. Any other status leaves this method without
     * doing anything.
     */
    override fun onServerLoginSuccess(loginResponse: Authentication.LoginResponse, attemptLoginParams: AttemptLoginParams, authStatus: AuthStatus, encryptedDataKey: ByteArray) {
        if (AuthStatus.AUTHENTICATED == authStatus) {
            val params = LoginPresenterPostProcessorParams(attemptLoginParams.password, loginResponse, attemptLoginParams.biometricKey)

            val observable = loginPresenterPostProcessor.observePostLoginProcessing(params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())

            disposable.add(observable.subscribe(
                    { postProcessorResult: LoginPresenterPostProcessorResult ->
                        when {
                            // Even after processing succeeds, a NORMAL login whose password fails
                            // the rules goes to a forced master-password change of type INVALID
                            // instead of finishing.
                            postProcessorResult is LoginPresenterPostProcessorResult.Success -> when {
                                passwordDoesNotMeetAllRules(attemptLoginParams) -> onChangeMasterPassword(
                                        ChangeType.INVALID,
                                        encryptedDataKey,
                                        attemptLoginParams.biometricKey
                                )
                                else -> finishSuccessfulLogin()
                            }
                            // Failing to download the account summary or the 2FA list does not
                            // block login. Both still finish successfully, and every other
                            // non-success result goes to the error handler.
                            postProcessorResult == LoginPresenterPostProcessorResult.FailedToDownloadAccountSummary -> finishSuccessfulLogin()
                            postProcessorResult == LoginPresenterPostProcessorResult.FailedToDownload2faList -> finishSuccessfulLogin()
                            else -> handlePostLoginProcessorResultError(postProcessorResult)
                        }
                    },
                    { throwable -> handlePostLoginProcessorException(throwable) }
            ))
        }
    }

    private fun handlePostLoginProcessorResultError(postProcessorResult: LoginPresenterPostProcessorResult) {
        loginPresenterPostProcessorErrorHandler.handlePostLoginProcessorResultError(postProcessorResult)
    }

    private fun handlePostLoginProcessorException(throwable: Throwable) {
        loginPresenterPostProcessorErrorHandler.handlePostLoginProcessorException(throwable)
    }


    /**
     * Without local keys nothing happens here. The biometric flag is true exactly when
     * biometricKey is non-null.
     */
    override fun onOfflineLoginSuccess(attemptLoginParams: AttemptLoginParams) {
        if (LocalKeysVerifier.INSTANCE.hasLocalKeys()) {
            performPostOfflineLoginProcessing(attemptLoginParams.password, attemptLoginParams.biometricKey != null)
            finishLoginWithResult(Activity.RESULT_OK)
        }
    }

    /**
     * Ignores the response, password and status and only marks the failure.
     */
    override fun onServerLoginFailed(response: JSONObject, password: String, authStatus: AuthStatus) {
        onLoginFailed()
    }

    override fun onLoginFailed() {
        loginStatus.onLoginFailed(context)
    }

    /**
     * Finishes with RESULT_CANCELED first. If the activity is finished, finishLoginWithResult also
     * calls loginStatus.onLoginFailed, so the failure is then recorded twice.
     */
    override fun onLoginCanceled() {
        finishLoginWithResult(Activity.RESULT_CANCELED)
        onLoginFailed()
    }

    /**
     * Self-destruct runs before the alert is shown, and the QUIT action makes confirming the alert
     * kill the process.
     */
    override fun onShouldSelfDestruct(message: String) {
        activateSelfDestruct()
        onShowAlert(ShowAlertParams(
                message = message,
                appAction = LoginAppAction.QUIT,
                resourceProvider = resourceProvider
        ))
    }

    override fun onShowAlert(showAlertParams: ShowAlertParams) {
        loginView.onShowServerLoginAlert(showAlertParams, showAlertPositiveOnClickCallback)
    }

    /**
     * The getter builds a new lambda on each access. If self-destruct is pending, the process is
     * killed before appAction is examined.
     */
    private val showAlertPositiveOnClickCallback: (ShowAlertParams) -> Unit
        get() = { showAlertParams ->
            if (loginStatus.doSelfDestruct()) {
                loginView.finishAllAndKillProcess()
            }
            when (showAlertParams.appAction) {
                LoginAppAction.QUIT -> loginView.finishAllAndKillProcess()
                LoginAppAction.LOGOUT -> loginStatus.logout(context.applicationContext)
                LoginAppAction.ILLEGAL_STATE -> {
                }
                else -> {
                    // Every action other than QUIT, LOGOUT and ILLEGAL_STATE lands here, clearing
                    // the stored password and letting the view reset for another try.
                    lastPasswordAttempted = ""
                    loginView.loginFailed()
                }
            }
        }

    /**
     * A login already in progress counts as logged in and finishes successfully. A null password
     * returns without any callback.
     */
    fun attemptClientLogin(attemptLoginParams: AttemptLoginParams) {
        if (loginStatus.isLoggingIn()) {
            onAlreadyLoggedIn()
            return
        }
        val password = attemptLoginParams.password ?: return
        // A device_token_expire_days setting of 0 means no offline access is allowed. Being
        // offline then stops a non-blank password attempt, while a blank one continues.
        val offlineLogin = Database.getIntSetting("device_token_expire_days") == 0
        val isOnline = NetworkStatus(context).isOnline()
        if (offlineLogin && !isOnline && StringUtil.notBlank(password)) {
            loginView.noOfflineAccess()
            return
        }
        if (shouldArmSelfDestruct(password)) {
            loginStatus.setSelfDestructArmed(true)
        } else {
            loginStatus.setSelfDestructArmed(false)
        }
        lastPasswordAttempted = password
        loginInteractor.startClientLogin(this, password, attemptLoginParams)
    }

    override fun onAlreadyLoggedIn() {
        updateLoginStatusWithAccountName()
        finishSuccessfulLogin()
    }

    override fun finishSuccessfulLogin() {
        finishLoginWithResult(Activity.RESULT_OK)
    }

    /**
     * The account name is stored before anything else. Nothing more happens unless
     * shouldFinishLoginActivity allows it. A cancel marks failure and closes all screens, and any
     * other code uses provideFinishActivityResult or, when that is null, the default strategy.
     */
    override fun finishLoginWithResult(resultCode: Int) {
        updateLoginStatusWithAccountName()
        if (shouldFinishLoginActivity(resultCode)) {
            if (isCanceled(resultCode)) {
                loginStatus.onLoginFailed(context)
                loginView.finishAll()
            } else {
                (provideFinishActivityResult() ?: defaultFinishLoginWithResultStrategy)
                        .finishLoginWithResult(resultCode, loginView.appCompatActivity)
            }
        }
    }

    private fun isCanceled(resultCode: Int): Boolean {
        return resultCode == Activity.RESULT_CANCELED
    }

    /**
     * Only NORMAL logins are checked. The stored lastPasswordAttempted, not the params' password,
     * is passed as both arguments of verifyPasswordByRules.
     */
    private fun passwordDoesNotMeetAllRules(attemptLoginParams: AttemptLoginParams): Boolean {
        if (attemptLoginParams.loginType != Authentication.LoginType.NORMAL) return false

        val masterPasswordUtil = MasterPasswordUtil(context)
        return !masterPasswordUtil.verifyPasswordByRules(lastPasswordAttempted, lastPasswordAttempted)
    }


    /**
     * Marks the login failed before wiping data with selfDestructUtil.
     */
    override fun activateSelfDestruct() {
        loginStatus.onLoginFailed(context)
        selfDestructUtil.selfDestruct()
    }

    /**
     * True only when quick_login is enabled, the previous attempt was non-blank and the current
     * password is blank.
     */
    private fun shouldArmSelfDestruct(password: String): Boolean {
        return Database.getBooleanSetting("quick_login") && StringUtil.notBlank(lastPasswordAttempted)
                && StringUtil.isBlank(password)
    }

    /**
     * Copies the stored email_address setting into LoginStatus as the account name.
     */
    private fun updateLoginStatusWithAccountName() {
        loginStatus.setAccountName(context, Database.getStringSetting("email_address"))
    }

    fun clearKeysVerifier() {
        loginInteractor.clearKeysVerifier()
    }

    private fun getString(resId: Int): String {
        return resourceProvider.getString(resId)
    }
}
