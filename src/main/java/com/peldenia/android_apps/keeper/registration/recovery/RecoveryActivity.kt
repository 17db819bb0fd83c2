/*
 * Runs account recovery as one activity: it gets an email, has a verification code sent, verifies
 * the code, shows the security question, requests the data key backup with the answer, and then
 * resets the master password. Fragments pass user input in through recoveryDialogListener.
 * AccountRecoveryLogic reports server outcomes through accountRecoveryCallback, which picks the
 * next fragment or an error dialog. The steps share the fields primaryEmail, emailCode, answer,
 * verificationCode and recoveryCancelled. When two-factor is needed, a separate activity is
 * launched; its result goes through onActivityResult into handleIntent, and onResume then
 * continues with the returned code.
 */
package com.peldenia.android_apps.keeper.registration.recovery

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.WindowManager
import android.widget.Toast

import com.peldenia.android_apps.keeper.common.ActivityRequestCode
import com.peldenia.android_apps.keeper.common.BaseFragmentActivity
import com.peldenia.android_apps.keeper.common.account.recovery.AccountRecoveryCallback
import com.peldenia.android_apps.keeper.common.account.recovery.AccountRecoveryLogic
import com.peldenia.android_apps.keeper.common.account.recovery.RecoveryDialogListener
import com.peldenia.android_apps.keeper.common.api.ApiResponseMessageUtils
import com.peldenia.android_apps.keeper.common.dialogs.KeeperDialogFragment
import com.peldenia.android_apps.keeper.common.dialogs.KeeperDialogOnClickListenerReceiver
import com.peldenia.android_apps.keeper.common.reference.activity.RecoveryResult
import com.peldenia.android_apps.keeper.common.reference.activity.TwoFactorActivityReference
import com.peldenia.android_apps.keeper.common.theme.ThemeUtil
import com.peldenia.android_apps.keeper.common.theme.background.BackgroundImage
import com.peldenia.android_apps.keeper.common.twoFactor.TwoFactorActivityParams
import com.peldenia.android_apps.keeper.common.util.MasterPasswordUtil
import com.peldenia.android_apps.keeper.common.util.StringUtil
import com.peldenia.android_apps.keeper.common.util.Utils
import com.peldenia.android_apps.keeper.common.view.CircularProgressDialog
import com.peldenia.android_apps.keeper.common.view.ProgressBarLifecycleDelegate
import com.peldenia.android_apps.keeper.registration.R
import com.peldenia.android_apps.keeper.registration.recovery.presentation.RecoveryChangePasswordFragment
import com.peldenia.android_apps.keeper.registration.recovery.presentation.RecoverySendCodeFragment
import com.peldenia.android_apps.keeper.registration.recovery.presentation.RecoveryVerifyCodeFragment
import com.peldenia.android_apps.keeper.registration.recovery.presentation.RegistrationSecurityQAFragment

class RecoveryActivity : BaseFragmentActivity() {

    /**
     * Filled from the "username" extra or by sendVerificationCode; while blank, onResume shows the
     * email entry fragment.
     */
    private var primaryEmail: String? = null
    private var answer: String? = null
    /**
     * The code most recently sent to getSecurityQuestion, reused later as the email code for
     * requestDataKeyBackup.
     */
    private var emailCode: String? = null
    /**
     * A code handed back in intent extras; when it is not blank, onResume verifies it instead of
     * restarting the flow.
     */
    private var verificationCode: String? = null
    /**
     * Set when handleIntent receives any result code other than RESULT_OK; the next onResume then
     * finishes the activity.
     */
    private var recoveryCancelled = false
    private lateinit var progressBarLifecycleDelegate: ProgressBarLifecycleDelegate
    /**
     * Created only in sendVerificationCode, so every later step (verifyCode, resendCode, the
     * security question, the reset) requires that call to have happened first.
     */
    private lateinit var recoveryLogic: AccountRecoveryLogic

    companion object {
        val TAG = RecoveryActivity::class.java.simpleName

        private const val INITIAL_BACK_STATE = "initialBackState"
        private const val VERIFICATION_CODE = "verification_code"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        setPreLogin(BaseFragmentActivity.PreLogin.YES)
        super.onCreate(savedInstanceState)

        ThemeUtil.applyBackgroundImage(this, BackgroundImage.VAULT_OUTLINE)

        setContentView(R.layout.fragment_layout_no_appbar_reg)
        setSoftInputMode()
        setupProgressBar()
        hideActionBar()

        val intent = getIntent()
        // -1 is the value of Activity.RESULT_OK, so the launching intent is always read as a
        // success and its "username" and verification code extras are loaded.
        handleIntent(intent, -1)
    }

