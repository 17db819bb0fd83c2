package com.peldenia.android_apps.keeper.login.fragments

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.peldenia.android_apps.keeper.common.ActivityRequestCode
import com.peldenia.android_apps.keeper.common.api.serverlogin.AttemptLoginParams
import com.peldenia.android_apps.keeper.dialogs.EventResultReceiver
import com.peldenia.android_apps.keeper.common.login.LocalAccountHelper
import com.peldenia.android_apps.keeper.common.login.LocalAccountInfo
import com.peldenia.android_apps.keeper.common.login.LoginStatus
import com.peldenia.android_apps.keeper.common.login.LoginStatus.LoginValidationType
import com.peldenia.android_apps.keeper.common.database.shared.SharedDatabaseFacade
import com.peldenia.android_apps.keeper.common.reference.activity.ChangeMasterPasswordActivityReference
import com.peldenia.android_apps.keeper.common.reference.activity.ChangeMasterPasswordActivityReference.ChangeType
import com.peldenia.android_apps.keeper.common.reference.activity.DuoEnrollmentRequiredActivityReference.DuoEnrollmentParams
import com.peldenia.android_apps.keeper.common.reference.activity.LoginActivityParams
import com.peldenia.android_apps.keeper.common.reference.activity.RecoveryActivityReference
import com.peldenia.android_apps.keeper.common.reference.activity.TwoFactorActivityReference
import com.peldenia.android_apps.keeper.common.restrictions.ForceAccountTransferHelper
import com.peldenia.android_apps.keeper.common.util.ViewEventObserver
import com.peldenia.android_apps.keeper.coroutines.CoroutineContextProvider
import com.peldenia.android_apps.keeper.deviceapproval.presentation.DeviceApprovalActivityResult
import com.peldenia.android_apps.keeper.dialogs.DialogTypes
import com.peldenia.android_apps.keeper.dialogs.KeeperDialogFragment
import com.peldenia.android_apps.keeper.login.InvalidClientVersionDialog
import com.peldenia.android_apps.keeper.login.LoginContract
import com.peldenia.android_apps.keeper.login.LoginShowAlertHelper
import com.peldenia.android_apps.keeper.login.LoginStep
import com.peldenia.android_apps.keeper.login.LoginViewEvent
import com.peldenia.android_apps.keeper.login.LoginViewLocalAccountRetriever
import com.peldenia.android_apps.keeper.login.LoginViewModel
import com.peldenia.android_apps.keeper.login.LoginViewModelFactory
import com.peldenia.android_apps.keeper.login.R
import com.peldenia.android_apps.keeper.login.ShowAlertParams
import com.peldenia.android_apps.keeper.login.accountchooser.ChooseAccountBottomSheetDialogFragment
import com.peldenia.android_apps.keeper.login.accountchooser.ChooseAccountDialogEvent
import com.peldenia.android_apps.keeper.login.biometric.BiometricLogin
import com.peldenia.android_apps.keeper.login.biometric.BiometricLoginFactory
import com.peldenia.android_apps.keeper.login.databinding.LoginBinding
import com.peldenia.android_apps.keeper.login.presenters.LoginPresenter
import com.peldenia.android_apps.keeper.twofactorapi.TwoFactorActivityResult
import com.peldenia.android_apps.keeper.utilsui.DisplayUtils
import com.veltalix.proto.Authentication
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * The login form: the account chosen from those stored on this device, its master password (or
 * biometrics, or SSO for an SSO account), and the links to add an account. Login runs through
 * [LoginPresenter]; two-factor and device approval come back through onActivityResult and the
 * login goes on with the token they return.
 */
@AndroidEntryPoint
class LoginFragment : Hilt_LoginFragment(), LoginContract.RegularLoginView, OnBackPressedSupport {

    @Inject
    lateinit var contextProvider: CoroutineContextProvider

    private val viewModel: LoginViewModel by viewModels { LoginViewModelFactory(requireActivity().application) }
    private lateinit var presenter: LoginPresenter
    private lateinit var listener: LoginContract.LoginFragmentListener
    private var binding: LoginBinding? = null
    private var biometricLogin: BiometricLogin? = null
    private var loginParams: LoginActivityParams? = null

