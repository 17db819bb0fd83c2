/*
 * Runs account recovery as a chain of fragment screens: email entry, verification code, then
 * either a security question or a recovery phrase, and finally a new password.
 * RecoveryLogicViewModel fetches the login token and reports when two-factor or device approval is
 * needed. RecoverySharedViewModel carries events raised by the step fragments. Both observers turn
 * events into screen changes, dialogs or progress toggles. Two-factor and device approval run as
 * separate activities whose results set loginToken or recoveryCancelled, and onResume then chooses
 * the next step from primaryEmail, loginToken and that flag. A successful password reset ends the
 * activity with a RecoveryResult.
 */
package com.peldenia.android_apps.keeper.accountrecoveryimpl

import com.peldenia.android_apps.keeper.common.clearBackStack
import com.peldenia.android_apps.keeper.common.showFragment
import android.content.Intent
import android.os.Bundle
import android.view.WindowManager
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.lifecycle.ViewModelProvider
import com.peldenia.android_apps.keeper.accountrecoveryapi.AccountRecoveryStatus
import com.peldenia.android_apps.keeper.common.api.ApiResponseMessageUtils
import com.peldenia.android_apps.keeper.common.reference.activity.RecoveryActivityReference
import com.peldenia.android_apps.keeper.common.reference.activity.RecoveryResult
import com.peldenia.android_apps.keeper.common.reference.activity.TwoFactorActivityReference
import com.peldenia.android_apps.keeper.common.util.MasterPasswordUtil
import com.peldenia.android_apps.keeper.common.util.ViewEventObserver
import com.peldenia.android_apps.keeper.common.view.ProgressBarLifecycleDelegate
import com.peldenia.android_apps.keeper.deviceapproval.presentation.DeviceApprovalActivity
import com.peldenia.android_apps.keeper.deviceapproval.presentation.DeviceApprovalActivityParams
import com.peldenia.android_apps.keeper.deviceapproval.presentation.DeviceApprovalActivityResult
import com.peldenia.android_apps.keeper.dialogs.CircularProgressDialog
import com.peldenia.android_apps.keeper.dialogs.KeeperDialogFragment
import com.peldenia.android_apps.keeper.dialogs.SimpleDialogEventReceiver
import com.peldenia.android_apps.keeper.servicecallapi.ApiErrorCode
import com.peldenia.android_apps.keeper.twofactorapi.TwoFactorActivityParams
import com.peldenia.android_apps.keeper.twofactorapi.TwoFactorActivityResult
import com.peldenia.android_apps.keeper.utilsui.ActivityConfig
import com.peldenia.android_apps.keeper.utilsui.DisplayUtils
import com.peldenia.android_apps.keeper.utilsui.theme.ThemeMode
import com.peldenia.android_apps.keeper.utilsui.theme.ThemeUtil
import com.peldenia.android_apps.keeper.utilsui.theme.ThemeVersion
import com.peldenia.android_apps.keeper.utilsui.theme.background.BackgroundImage
import com.veltalix.proto.Authentication
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class RecoveryActivity : Hilt_RecoveryActivity() {
    private lateinit var progressBarLifecycleDelegate: ProgressBarLifecycleDelegate
    private lateinit var recoveryLogicViewModel: RecoveryLogicViewModel
    /**
     * Kept only so the Success case can be read; once its token is copied into loginToken, nothing
     * else reads this field.
     */
    private var twoFactorActivityResult: TwoFactorActivityResult? = null
    /**
     * Set by getLoginTokenSuccess and by both activity-result callbacks. It is cleared only by
     * failRecovery, so that a later startAccountRecovery requests a fresh token.
     */
    private var loginToken: ByteArray? = null
    /**
     * Set when two-factor or device approval returns a non-OK result code with data; the next
     * onResume then finishes the activity instead of continuing.
     */
    private var recoveryCancelled = false
    /**
     * Starts from the launching intent's username, and is replaced whenever an email is entered.
     * completeRegistration and showDeviceApproval dereference it with !!, so it must be set before
     * those steps.
     */
    private var primaryEmail: String? = null

    @Inject
    lateinit var accountRecoveryStatus: AccountRecoveryStatus
    private val sharedViewModel: RecoverySharedViewModel by viewModels()

    /**
     * The activity-result API registers this during construction, before the activity is created.
     * The callback runs before the following onResume, so the token or cancel flag it sets is seen
     * there.
     */
    private val twoFactoryActivityLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val data = result.data
            // With no result data, neither field changes, so onResume falls back to
            // startAccountRecovery.
            if (data == null) {
                return@registerForActivityResult
            }
            if (result.resultCode == RESULT_OK) {
                // Without extras, an OK result is ignored as if no data had come back.
                val bundle = data.extras ?: return@registerForActivityResult
                twoFactorActivityResult =
                    bundle.getParcelable("TWO_FACTOR_ACTIVITY_RESULT")
                // Only a Success result supplies a token; any other parsed result leaves
                // loginToken as it was.
                twoFactorActivityResult?.let {
                    if (it is TwoFactorActivityResult.Success) {
                        loginToken = it.encryptedLoginToken
                    }
                }
            } else {
                // Any non-OK code with data counts as cancelling, so the next onResume finishes
                // the activity.
                recoveryCancelled = true
            }
        }

    /**
     * Same handling as the two-factor launcher, but the result is parsed by
     * DeviceApprovalActivityResult.fromIntent instead of a bundle key.
     */
    private val deviceApprovalLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val data = result.data
            if (data == null) {
                return@registerForActivityResult
            }
            if (result.resultCode == RESULT_OK) {
                // If fromIntent returns null, the callback returns without touching loginToken or
                // recoveryCancelled.
                val deviceApprovalResult =
                    DeviceApprovalActivityResult.fromIntent(data) ?: return@registerForActivityResult

                // With loginToken now set and primaryEmail already known, onResume shows the
                // verification code screen.
                loginToken = deviceApprovalResult.encryptedLoginToken
            } else {
                recoveryCancelled = true
            }
        }

    /**
     * Handles events raised by the step fragments through the activity-scoped shared ViewModel, so
     * fragments never call the activity directly.
     */
    private val sharedViewEventObserver = ViewEventObserver<RecoverySharedViewEvent> {
        when (it) {
            // Null events are skipped so the when stays exhaustive without acting on an empty
            // emission.
            null -> return@ViewEventObserver
            is RecoverySharedViewEvent.ShowProgressBar -> {
                if (it.showProgress) {
                    progressBarLifecycleDelegate.showProgressBar(supportFragmentManager)
                } else {
                    progressBarLifecycleDelegate.hideProgressBar()
                }
            }
            is RecoverySharedViewEvent.EmailEntered -> getLoginToken(it.email)
            is RecoverySharedViewEvent.RecoveryPhraseValidated ->
                onRecoveryPhraseValidated(
                    it.response,
                    it.recoveryPhrase,
                    it.email,
                    it.decryptedClientKey,
                    it.backupKeyType
                )
            is RecoverySharedViewEvent.AccountRecoveryError ->
                showRecoveryError(
                    it.errorMessage,
                    it.apiErrorCode
                )
            is RecoverySharedViewEvent.SecurityAnswerValidated ->
                onSecurityAnswerValidated(
                    it.dataKeyBackupV3Response,
                    it.securityAnswer,
                    it.email,
                    it.decryptedClientKey,
                    it.backupKeyType
                )
            is RecoverySharedViewEvent.PasswordResetError -> showPasswordResetError(it.message)
            is RecoverySharedViewEvent.PasswordResetFail -> passwordResetFail(it.errorMsg)
            is RecoverySharedViewEvent.PasswordResetSuccess -> passwordResetSuccess(
                it.password,
                it.dataKey
            )
            is RecoverySharedViewEvent.VerifyRecoveryCodeError ->
                errorVerifyingRecoveryCode(
                    it.apiErrorCode,
                    it.errorMessage
                )
            is RecoverySharedViewEvent.VerifyRecoveryCodeSuccessSecurityQA ->
                showSecurityQuestionFragment(
                    it.encryptedLoginToken,
                    it.verificationCode,
                    it.email,
                    it.response
                )
            is RecoverySharedViewEvent.VerifyRecoveryCodeSuccessRecoveryPhrase ->
                showEnterRecoveryPhraseScreen(
                    it.encryptedLoginToken,
                    it.verificationCode,
                    it.email,
                    it.backupKeyType
                )
            is RecoverySharedViewEvent.SendEmailVerifyFail -> sendEmailVerifyFail(
                it.errorMessage,
                it.errorCode
            )
        }
    }

    /**
     * Handles replies from RecoveryLogicViewModel: the token, a failure, or a redirect to
     * two-factor or device approval.
     */
    private val viewEventObserver = ViewEventObserver<RecoveryLogicViewEvent> {
        when (it) {
            null -> return@ViewEventObserver
            is RecoveryLogicViewEvent.GetLoginTokenFail -> getLoginTokenFail(it.errorMsg)
            is RecoveryLogicViewEvent.GetLoginTokenSuccess ->
                getLoginTokenSuccess(it.loginToken, it.email)
            is RecoveryLogicViewEvent.NeedsTwoFactor ->
                needsTwoFactor(it.message, it.loginToken, it.channel)
            is RecoveryLogicViewEvent.RequiresDeviceApproval ->
                requiresDeviceApproval(it.encryptedLoginToken)
            is RecoveryLogicViewEvent.SendEmailVerifyFail ->
                sendEmailVerifyFail(
                    it.errorMessage,
                    it.errorCode
                )
            is RecoveryLogicViewEvent.SendEmailVerifySuccess -> sendEmailVerifySuccess(
                it.email,
                it.encryptedLoginToken
            )
            is RecoveryLogicViewEvent.ShowProgress -> {
                if (it.showProgress) {
                    progressBarLifecycleDelegate.showProgressBar(supportFragmentManager)
                } else {
                    progressBarLifecycleDelegate.hideProgressBar()
                }
            }
        }
    }

    /**
     * Fixes this screen to night theme mode and theme version M2, matching the Registration_M2
     * dialog theme used below.
     */
    override fun createActivityConfig(): ActivityConfig {
        return ActivityConfig(
            true,
            false,
            ThemeMode.NIGHT,
            ThemeVersion.M2
        )
    }

    /**
     * Order matters: the progress delegate must exist before either observer is attached, because
     * both observers call it on ShowProgress events.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ThemeUtil.applyBackgroundImage(this, BackgroundImage.VAULT_OUTLINE)
        setContentView(R.layout.fragment_layout_no_appbar_reg)
        setSoftInputMode()
        setupProgressBar()
        hideActionBar()
        // Without extras, primaryEmail stays null and startAccountRecovery opens the email screen.
        if (intent.extras != null) {
            primaryEmail = RecoveryActivityReference.getUsername(intent)
        }
        recoveryLogicViewModel = createRecoveryLogicViewModel()
        // Tied to this activity's lifecycle, so events are delivered only while the activity is at
        // least started.
        recoveryLogicViewModel.viewEvents().observe(this, viewEventObserver)
        sharedViewModel.viewEvents().observe(this, sharedViewEventObserver)
    }

    /**
     * Picks the next step each time the activity resumes, including after returning from
     * two-factor or device approval.
     */
    public override fun onResume() {
        super.onResume()
        // Copied to locals so the null checks below smart-cast; the mutable fields cannot be
        // smart-cast.
        val email = primaryEmail
        val token = loginToken
        // When a step screen is already showing, for example after returning from a dialog,
        // resuming must not restart the flow.
        if (onExistingStep()) {
            return
        }
        if (recoveryCancelled) {
            finish()
        } else if (token != null && email != null) {
            showVerificationCodeScreen(email, token)
        } else {
            startAccountRecovery()
        }
    }

    private fun hideActionBar() {
        supportActionBar?.hide()
    }

    private fun setSoftInputMode() {
        window.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN or
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        )
    }

    // True when one of the recovery step screens is already showing
    private fun onExistingStep(): Boolean {
        // Each nested check passes only when its fragment is missing or not visible. Example: no
        // step fragments added means every lookup is null, null != true holds at each level, and
        // null == true gives false. A visible verify-code fragment fails the first test and
        // returns true.
        if (supportFragmentManager.findFragmentByTag(RecoveryVerifyCodeFragment.TAG)?.isVisible != true) {
            if (supportFragmentManager.findFragmentByTag(RecoverySecurityQAFragment.TAG)?.isVisible != true) {
                if (supportFragmentManager.findFragmentByTag(RecoveryPhraseFragment.TAG)?.isVisible != true) {
                    return supportFragmentManager.findFragmentByTag(RecoveryChangePasswordFragment.TAG)?.isVisible == true
                }
            }
        }
        return true
    }

    private fun startAccountRecovery() {
        val email = primaryEmail
        val token = loginToken
        when {
            // isNullOrBlank also smart-casts email to non-null in the later branches.
            email.isNullOrBlank() -> {
                val fragment = RecoveryEmailAddressFragment.newInstance()
                this.showFragment(
                    fragment,
                    RecoveryEmailAddressFragment.TAG,
                    R.anim.enter_from_right,
                    R.anim.exit_to_left
                )
            }
            // A token already in hand skips the network request and goes straight to code entry.
            token != null -> {
                showVerificationCodeScreen(email, token)
            }
            else -> {
                // The result comes back as GetLoginTokenSuccess, NeedsTwoFactor,
                // RequiresDeviceApproval or GetLoginTokenFail.
                getLoginToken(email)
            }
        }
    }

    private fun getLoginToken(email: String) {
        // Stored before the request so that later steps relying on primaryEmail, such as device
        // approval and the final result, have it.
        primaryEmail = email
        recoveryLogicViewModel.getLoginToken(email)
    }

    private fun sendVerificationCode(loginToken: ByteArray, email: String) {
        // Kept so that a later onResume, for example after a dialog, can rebuild the verification
        // step from this token.
        this.loginToken = loginToken
        showVerificationCodeScreen(email, loginToken)
    }

    /**
     * A factory is needed because the ViewModel is built from the Application; ViewModelProvider
     * returns the same instance across configuration changes.
     */
    private fun createRecoveryLogicViewModel(): RecoveryLogicViewModel {
        val factory = RecoveryLogicViewModelFactory(application)
        return ViewModelProvider(this, factory).get(RecoveryLogicViewModel::class.java)
    }

    private fun showVerificationCodeScreen(email: String, encryptedLoginToken: ByteArray) {
        // An existing fragment with this tag is reused as is, keeping its own arguments; the new
        // email and token are used only when none exists.
        val fragment =
            supportFragmentManager.findFragmentByTag(RecoveryVerifyCodeFragment.TAG)
                ?: RecoveryVerifyCodeFragment.newInstance(email, encryptedLoginToken)
        this.showFragment(
            fragment,
            RecoveryVerifyCodeFragment.TAG,
            R.anim.enter_from_right,
            R.anim.exit_to_left
        )
    }

    private fun showSecurityQuestionFragment(
        encryptedLoginToken: ByteArray,
        verificationCode: String,
        email: String,
        response: Authentication.AccountRecoveryVerifyCodeResponse
    ) {
        // On reuse, the fragment keeps its earlier question, salt and iteration count, and this
        // response is ignored.
        val fragment =
            supportFragmentManager.findFragmentByTag(RecoverySecurityQAFragment.TAG)
                ?: RecoverySecurityQAFragment.newInstance(
                    response.securityQuestion,
                    encryptedLoginToken,
                    verificationCode,
                    response.salt.toByteArray(),
                    response.iterations,
                    email,
                    response.backupKeyType
                )
        this.showFragment(
            fragment,
            RecoverySecurityQAFragment.TAG,
            R.anim.enter_from_right,
            R.anim.exit_to_left
        )
    }

    private fun showEnterRecoveryPhraseScreen(
        encryptedLoginToken: ByteArray,
        verificationCode: String,
        email: String,
        backupKeyType: Authentication.BackupKeyType
    ) {
        val fragment =
            supportFragmentManager.findFragmentByTag(RecoveryPhraseFragment.TAG)
                ?: RecoveryPhraseFragment.newInstance(
                    encryptedLoginToken,
                    verificationCode,
                    email,
                    backupKeyType
                )
        this.showFragment(
            fragment,
            RecoveryPhraseFragment.TAG,
            R.anim.enter_from_right,
            R.anim.exit_to_left
        )
    }

    private fun onRecoveryPhraseValidated(
        dataKeyBackupV3Response: Authentication.GetDataKeyBackupV3Response,
        recoveryPhrase: String,
        email: String,
        decryptedClientKey: ByteArray?,
        backupKeyType: Authentication.BackupKeyType
    ) {
        // The server's password rules are installed before the change-password screen opens, so
        // its checks use them.
        MasterPasswordUtil.setRulesFromRecovery(dataKeyBackupV3Response.passwordRulesList)
        showResetPasswordFragment(
            dataKeyBackupV3Response,
            recoveryPhrase,
            email,
            decryptedClientKey,
            backupKeyType
        )
    }

    private fun onSecurityAnswerValidated(
        dataKeyBackupV3Response: Authentication.GetDataKeyBackupV3Response,
        securityAnswer: String,
        email: String,
        decryptedClientKey: ByteArray?,
        backupKeyType: Authentication.BackupKeyType
    ) {
        MasterPasswordUtil.setRulesFromRecovery(dataKeyBackupV3Response.passwordRulesList)
        showResetPasswordFragment(
            dataKeyBackupV3Response,
            securityAnswer,
            email,
            decryptedClientKey,
            backupKeyType
        )
    }

    /**
     * One change-password screen serves both recovery paths; the second argument is either the
     * security answer or the recovery phrase.
     */
    private fun showResetPasswordFragment(
        dataKeyBackupV3Response: Authentication.GetDataKeyBackupV3Response,
        securityAnswerOrRecoveryPhrase: String,
        email: String,
        decryptedClientKey: ByteArray?,
        backupKeyType: Authentication.BackupKeyType
    ) {
        val fragment =
            supportFragmentManager.findFragmentByTag(RecoveryChangePasswordFragment.TAG)
                ?: RecoveryChangePasswordFragment.newInstance(
                    securityAnswerOrRecoveryPhrase,
                    email,
                    decryptedClientKey,
                    dataKeyBackupV3Response,
                    backupKeyType
                )
        this.showFragment(
            fragment,
            RecoveryChangePasswordFragment.TAG,
            R.anim.enter_from_right,
            R.anim.exit_to_left
        )
    }

    /**
     * Called only on PasswordResetSuccess. The result intent is set before finish, and both
     * recovery status flags are cleared so other code stops treating recovery as active.
     */
    private fun completeRegistration(password: String, dataKey: ByteArray) {
        Intent().apply {
            RecoveryResult.Success(primaryEmail!!, password, dataKey).addToIntent(this)
            setResult(RESULT_OK, this)
        }
        accountRecoveryStatus.inProgress = false
        accountRecoveryStatus.dialogsInProgress = false
        finish()
    }

    private fun cancelWithError(errorMsg: String) {
        // A blank message, such as only spaces, is replaced by a generic restart-with-error text
        // built from an integer resource.
        val message = if (errorMsg.isBlank()) {
            ApiResponseMessageUtils.createRestartWithErrorMessage(
                applicationContext,
                R.integer.account_recovery_canceled_with_error
            )
        } else {
            errorMsg
        }
        // Any dismissal ends the activity, so this dialog always leaves recovery.
        val dialog = KeeperDialogFragment.Builder()
            .message(message)
            .negativeButtonText(getString(R.string.OK))
            .onDismissListener {
                finish()
            }
            .setThemeId(R.style.Registration_M2_DialogTheme)
            .build()

        dialog.show(supportFragmentManager, TAG)
    }

    private fun showRecoveryError(message: String, errorCode: ApiErrorCode) {
        // Retry does not resend anything directly; it hands the error code to failRecovery, which
        // decides whether to stay, restart or finish.
        val errorDialog = KeeperDialogFragment.Builder()
            .title("")
            .message(message)
            .positiveButtonText(getString(R.string.retry))
            .negativeButtonText(getString(R.string.fastfill_popup_cancel))
            .setEventReceiver(object : SimpleDialogEventReceiver() {
                // The dialog sets no neutral button text, so this handler has no action.
                override fun onNeutralButtonClick() {
                    // no-op
                }

                // Cancel leaves recovery without setting a result.
                override fun onNegativeButtonClick() {
                    finish()
                }

                override fun onPositiveButtonClick() {
                    failRecovery(errorCode)
                }
            })
            .setThemeId(R.style.Registration_M2_DialogTheme)
            .build()

        errorDialog.show(supportFragmentManager, "showRecoveryError")
    }

    /**
     * Maps an error code, after the user presses retry, to staying on the current screen,
     * restarting part of the flow, or finishing.
     */
    private fun failRecovery(errorCode: ApiErrorCode) {
        when (errorCode) {
            // Throttled: the dialog closes and the user stays on the current screen to try again
            // later.
            ApiErrorCode.THROTTLED -> {
            }
            ApiErrorCode.DEVICE_LOCKED -> finish()
            ApiErrorCode.CLIENT_VERSION -> finish()
            // Expired token: the email is kept, so startAccountRecovery takes its last branch and
            // requests a new token for the same address.
            ApiErrorCode.LOGIN_TOKEN_EXPIRED -> {
                loginToken = null
                // Back stack cleared so the stale step screens holding the expired token are
                // removed before restarting.
                this.clearBackStack()
                startAccountRecovery()
            }
            // Bad email: both values are cleared, so startAccountRecovery falls to the email-entry
            // branch.
            ApiErrorCode.INVALID_EMAIL -> {
                loginToken = null
                primaryEmail = null
                this.clearBackStack()
                startAccountRecovery()
            }
            ApiErrorCode.REGION_REDIRECT -> finish()
            ApiErrorCode.ACCOUNT_RECOVERY_RESTRICTED -> finish()
            ApiErrorCode.NO_BACKUP_KEY -> finish()
            // nothing - still on current screen with fragment
            ApiErrorCode.VERIFICATION_CODE_FAILED -> {
            }
            // Wrong answer: the security question screen stays so the user can answer again.
            ApiErrorCode.WRONG_SECURITY_ANSWER -> {
            }
            ApiErrorCode.DEVICE_DISABLED -> finish()
            ApiErrorCode.USER_DEVICE_DISABLED -> finish()
            ApiErrorCode.REDIRECT -> finish()
            ApiErrorCode.BAD_REQUEST -> finish()
            else -> finish()
        }
    }

    /**
     * OK keeps the user on the change-password screen to try again; Cancel ends recovery.
     */
    private fun showPasswordResetError(errorMsg: String) {
        val passwordErrorDialog =
            KeeperDialogFragment.Builder()
                .title("")
                .message(errorMsg)
                .positiveButtonText(getString(R.string.OK))
                .negativeButtonText(getString(R.string.Cancel))
                .setEventReceiver(object : SimpleDialogEventReceiver() {
                    override fun onNeutralButtonClick() {
                        // no-op
                    }

                    override fun onNegativeButtonClick() {
                        finish()
                    }

                    override fun onPositiveButtonClick() {
                        // no-op
                    }
                })
                .setThemeId(R.style.Registration_M2_DialogTheme)
                .build()

        passwordErrorDialog.show(supportFragmentManager, "passwordError")
    }

    override fun tag(): String {
        return TAG
    }

    /**
     * Built by DisplayUtils.makeSecureToast rather than Toast.makeText, with a long duration.
     */
    private fun displayVerificationCodeSentToast() {
       val toast = DisplayUtils.makeSecureToast(
            this,
            R.string.Verification_code_sent,
            Toast.LENGTH_LONG
        )
        toast.show()
    }

    /**
     * The result arrives in twoFactoryActivityLauncher, which stores the token or the cancel flag
     * for onResume.
     */
    private fun showTwoFactor(
        message: String,
        encryptedLoginToken: ByteArray,
        channelInfo: List<Authentication.TwoFactorChannelInfo>
    ) {

        val intent = TwoFactorActivityReference.createIntent(
            this,
            TwoFactorActivityReference.Companion.TwoFactorUseCase.TwoFactorAuth,
            TwoFactorActivityParams.TwoFactorAuth(
                message,
                channelInfo,
                encryptedLoginToken
            )
        )
        // Plain assignment replaces any flags that createIntent set, leaving only single-top.
        intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
        twoFactoryActivityLauncher.launch(intent)
    }

    /**
     * The result is handled by deviceApprovalLauncher, as with two-factor.
     */
    private fun showDeviceApproval(encryptedLoginToken: ByteArray) {
        val intent = DeviceApprovalActivity.getIntent(
            this,
            DeviceApprovalActivityParams(
                primaryEmail!!,
                encryptedLoginToken,
                false
            )
        )
        intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
        deviceApprovalLauncher.launch(intent)
    }

    private fun getLoginTokenSuccess(loginToken: ByteArray, email: String) {
        // Routed through sendVerificationCode so the token is stored before the code screen opens.
        sendVerificationCode(loginToken, email)
    }

    private fun getLoginTokenFail(errorMsg: String) {
        // The progress bar is hidden first so it does not stay over the error dialog.
        progressBarLifecycleDelegate.hideProgressBar()
        cancelWithError(errorMsg)
    }

    private fun sendEmailVerifySuccess(email: String, encryptedLoginToken: ByteArray) {
        // The code screen is shown before the toast, so the toast appears over the screen where
        // the code is entered.
        showVerificationCodeScreen(email, encryptedLoginToken)
        displayVerificationCodeSentToast()
    }

    /**
     * Reached from both observers, so either ViewModel's send failure leads to the same retry
     * dialog.
     */
    private fun sendEmailVerifyFail(errorMessage: String, errorCode: ApiErrorCode) {
        progressBarLifecycleDelegate.hideProgressBar()
        showRecoveryError(errorMessage, errorCode)
    }

    private fun errorVerifyingRecoveryCode(apiErrorCode: ApiErrorCode, errorMessage: String) {
        // Same dialog path as a send failure, with the code and message arguments in swapped
        // order.
        progressBarLifecycleDelegate.hideProgressBar()
        showRecoveryError(errorMessage, apiErrorCode)
    }

    private fun passwordResetSuccess(password: String, dataKey: ByteArray) {
        completeRegistration(password, dataKey)
    }

    private fun passwordResetFail(errorMsg: String) {
        // A failed reset ends recovery through cancelWithError, unlike PasswordResetError, which
        // lets the user stay.
        progressBarLifecycleDelegate.hideProgressBar()
        cancelWithError(errorMsg)
    }

    private fun needsTwoFactor(
        message: String,
        loginToken: ByteArray,
        channel: List<Authentication.TwoFactorChannelInfo>
    ) {
        showTwoFactor(message, loginToken, channel)
    }

    private fun requiresDeviceApproval(encryptedLoginToken: ByteArray) {
        showDeviceApproval(encryptedLoginToken)
    }

    /**
     * The delegate observes the activity lifecycle, so the shared progress dialog follows it
     * across pause and resume.
     */
    private fun setupProgressBar() {
        val progressDialog = CircularProgressDialog.newInstance()
        progressBarLifecycleDelegate = ProgressBarLifecycleDelegate(progressDialog, lifecycle)
        lifecycle.addObserver(progressBarLifecycleDelegate)
    }

    companion object {
        /**
         * Used as the cancel-with-error dialog's tag and returned from tag().
         */
        private val TAG = RecoveryActivity::class.java.simpleName
    }
}