    /**
     * Android delivers onActivityResult before onResume, so fields set by a returning two-factor
     * screen are already in place when this branch is chosen.
     */
    override fun onResume() {
        super.onResume()
        if (recoveryCancelled) {
            finish()
        } else if (StringUtil.isBlank(verificationCode)) {
            startAccountRecovery()
        } else {
            resumeAccountRecovery()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // With no result data nothing changes, and onResume takes the branch the current fields select.
        data?.let {
            handleIntent(it, resultCode)
        }
    }

    private fun handleIntent(intent: Intent, resultCode: Int) {
        // For example, RESULT_CANCELED (0) from the two-factor screen marks the recovery cancelled
        // instead of reading the extras.
        if (resultCode == Activity.RESULT_OK) {
            val extras = intent.getExtras()
            primaryEmail = extras?.getString("username")
            verificationCode = extras?.getString(VERIFICATION_CODE)
        } else {
            recoveryCancelled = true
        }
    }

    private fun hideActionBar() {
        getSupportActionBar()?.hide()
    }

    /**
     * Adjust the layout to resize when soft keyboard pops up
     */
    private fun setSoftInputMode() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
    }

    private fun startAccountRecovery() {
        if (StringUtil.isBlank(primaryEmail)) {
            // With no email known yet, the user is asked for one; the fragment reports it back
            // through onEmailEntered.
            showFragment(RecoverySendCodeFragment(recoveryDialogListener, progressBarLifecycleDelegate), TAG, R.anim.enter_from_right, R.anim.exit_to_left)
        } else {
            // When the email was supplied in the intent, the entry screen is skipped and the code
            // is requested right away.
            sendVerificationCode(primaryEmail!!)
        }
    }

    private fun resumeAccountRecovery() {
        // The progress bar stays up while the server checks the code; the failure callbacks hide
        // it.
        progressBarLifecycleDelegate.showProgressBar(supportFragmentManager)
        verifyCode(verificationCode!!)
        // Cleared so that a later onResume falls through to startAccountRecovery; with
        // primaryEmail set and recoveryLogic already created, that call does nothing.
        verificationCode = null
    }

    private fun sendVerificationCode(email: String) {
        primaryEmail = email
        // Only the first call creates the logic and sends the email; later calls, such as from
        // each onResume, only update primaryEmail.
        if (!::recoveryLogic.isInitialized) {
            recoveryLogic = AccountRecoveryLogic(this, email)
            recoveryLogic.setDialogsInProgess(true)
            recoveryLogic.sendEmailVerify(accountRecoveryCallback)
        }
    }

    /**
     * The verification code has already been sent by email.
     * This method shows the {@link RecoveryVerifyCodeFragment} so the
     * user can enter it.
     */
    private fun showEmailVerification() {
        // An existing fragment with this tag is reused, so retries and repeated successes do not
        // stack duplicate screens.
        val fragment = supportFragmentManager.findFragmentByTag(RecoveryVerifyCodeFragment.TAG)
            ?: RecoveryVerifyCodeFragment(recoveryDialogListener, progressBarLifecycleDelegate)

        showFragment(fragment, RecoveryVerifyCodeFragment.TAG, R.anim.enter_from_right, R.anim.exit_to_left);
    }

    private fun verifyCode(code: String) {
        emailCode = code
        // The outcome arrives in accountRecoveryCallback, either getSecurityQASuccess or
        // getSecurityQAFail.
        recoveryLogic.getSecurityQuestion(emailCode!!, accountRecoveryCallback)
    }

    private fun resendCode() {
        recoveryLogic.sendEmailVerify(accountRecoveryCallback)
    }

    private fun showSecurityQuestionFragment() {
        val fragment = supportFragmentManager.findFragmentByTag(RegistrationSecurityQAFragment.TAG)
            ?: RegistrationSecurityQAFragment(recoveryDialogListener, recoveryLogic.getSecurityQuestion(), progressBarLifecycleDelegate)

        showFragment(fragment, RegistrationSecurityQAFragment.TAG, R.anim.enter_from_right, R.anim.exit_to_left)
    }

    /**
     * Starts to retrieve the data key and reset the password.
     *
     * @param answer to the security question
     */
    fun securityAnswerEntered(answer: String?) {
        this.answer = answer
        retrieveDatakeyAndResetPassword()
    }

