package com.peldenia.android_apps.keeper.common.login.changelocalpassword.presentation

import android.app.Activity
import android.os.Bundle
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import com.peldenia.android_apps.keeper.common.BaseFragmentActivity
import com.peldenia.android_apps.keeper.common.R
import com.peldenia.android_apps.keeper.common.login.LoginStatus
import com.peldenia.android_apps.keeper.common.reference.activity.LoginActivityReference
import com.peldenia.android_apps.keeper.compose.theme.ComposeTheme
import com.peldenia.android_apps.keeper.compose.theme.LayoutType
import com.peldenia.android_apps.keeper.utilsui.ActivityConfig
import com.peldenia.android_apps.keeper.utilsui.DisplayUtils
import com.peldenia.android_apps.keeper.utilsui.ViewEventObserver
import com.peldenia.android_apps.keeper.utilsui.theme.ThemeMode
import com.peldenia.android_apps.keeper.utilsui.theme.ThemeVersion
import guard.CoroutineGuard

class ChangeLocalMasterPasswordActivity : BaseFragmentActivity() {

    companion object {
        private val TAG = ChangeLocalMasterPasswordActivity::class.java.simpleName
    }

    private val viewModel: ChangeLocalMasterPasswordViewModel by
        viewModels {
            ChangeLocalMasterPasswordViewModelFactory(
                this
            )
        }

    /**
     * Null events are ignored.
     */
    private val viewEventObserver =
        ViewEventObserver<ChangeLocalMasterPasswordViewEvent> { event ->
            val viewEvent = event ?: return@ViewEventObserver
            when (viewEvent) {
                is ChangeLocalMasterPasswordViewEvent.ToastMessage -> {
                    displayToast(viewEvent)
                }
            }
        }

    private val navigationObserver =
        ViewEventObserver<ChangeLocalMasterPasswordNavigationEvent> { event ->
            val viewEvent = event ?: return@ViewEventObserver
            when (viewEvent) {
                ChangeLocalMasterPasswordNavigationEvent.LogoutAndLaunchLogin -> {
                    logoutAndLaunchLogin()
                }
            }
        }

    private fun displayToast(viewEvent: ChangeLocalMasterPasswordViewEvent.ToastMessage) {
        DisplayUtils.makeToast(this, viewEvent.message, Toast.LENGTH_LONG).show()
    }

    override fun createActivityConfig(): ActivityConfig = ActivityConfig(
        isFullScreen = true,
        requireStartupPasscode = false,
        defaultTheme = ThemeMode.DAY_NIGHT,
        defaultThemeVersion = ThemeVersion.M3
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The back callback is always enabled, so back never returns to the previous screen. It
        // logs out and opens login instead.
        setupBackPressedCallback()
        setupViewModel()
        title = getString(R.string.master_password)
        setContent {
            ComposeTheme(
                isTablet = isTablet(),
                layoutType = LayoutType.CENTER_PANE
            ) {
                val state = viewModel.state
                // The IME action and the button both call login. Saving reports RESULT_OK and
                // closes this screen.
                ChangeLocalMasterPasswordScreen(
                    state = state,
                    onPasswordChanged = { password -> viewModel.updatePassword(password) },
                    onImeAction = ::loginButtonClicked,
                    onToggleMasked = viewModel::toggleMasked,
                    onButtonClick = ::loginButtonClicked,
                    onCancelClick = { viewModel.cancel() },
                    onSaveChangesClicked = {
                        viewModel.saveChanges()
                        setResult(Activity.RESULT_OK)
                        finish()
                    }
                )
            }
        }
    }

    private fun setupBackPressedCallback() {
        this.onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                logoutAndLaunchLogin()
            }
        })
    }

    private fun setupViewModel() {
        // A failed lookup returns before the observers are registered, so no view or navigation
        // events reach this Activity.
        val bundle = intent.extras ?: return CoroutineGuard.fail("intent.extras is null")
        // A missing key yields the empty-string default rather than a failure.
        val localMasterPassword = bundle.getString("local_master_password", "")
            ?: return CoroutineGuard.fail("'local_master_password' is null")
        viewModel.setLocalMasterPassword(localMasterPassword)

        // A missing token stops setup here, after the password has already been passed to the view
        // model.
        val encryptedLoginToken = bundle.getByteArray("encrypted_login_token")
            ?: return CoroutineGuard.fail("'encrypted_login_token' is null")
        viewModel.setEncryptedLoginToken(encryptedLoginToken)

        // The observers follow this Activity's lifecycle and stop delivering once it is destroyed.
        viewModel.viewEvents.observe(this, viewEventObserver)
        viewModel.navigationEvents.observe(this, navigationObserver)
    }

    private fun logoutAndLaunchLogin() {
        // Logout runs before login is launched, so the login screen starts with session state
        // already cleared.
        LoginStatus.INSTANCE.logout(this)
        LoginActivityReference.launch(this)
    }

    fun loginButtonClicked() {
        viewModel.login()
    }

    override fun tag(): String {
        return TAG
    }
}
