/*
 * Compose screen where the user enters a new local master password. setupViewModel passes the
 * current local password and the encrypted login token from the intent extras to the view model.
 * It then observes three streams: view state, one-off view events and navigation events. View
 * state is merged into a local screenState, which also holds the typed password, any error dialog
 * and the success flag, so recomposition reads a single object. Pressing back, or the view model's
 * navigation event, logs the user out and opens the login screen. Dismissing the success dialog
 * returns RESULT_OK.
 */
package com.peldenia.android_apps.keeper.common.login.changelocalpassword.presentation

import android.app.Activity
import android.os.Bundle
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.Observer
import com.peldenia.android_apps.keeper.common.BaseFragmentActivity
import com.peldenia.android_apps.keeper.common.R
import com.peldenia.android_apps.keeper.common.login.LoginStatus
import com.peldenia.android_apps.keeper.common.reference.activity.LoginActivityReference
import com.peldenia.android_apps.keeper.compose.theme.ComposeTheme
import com.peldenia.android_apps.keeper.compose.theme.LayoutType
import com.peldenia.android_apps.keeper.utilsui.ActivityConfig
import com.peldenia.android_apps.keeper.utilsui.DisplayUtils
import com.peldenia.android_apps.keeper.common.util.ViewEventObserver
import com.peldenia.android_apps.keeper.utilsui.theme.ThemeMode
import com.peldenia.android_apps.keeper.utilsui.theme.ThemeVersion
import guard.CoroutineGuard

class ChangeLocalMasterPasswordActivity : BaseFragmentActivity() {

    companion object {
        private val TAG = ChangeLocalMasterPasswordActivity::class.java.simpleName
    }

    /**
     * The factory receives this activity. The view model is scoped to the activity and survives
     * configuration changes.
     */
    private val viewModel: ChangeLocalMasterPasswordViewModel by
        viewModels {
            ChangeLocalMasterPasswordViewModelFactory(
                this
            )
        }

    /**
     * What the screen shows: the view model's state plus the typed password and open dialogs.
     */
    private var screenState by mutableStateOf(ChangeLocalMasterPasswordViewState())

    /**
     * Only the three fields that the view model owns are copied. Replacing the whole state would
     * wipe the typed password, an open error dialog and the success flag, which are held only
     * here.
     */
    private val viewStateObserver = Observer<ChangeLocalMasterPasswordViewState> {
        screenState = screenState.copy(
            maskPassword = it.maskPassword,
            loginButtonEnabled = it.loginButtonEnabled,
            showProgressBar = it.showProgressBar
        )
    }

    /**
     * Null events are ignored, so only concrete ToastMessage, DialogMessage or
     * PasswordSuccessfullyChanged events change the screen.
     */
    private val viewEventObserver =
        ViewEventObserver<ChangeLocalMasterPasswordViewEvent?> { event ->
            val viewEvent = event ?: return@ViewEventObserver
            when (viewEvent) {
                is ChangeLocalMasterPasswordViewEvent.ToastMessage -> {
                    displayToast(viewEvent)
                }
                is ChangeLocalMasterPasswordViewEvent.DialogMessage -> {
                    // The dialog stays in state until onErrorDismiss sets it back to null.
                    screenState = screenState.copy(
                        errorDialog = ChangeLocalMasterPasswordViewState.ErrorDialog(
                            viewEvent.title, viewEvent.message, viewEvent.positiveButton
                        )
                    )
                }
                ChangeLocalMasterPasswordViewEvent.PasswordSuccessfullyChanged -> {
                    // Setting isSuccess makes the screen show the success dialog.
                    screenState = screenState.copy(isSuccess = true)
                }
            }
        }

    private val navigationObserver =
        ViewEventObserver<ChangeLocalMasterPasswordNavigationEvent?> { event ->
            val viewEvent = event ?: return@ViewEventObserver
            when (viewEvent) {
                // This is the only navigation event. It takes the same exit path as pressing back.
                ChangeLocalMasterPasswordNavigationEvent.LogoutAndLaunchLogin -> {
                    logoutAndLaunchLogin()
                }
            }
        }

    private fun displayToast(viewEvent: ChangeLocalMasterPasswordViewEvent.ToastMessage) {
        // The toast uses the secure variant from DisplayUtils and a long duration.
        DisplayUtils.makeSecureToast(this, viewEvent.message, Toast.LENGTH_LONG).show()
    }

    override fun createActivityConfig(): ActivityConfig =
        ActivityConfig(true, false, ThemeMode.DAY_NIGHT, ThemeVersion.M3)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The back callback is registered first, so back is intercepted even when setupViewModel
        // returns early because of missing extras.
        setupBackPressedCallback()
        setupViewModel()
        title = getString(R.string.master_password)
        setContent {
            ComposeTheme(
                isTablet = isTablet(),
                layoutType = LayoutType.CENTER_PANE
            ) {
                // The IME action and the button both call login. Dismissing the success dialog
                // reports RESULT_OK and closes this screen.
                ChangeLocalMasterPasswordScreen(
                    state = screenState,
                    onPasswordChange = { password -> screenState = screenState.copy(password = password) },
                    onDone = ::loginButtonClicked,
                    onVisibilityToggle = { viewModel.eyeballIconClicked(screenState.maskPassword) },
                    onLoginClick = ::loginButtonClicked,
                    onErrorDismiss = { screenState = screenState.copy(errorDialog = null) },
                    onSuccessDismiss = {
                        setResult(Activity.RESULT_OK)
                        finish()
                    }
                )
            }
        }
    }

    private fun setupBackPressedCallback() {
        // The callback is always enabled and tied to this activity's lifecycle. Back never just
        // finishes the screen; it logs out and goes to login.
        this.onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                logoutAndLaunchLogin()
            }
        })
    }

    private fun setupViewModel() {
        // If extras or a required entry are missing, CoroutineGuard.fail is returned and no
        // observers are attached. With this default, a missing password key yields an empty
        // string.
        val bundle = intent.extras ?: return CoroutineGuard.fail("intent.extras is null")
        val localMasterPassword = bundle.getString("local_master_password", "")
            ?: return CoroutineGuard.fail("'local_master_password' is null")
        viewModel.setLocalPassword(localMasterPassword)

        // The encrypted login token is required and has no default.
        val encryptedLoginToken = bundle.getByteArray("encrypted_login_token")
            ?: return CoroutineGuard.fail("'encrypted_login_token' is null")
        viewModel.setEncryptedLoginToken(encryptedLoginToken)

        // The observers are bound to this activity's lifecycle, so they stop delivering once it is
        // destroyed.
        viewModel.viewEvents().observe(this, viewEventObserver)
        viewModel.navigationEvents().observe(this, navigationObserver)
        viewModel.viewState().observe(this, viewStateObserver)
    }

    private fun logoutAndLaunchLogin() {
        // Logout runs before the login activity is launched, so login starts from a cleared
        // session.
        LoginStatus.INSTANCE.logout(this)
        LoginActivityReference.launch(this)
    }

    fun loginButtonClicked() {
        // The password comes from screenState, which is updated on every keystroke by
        // onPasswordChange, not from the view model.
        viewModel.loginWithPassword(screenState.password)
    }

    /**
     * Returns the class's simple name, which is computed once in the companion.
     */
    override fun tag(): String {
        return TAG
    }
}
