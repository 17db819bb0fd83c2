/*
 * Drives the regular login screen by reacting to each outcome of a client login attempt run by the
 * base presenter. Most callbacks set the view's progress indicator and then hand off: base
 * handling for success and failure, extra activities for device approval and two-factor steps, or
 * view calls for password entry, master password changes and redirects. The login params are
 * stored before an extra step is shown, and the local accounts list is cached until resume clears
 * it. When the hosting activity's intent carries fill-login params, a fill processor is built at
 * construction and supplies the finish-with-result strategy.
 */
package com.peldenia.android_apps.keeper.login.presenters

import android.app.Activity
import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import com.peldenia.android_apps.keeper.common.ActivityRequestCode
import com.peldenia.android_apps.keeper.common.Global
import com.peldenia.android_apps.keeper.common.api.DefaultHostProviderFacade
import com.peldenia.android_apps.keeper.common.api.Region
import com.peldenia.android_apps.keeper.common.api.RegionGroup
import com.peldenia.android_apps.keeper.common.api.serverlogin.AttemptLoginParams
import com.peldenia.android_apps.keeper.common.login.LocalAccountInfo
import com.peldenia.android_apps.keeper.common.login.LoginStatus
import com.peldenia.android_apps.keeper.common.reference.activity.ChangeMasterPasswordActivityReference
import com.peldenia.android_apps.keeper.common.reference.activity.DuoEnrollmentRequiredActivityReference
import com.peldenia.android_apps.keeper.common.reference.activity.FillLoginActivityParams
import com.peldenia.android_apps.keeper.common.reference.activity.TwoFactorActivityReference
import com.peldenia.android_apps.keeper.common.util.encryption.EncrypterFactory
import com.peldenia.android_apps.keeper.deviceapproval.presentation.DeviceApprovalActivity
import com.peldenia.android_apps.keeper.deviceapproval.presentation.DeviceApprovalActivityParams
import com.peldenia.android_apps.keeper.login.LoginContract
import com.peldenia.android_apps.keeper.login.LoginViewLocalAccountRetriever
import com.peldenia.android_apps.keeper.login.fill.FillLoginProcessor
import com.peldenia.android_apps.keeper.login.fill.FillLoginProcessorFactory
import com.peldenia.android_apps.keeper.twofactorapi.TwoFactorActivityParams
import com.peldenia.android_apps.keeper.utils.StringUtil
import com.peldenia.android_apps.keeper.utilsui.theme.ThemeUtil
import com.veltalix.proto.Authentication
import java.util.Collections