    override val appCompatActivity: AppCompatActivity?
        get() = activity as? AppCompatActivity

    override val isLoginViewVisible: Boolean
        get() = isVisible

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = context as? LoginContract.LoginFragmentListener
            ?: throw ClassCastException("$context must implement LoginFragmentListener")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val activity = requireActivity()
        loginParams = LoginActivityParams.fromIntent(activity.intent)
        viewModel.loginMessage = loginParams?.loginMessage.orEmpty()
        presenter = LoginPresenter(
            activity,
            this,
            LoginStatus.INSTANCE,
            LoginViewLocalAccountRetriever(LocalAccountHelper(activity.application, SharedDatabaseFacade.INSTANCE))
        )
        // A new login starts from no matched key: the client key cached by an earlier unlock opens nothing.
        presenter.clearKeysVerifier()

        val binding = LoginBinding.inflate(inflater, container, false)
        binding.loginViewModel = viewModel
        binding.lifecycleOwner = viewLifecycleOwner
        this.binding = binding

        binding.submit.setOnClickListener { submit() }
        binding.account.isFocusable = false
        binding.account.setOnClickListener { chooseAccount() }
        binding.carrotDown.setOnClickListener { chooseAccount() }
        binding.needHelp.setOnClickListener { startAccountRecovery() }
        binding.biometricLogin.setOnClickListener { startBiometricLogin() }