    private fun retrieveDatakeyAndResetPassword() {
        // emailCode and answer come from the earlier steps; the outcome is
        // sendDataKeyBackupSuccess or sendDataKeyBackupFail.
        recoveryLogic.requestDataKeyBackup(false, emailCode, answer, accountRecoveryCallback)
    }

    private fun showResetPasswordFragment() {
        val fragment = supportFragmentManager.findFragmentByTag(RecoveryChangePasswordFragment.TAG)
            ?: RecoveryChangePasswordFragment(recoveryDialogListener, progressBarLifecycleDelegate)

        showFragment(fragment, RecoveryChangePasswordFragment.TAG, R.anim.enter_from_right, R.anim.exit_to_left)
    }

    /**
     * Validates the new password and resets it
     */
    fun onPasswordReset(password: String, passwordVerify: String?) {
        val masterPasswordUtil = MasterPasswordUtil(this)

        // A false result means the pair failed validation, and getPasswordError then supplies the
        // message shown to the user.
        val validatePassword = masterPasswordUtil.verifyPassword(password, passwordVerify)

        if (validatePassword) {
            // This progress bar is hidden by passwordResetFail; on success the activity finishes.
            progressBarLifecycleDelegate.showProgressBar(currentFragment.parentFragmentManager)
            startPasswordReset(password)
        } else {
            var message = masterPasswordUtil.getPasswordError()
            showPasswordResetError(message)
        }
    }

    private fun startPasswordReset(password: String) {
        recoveryLogic.startPasswordReset(password, accountRecoveryCallback)
    }

    /**
     * Returns the recovery result to the calling activity
     */
    private fun completeRegistration(password: String, dataKey: ByteArray) {
        val data = Intent()

        // primaryEmail must be set by this point, because the non-null assertion throws on null.
        RecoveryResult.Success(primaryEmail!!, password, dataKey).addToIntent(data)

        setResult(Activity.RESULT_OK, data)

        // Clears both in-progress flags that sendVerificationCode set before the activity closes.
        AccountRecoveryLogic.setInProgress(false)
        recoveryLogic.setDialogsInProgess(false)

        finish()
    }

    /**
     * Each success moves to the next screen or finishes; each failure hides the progress bar and
     * shows a dialog. Only the data key failure offers a retry, and every other failure ends the
     * activity.
     */
    private val accountRecoveryCallback = object : AccountRecoveryCallback {

        override fun sendEmailVerifySuccess(context: Context) {
            showEmailVerification()
            displayVerificationCodeSentToast()
        }

        override fun sendEmailVerifyFail(context: Context, errorMsg: String) {
            progressBarLifecycleDelegate.hideProgressBar()
            cancelWithError(errorMsg)
        }

        override fun getSecurityQASuccess(context: Context) {
            showSecurityQuestionFragment()
        }

        override fun getSecurityQAFail(context: Context, errorMsg: String) {
            progressBarLifecycleDelegate.hideProgressBar()
            cancelWithError(errorMsg)
        }

        override fun sendDataKeyBackupSuccess(context: Context) {
            showResetPasswordFragment()
        }

        override fun sendDataKeyBackupFail(context: Context, errorMsg: String) {
            progressBarLifecycleDelegate.hideProgressBar()
            showDataKeyBackupFailed(errorMsg)
        }

        override fun passwordResetSuccess(context: Context, password: String, dataKey: ByteArray) {
            completeRegistration(password, dataKey)
        }

        override fun passwordResetFail(context: Context, errorMsg: String) {
            progressBarLifecycleDelegate.hideProgressBar()
            cancelWithError(errorMsg)
        }

        override fun needsTwoFactor(
            context: Context,
            verifyCode: String,
            channel: String,
            capabilities: List<String>,
            resultMessage: String
        ) {
            showTwoFactor(verifyCode, channel, capabilities, resultMessage)
        }
    }

    private fun cancelWithError(errorMsg: String?) {
        var msg = errorMsg
        // A blank or null message is replaced with the generic restart message, so the dialog
        // always has text.
        if (StringUtil.isBlank(msg)) {
            msg = ApiResponseMessageUtils.createRestartWithErrorMessage(
                this.applicationContext, R.integer.account_recovery_canceled_with_error
            )
        }

        // The dismiss listener finishes the activity whichever way the dialog closes.
        KeeperDialogFragment.Builder()
            .message(msg!!)
            .negativeButtonText(getString(R.string.OK))
            .onDismissListener(DialogInterface.OnDismissListener { finish() })
            .setThemeId(R.style.RegistrationDialogTheme)
            .build()
            .show(supportFragmentManager, TAG)
    }