class LoginPresenter(
    context: Context,
    private val regularLoginView: LoginContract.RegularLoginView,
    private val loginStatus: LoginStatus,
    private val loginViewLocalAccountRetriever: LoginViewLocalAccountRetriever
) : BaseLoginPresenter(context, regularLoginView), LoginContract.LoginPresenter {

    /**
     * Lateinit backing fields, so reading either public property before it has been assigned
     * throws; only the two-factor one has an isInitialized check (see
     * isLoginParamsBeforeTwoFactorInitialized).
     */
    private lateinit var loginParamsBeforeDeviceApprovalValue: AttemptLoginParams
    private lateinit var loginParamsBeforeTwoFactorValue: AttemptLoginParams
    /**
     * Filled lazily by displayAccounts and emptied by clearCachedAccounts, which resume calls so
     * each resume re-reads the accounts.
     */
    private val cachedAccountList: MutableList<LocalAccountInfo> = ArrayList()
    /**
     * Stays null unless the intent held fill-login params at construction and the view had an
     * activity then.
     */
    private var fillLoginProcessor: FillLoginProcessor? = null

    /**
     * Assigned in onRequiresTwoFactor just before the two-factor step is shown.
     */
    var loginParamsBeforeTwoFactor: AttemptLoginParams
        get() = loginParamsBeforeTwoFactorValue
        set(value) {
            loginParamsBeforeTwoFactorValue = value
        }

    /**
     * Assigned in onRequiresDeviceApproval just before the device approval step is shown.
     */
    var loginParamsBeforeDeviceApproval: AttemptLoginParams
        get() = loginParamsBeforeDeviceApprovalValue
        set(value) {
            loginParamsBeforeDeviceApprovalValue = value
        }

    val displayAccounts: List<LocalAccountInfo>
        get() {
            // If the retriever returns an empty list, the cache stays empty and the retriever is
            // queried again on every read.
            if (cachedAccountList.isEmpty()) {
                cachedAccountList.addAll(displayAccountsNoCaching)
            }

            // A read-only view over the cache itself, so a later clear and refill shows through a
            // list handed out earlier.
            return Collections.unmodifiableList(cachedAccountList)
        }

    init {

        // Checked once, against the intent the activity holds at construction; no processor is
        // created later.
        if (isFillLogin) {
            createFillLoginProcessor()
        }
        // Runs on every construction, fill login or not.
        ThemeUtil.clearUserTheme()
    }

    public override fun onClientLoginSuccess(attemptLoginParams: AttemptLoginParams, authStatus: LoginStatus.AuthStatus) {
        // Progress stays visible unless the status is already AUTHENTICATED, because further steps
        // follow; it is set before the base class handles the success.
        regularLoginView.showProgress(authStatus != LoginStatus.AuthStatus.AUTHENTICATED)
        super.onClientLoginSuccess(attemptLoginParams, authStatus)
    }

    override fun shouldShowGovernmentCloudNotice(): Boolean {
        // A new facade is built on each call, so the current host provider's region group is read
        // every time.
        return RegionGroup.GOVERNMENT == Region.currentRegionGroup(DefaultHostProviderFacade().hostProvider);
    }

    override fun onClientLoginFailed(attemptLoginParams: AttemptLoginParams, error: String) {
        regularLoginView.showProgress(false)
        super.onClientLoginFailed(attemptLoginParams, error)
    }

    public override fun onAlreadyLoggedIn() {
        finishSuccessfulLogin()
    }

    override fun activateSelfDestruct() {
        regularLoginView.showProgress(false)
        super.activateSelfDestruct()
    }

    public override fun onRequiresDeviceApproval(username: String, encryptedLoginToken: ByteArray, attemptLoginParams: AttemptLoginParams) {
        // The false flag is passed through to DeviceApprovalActivityParams as is; the params are
        // saved before the step is shown and progress is hidden.
        val intent = DeviceApprovalActivity.getIntent(context, DeviceApprovalActivityParams(username, encryptedLoginToken, false))
        loginParamsBeforeDeviceApproval = attemptLoginParams
        regularLoginView.showAdditionalLoginStep(intent, ActivityRequestCode.DEVICE_APPROVAL_ACTIVITY_REQUEST.requestCode)
        regularLoginView.showProgress(false)
    }

    override fun onRequiresTwoFactor(
        message: String?,
        encryptedLoginToken: ByteArray,
        channelInfo: List<Authentication.TwoFactorChannelInfo>,
        attemptLoginParams: AttemptLoginParams
    ) {
        val intent = TwoFactorActivityReference.createIntent(
            context,
            TwoFactorActivityReference.Companion.TwoFactorUseCase.TwoFactorAuth,
            TwoFactorActivityParams.TwoFactorAuth(message, channelInfo, encryptedLoginToken)
        )

        loginParamsBeforeTwoFactor = attemptLoginParams
        regularLoginView.showAdditionalLoginStep(intent, ActivityRequestCode.TWO_FACTOR_ACTIVITY_REQUEST.requestCode)
        regularLoginView.showProgress(false)
    }

    public override fun onMasterPasswordDoesNotMatchProfile(masterPassword: String, isBiometricLogin: Boolean, encryptedLoginToken: ByteArray) {
        regularLoginView.showProgress(false)
        // A biometric login only reports failure, while a typed password leads to the update
        // prompt with the same password and token.
        if (isBiometricLogin) {
            regularLoginView.showBiometricLoginFailed()
        } else {
            regularLoginView.showUpdateMasterPassword(masterPassword, encryptedLoginToken)
        }
    }

    override fun onPasswordNeeded() {
        regularLoginView.showProgress(false)
        regularLoginView.requestPasswordEntry()
    }

    fun resume() {
        clearCachedAccounts()
        setLoginStatusAccountNameIfNotSet()
    }

    override fun provideFinishActivityResult(): LoginContract.LoginPresenter.FinishLoginWithResultStrategy? {
        val localFillLoginProcessor = fillLoginProcessor
        // Null means no special finish strategy; both the fill-login intent and a created
        // processor are required.
        return if (isFillLogin && (localFillLoginProcessor != null)) FillFinishLoginWithResult(localFillLoginProcessor) else null
    }

    override fun onChangeMasterPassword(changeType: ChangeMasterPasswordActivityReference.ChangeType, encryptedDataKey: ByteArray, biometricKey: ByteArray?) {
        var dataKey = encryptedDataKey
        // Example: with a biometric key, the data key is decrypted with a GCM encrypter built from
        // that key; with none, the still-encrypted bytes pass through and the boolean tells the
        // view which case it got.
        if (biometricKey != null) {
            dataKey = EncrypterFactory.getGCMEncrypter(biometricKey).decrypt(encryptedDataKey)
        }
        regularLoginView.changeMasterPassword(dataKey, biometricKey != null, changeType)
    }

    override fun onTransferAccount(loginResponse: Authentication.LoginResponse, attemptLoginParams: AttemptLoginParams) {
        regularLoginView.forceAccountTransfer(loginResponse, attemptLoginParams)
    }

    override fun cloudSsoRedirectForNonSsoUser(username: String) {
        regularLoginView.cloudSsoRedirectForNonSsoUser(username)
    }

    override fun ssoConnectRedirect(username: String) {
        regularLoginView.ssoConnectRedirect(username)
    }

    override fun duoSecurityEnrollmentRequired(duoEnrollmentParams: DuoEnrollmentRequiredActivityReference.DuoEnrollmentParams) {
        regularLoginView.duoSecurityEnrollmentRequired(duoEnrollmentParams)
    }

    private fun setLoginStatusAccountNameIfNotSet() {
        // Seeds the account name only when none is stored and at least one account exists, using
        // the first in display order.
        if (StringUtil.isBlank(loginStatus.getAccountName(context)) && displayAccounts.isNotEmpty()) {
            val accountInfo = displayAccounts[0]
            loginStatus.setAccountName(context, accountInfo.username)
        }
    }

    fun clearCachedAccounts() {
        cachedAccountList.clear()
    }

    fun getInitialDisplayAccount(emailExtra: String?): LocalAccountInfo {
        val accountName = loginStatus.getAccountName(context)
        // Precondition: at least one local account must exist, otherwise this throws instead of
        // returning a default.
        if (displayAccounts.isEmpty()) {
            throw IllegalStateException("No accounts found")
        }

        // A negative index from the retriever, such as -1 for no match, becomes 0, so the first
        // account is chosen.
        val selectIndex = loginViewLocalAccountRetriever.getDisplayAccountIndex(displayAccounts, emailExtra, accountName)
            .coerceAtLeast(0)

        return displayAccounts[selectIndex]
    }

    fun displayAccountExists(account: LocalAccountInfo): Boolean {
        val indexAccount = loginViewLocalAccountRetriever.getLocationInList(displayAccounts, account)
        // Any non-negative position counts as present.
        return indexAccount > -1
    }

    private val displayAccountsNoCaching: List<LocalAccountInfo>
        get() = loginViewLocalAccountRetriever.getDisplayAccounts()

    fun attemptLoginWithBiometricPassword(attemptLoginParams: AttemptLoginParams) {
        // Don't attempt a login if the login view is no longer visible.
        if (!isLoginFragmentVisible) {
            return
        }

        // Progress is shown before the attempt; the failure, step and password callbacks above
        // hide it again.
        regularLoginView.showProgress(true)
        attemptClientLogin(attemptLoginParams)
    }

    private val isLoginFragmentVisible: Boolean
        get() = regularLoginView.isLoginViewVisible

    /**
     * Re-evaluated from the view's current activity on each read.
     */
    private val isFillLogin: Boolean
        get() = isFillLogin(loginView.appCompatActivity)


    fun isFillLogin(activity: Activity?): Boolean {
        return getFillLoginParams(activity) != null
    }

    private fun getFillLoginParams(activity: Activity?): FillLoginActivityParams? {
        // A missing activity or intent yields null, which makes isFillLogin false.
        return if (activity != null && activity.intent != null) {
            FillLoginActivityParams.fromIntent(activity.intent)
        } else null
    }

    private fun createFillLoginProcessor() {
        // With no activity the processor stays null, so provideFinishActivityResult returns null.
        loginView.appCompatActivity?.let {
            fillLoginProcessor =
                FillLoginProcessorFactory.createFillLoginProcessor(it, loginStatus, Global.emergencyCheck)

        }
    }

    private class FillFinishLoginWithResult(private val fillLoginProcessor: FillLoginProcessor) : LoginContract.LoginPresenter.FinishLoginWithResultStrategy {
        /**
         * The result code and activity are ignored; completion is delegated entirely to the
         * processor.
         */
        override fun finishLoginWithResult(resultCode: Int, appCompatActivity: AppCompatActivity?) {
            fillLoginProcessor.onLoginComplete()
        }

        companion object {
            private val TAG = FillFinishLoginWithResult::class.java.simpleName
        }

    }

    /**
     * Lets callers check before reading loginParamsBeforeTwoFactor, which would otherwise throw
     * when unset.
     */
    fun isLoginParamsBeforeTwoFactorInitialized(): Boolean {
        return ::loginParamsBeforeTwoFactorValue.isInitialized
    }
}