        viewModel.viewEvents().observe(viewLifecycleOwner, ViewEventObserver { event ->
            when (event) {
                is LoginViewEvent.LaunchRegistration -> listener.launchRegistration(event.initialRegistrationScreen)
                is LoginViewEvent.PerformSsoLogin -> performSsoLogin(event.localAccountInfo, listener, null)
                LoginViewEvent.ShowAddAccountFreeTrialError -> toast(getString(R.string.add_account_is_eligible_for_free_trial))
            }
        })
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        presenter.resume()
        val accounts = presenter.displayAccounts
        if (accounts.isEmpty()) {
            listener.launchRegistration()
            return
        }
        viewModel.selectedAccount = presenter.getInitialDisplayAccount(loginParams?.email)
        viewModel.onResume()
        showSelectedAccount()
    }

    override fun onDestroyView() {
        biometricLogin?.cancelLogin()
        binding = null
        super.onDestroyView()
    }

    private fun showSelectedAccount() {
        val binding = binding ?: return
        val account = viewModel.selectedAccount
        binding.account.setText(viewModel.getAccountDisplayName(account))
        viewModel.loginStep = if (account.isSso) LoginStep.Username else LoginStep.Password
        binding.password.visibility = if (account.isSso) View.GONE else View.VISIBLE
        binding.passwordLabel.visibility = binding.password.visibility
        binding.password.text?.clear()
        binding.submit.isEnabled = viewModel.enableSubmit(binding.password.text)

        biometricLogin = if (account.isSso) null else BiometricLoginFactory.createBiometricLogin(
            requireContext(), this, loginParams?.requireBiometricConfirmation ?: true
        )
        binding.biometricLogin.visibility = if (biometricLogin != null) View.VISIBLE else View.GONE
        viewModel.updateAvailableOfflineStatus(biometricLogin != null)
        val offline = if (viewModel.getAvailableOffline()) View.VISIBLE else View.GONE
        binding.availableOffline.visibility = offline
        binding.availableOfflineIcon.visibility = offline
    }

    private fun submit() {
        val account = viewModel.selectedAccount
        if (account.isSso) {
            viewModel.loginClickedForSsoUser(account)
            return
        }
        val password = binding?.password?.text?.toString().orEmpty()
        showProgress(true)
        presenter.attemptClientLogin(
            AttemptLoginParams(
                username = account.username,
                password = password,
                accountUid = viewModel.getAccountUid(account.username)
            )
        )
    }

    private fun startBiometricLogin() {
        biometricLogin?.login(object : BiometricLogin.Listener {
            override fun onLoginSuccess(masterPassword: String?, biometricKey: ByteArray, isLoginV3: Boolean) =
                BiometricLoginContinuation(this@LoginFragment, isLoginV3, masterPassword, biometricKey).invoke()

            override fun onLoginFailed() = showBiometricLoginFailed()
        })
    }

    /**
     * Logs in with what biometrics unlocked: the master password itself, or for a v3 biometric
     * login the biometric key that opens the data key.
     */
    internal fun continueBiometricLogin(isLoginV3: Boolean, masterPassword: String?, biometricKey: ByteArray?) {
        val account = viewModel.selectedAccount
        presenter.attemptLoginWithBiometricPassword(
            AttemptLoginParams(
                username = account.username,
                validationType = LoginValidationType.BIO,
                passwordMethod = if (isLoginV3) Authentication.PasswordMethod.BIOMETRICS else Authentication.PasswordMethod.ENTERED,
                password = masterPassword.orEmpty(),
                biometricKey = biometricKey,
                accountUid = viewModel.getAccountUid(account.username)
            )
        )
    }

    private fun chooseAccount() {
        val accounts = viewModel.createAccountInfoList(presenter.displayAccounts)
        val receiver = object : EventResultReceiver<ChooseAccountDialogEvent>() {
            override fun onEventReceived(event: ChooseAccountDialogEvent) {
                when (event) {
                    is ChooseAccountDialogEvent.AccountSelected -> {
                        LoginStatus.INSTANCE.setAccountName(requireContext(), event.account.username)
                        viewModel.selectedAccount = event.account
                        showSelectedAccount()
                    }
                    ChooseAccountDialogEvent.AddAccount -> viewModel.addExistingUser()
                    // Dismissed follows, and its reload sends an empty device to registration.
                    ChooseAccountDialogEvent.AllAccountsRemoved -> Unit
                    is ChooseAccountDialogEvent.Dismissed -> if (event.removedAccounts) {
                        presenter.clearCachedAccounts()
                        onResume()
                    }
                }
            }
        }
        ChooseAccountBottomSheetDialogFragment.newInstance(accounts, viewModel.selectedAccount, receiver)
            .show(childFragmentManager, ChooseAccountBottomSheetDialogFragment::class.java.simpleName)
    }

    private fun startAccountRecovery() {
        val activity = activity ?: return
        activity.startActivityForResult(
            RecoveryActivityReference.createIntent(activity, viewModel.selectedAccount.username),
            RECOVERY_REQUEST_CODE
        )
    }

    /**
     * Cancelling leaves the app: the presenter finishes every activity.
     */
    fun cancelLogin() {
        biometricLogin?.cancelLogin()
        presenter.onLoginCanceled()
    }

    override fun onBackPressed(): Boolean = false

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            ActivityRequestCode.DEVICE_APPROVAL_ACTIVITY_REQUEST.requestCode -> {
                val token = DeviceApprovalActivityResult.fromIntent(data)?.encryptedLoginToken
                if (resultCode == Activity.RESULT_OK && token != null) {
                    resumeServerLogin(presenter.loginParamsBeforeDeviceApproval, token)
                } else {
                    loginFailed()
                }
            }
            ActivityRequestCode.TWO_FACTOR_ACTIVITY_REQUEST.requestCode -> {
                val result = TwoFactorActivityReference.getTwoFactorActivityResult(data)
                if (resultCode == Activity.RESULT_OK && result is TwoFactorActivityResult.Success &&
                    presenter.isLoginParamsBeforeTwoFactorInitialized()
                ) {
                    resumeServerLogin(presenter.loginParamsBeforeTwoFactor, result.encryptedLoginToken)
                } else {
                    loginFailed()
                }
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * The extra step returns a new login token; the server login starts again with it.
     */
    private fun resumeServerLogin(params: AttemptLoginParams, encryptedLoginToken: ByteArray) {
        params.encryptedLoginToken = encryptedLoginToken
        showProgress(true)
        presenter.loginToServer(params)
    }

    override fun showProgress(show: Boolean) {
        val binding = binding ?: return
        binding.submit.isEnabled = !show && viewModel.enableSubmit(binding.password.text)
        binding.password.isEnabled = !show
    }

    override fun requestPasswordEntry() {
        binding?.password?.requestFocus()
    }

    override fun loginFailed(clearBiometrics: Boolean) {
        showProgress(false)
        binding?.password?.text?.clear()
        if (clearBiometrics) {
            biometricLogin = null
            binding?.biometricLogin?.visibility = View.GONE
        }
    }

    override fun showBiometricLoginFailed() {
        showProgress(false)
        toast(getString(R.string.Incorrect_password))
    }

    /**
     * The password typed is not the one this device knows, so it may have been changed on another
     * device: on Continue the login goes on to the server with it.
     */
    override fun showUpdateMasterPassword(masterPassword: String, encryptedLoginToken: ByteArray?) {
        val activity = appCompatActivity ?: return
        val account = viewModel.selectedAccount
        val params = AttemptLoginParams(
            username = account.username,
            password = masterPassword,
            encryptedLoginToken = encryptedLoginToken,
            accountUid = viewModel.getAccountUid(account.username)
        )
        KeeperDialogFragment.Builder(DialogTypes.Alert, activity)
            .title(getString(R.string.master_password_was_changed))
            .noIcon()
            .positiveButtonText(getString(R.string.Continue))
            .negativeButtonText(getString(R.string.Cancel))
            .setEventReceiver(ContinueLoginReceiver {
                showProgress(true)
                presenter.loginToServer(params)
            })
            .show(activity.supportFragmentManager)
    }

    override fun changeMasterPassword(encryptionParams: ByteArray?, biometricLogin: Boolean, changeType: ChangeType) {
        val activity = activity ?: return
        startActivity(
            ChangeMasterPasswordActivityReference.createIntent(
                activity, encryptionParams ?: ByteArray(0), false, changeType, biometricLogin
            )
        )
        activity.finish()
    }

    override fun forceAccountTransfer(loginResponse: Authentication.LoginResponse, attemptLoginParams: AttemptLoginParams) {
        showProgress(false)
        viewLifecycleOwner.lifecycleScope.launch {
            ForceAccountTransferHelper.create(requireActivity(), object : ForceAccountTransferHelper.ForceAccountTransferResult {
                override fun onSuccess(loginParams: Any) = presenter.loginToServer(loginParams as AttemptLoginParams)
                override fun onCancelled() = presenter.onLoginCanceled()
                override fun onError(error: String) = loginFailed()
            }).accountTransfer(
                loginResponse,
                attemptLoginParams.password.orEmpty(),
                attemptLoginParams,
                attemptLoginParams.username,
                attemptLoginParams.biometricKey
            )
        }
    }

    override fun invalidClientVersion() {
        appCompatActivity?.let { InvalidClientVersionDialog(it).showDialog() }
    }

    override fun duoSecurityEnrollmentRequired(duoEnrollmentParams: DuoEnrollmentParams) {
        listener.duoSecurityEnrollmentRequired(duoEnrollmentParams)
    }

    override fun onShowServerLoginAlert(showAlertParams: ShowAlertParams, onShowAlertPositiveClick: (ShowAlertParams) -> Unit) {
        showProgress(false)
        LoginShowAlertHelper(requireActivity()).showAlert(showAlertParams, onShowAlertPositiveClick)
    }

    override fun ssoConnectRedirect(username: String) {
        showProgress(false)
        viewModel.ssoRedirect(username)
    }

    /**
     * The server moved this account to cloud SSO, so the login goes on through SSO by username.
     */
    override fun cloudSsoRedirectForNonSsoUser(username: String?) {
        showProgress(false)
        username?.let { performSsoLogin(LocalAccountInfo.create(it), listener, null) }
    }

    override fun startActivityForResult(intent: Intent, requestCode: Int) {
        @Suppress("DEPRECATION")
        super.startActivityForResult(intent, requestCode)
    }

    private fun toast(message: String) {
        DisplayUtils.makeSecureToast(requireContext(), message, Toast.LENGTH_LONG).show()
    }

    companion object {
        const val TAG = "LoginFragment"
        private const val RECOVERY_REQUEST_CODE = 100

        @JvmStatic
        fun newInstance(): LoginFragment = LoginFragment()
    }
}