    private fun showDataKeyBackupFailed(errorMsg: String?) {
        // OK backs out through onCancel, and Retry returns the user to code entry.
        KeeperDialogFragment.Builder()
            .title("")
            .message(errorMsg!!)
            .positiveButtonText(getString(R.string.OK))
            .negativeButtonText(getString(R.string.retry))
            .setOnClickListenerReceiver(KeeperDialogOnClickListenerReceiver(
                Handler(Looper.getMainLooper()), object : KeeperDialogOnClickListenerReceiver.DialogReceiverOnClickListener {
                    override fun onPositiveButtonClick() {
                        onCancel()
                    }

                    override fun onNeutralButtonClick() {

                    }

                    override fun onNegativeButtonClick() {
                        // Flag 1 is the value of FragmentManager.POP_BACK_STACK_INCLUSIVE, so the
                        // entry named INITIAL_BACK_STATE is popped too, if one exists.
                        supportFragmentManager.popBackStack(INITIAL_BACK_STATE, 1)
                        showEmailVerification()
                    }
                }))
            .setThemeId(R.style.RegistrationDialogTheme)
            .build()
            .show(supportFragmentManager, "notVerified")
    }

    private fun showPasswordResetError(errorMsg: String?) {
        // OK only closes the dialog and leaves the password fragment open for another try; Cancel
        // finishes the activity.
        KeeperDialogFragment.Builder()
            .title("")
            .message(errorMsg!!)
            .positiveButtonText(getString(R.string.OK))
            .negativeButtonText(getString(R.string.Cancel))
            .setOnClickListenerReceiver(KeeperDialogOnClickListenerReceiver(
                Handler(Looper.getMainLooper()), object : KeeperDialogOnClickListenerReceiver.DialogReceiverOnClickListener {
                    override fun onPositiveButtonClick() {

                    }

                    override fun onNeutralButtonClick() {

                    }

                    override fun onNegativeButtonClick() {
                        finish()
                    }
                }))
            .setThemeId(R.style.RegistrationDialogTheme)
            .build()
            .show(supportFragmentManager, "passwordError")
    }

    fun onCancel() {
        // Routes cancellation through normal back handling, so the fragment back stack is popped
        // before the activity closes.
        this@RecoveryActivity.onBackPressed()
    }

    override fun tag(): String {
        return TAG
    }

    private fun displayVerificationCodeSentToast() {
        Utils.makeSecureToast(this, R.string.Verification_code_sent, Toast.LENGTH_LONG).show()
    }

    private fun showTwoFactor(
        verifyCode: String, channel: String,
        capabilities: List<String>, resultMessage: String
    ) {
        val intent = TwoFactorActivityReference.createIntent(this, TwoFactorActivityReference.Companion.TwoFactorUseCase.RecoveryTwoFactorAuth, TwoFactorActivityParams.PreV3TwoFactorAuth(
            primaryEmail, verifyCode, resultMessage, channel, capabilities))

        // The code and email are also put under the keys that handleIntent reads back from the
        // returned data.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        intent.putExtra(VERIFICATION_CODE, verifyCode)
        intent.putExtra("username", primaryEmail)
        // onActivityResult does not check this request code; any returned data goes through
        // handleIntent.
        this.startActivityForResult(intent, ActivityRequestCode.TWO_FACTOR_ACTIVITY_REQUEST.requestCode)
    }

    /**
     * Forwards each fragment event to the matching step; cancelling from a fragment does nothing
     * here.
     */
    private val recoveryDialogListener = object : RecoveryDialogListener {
        override fun onEmailEntered(email: String) {
            sendVerificationCode(email)
        }

        override fun onEmailCodeEntered(code: String) {
            verifyCode(code)
        }

        override fun onResendEmailCode() {
            resendCode()
        }

        override fun onSecurityAnswerEntered(answer: String) {
            securityAnswerEntered(answer)
        }

        override fun onNewPasswordEntered(password: String, passwordVerify: String) {
            onPasswordReset(password, passwordVerify)
        }

        override fun onAccountRecoveryCancel() {}
    }

    private fun setupProgressBar() {
        // The delegate observes the activity lifecycle, and it is created in onCreate before any
        // fragment receives it.
        progressBarLifecycleDelegate = ProgressBarLifecycleDelegate(CircularProgressDialog.newInstance(), lifecycle)
        lifecycle.addObserver(progressBarLifecycleDelegate)
    }

}
