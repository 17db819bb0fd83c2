/*
 * Lets the user type an OTP secret key by hand and hands the outcome back to the calling activity.
 * The Compose screen shows state from the view model, and pressing OK goes to the view model. The
 * activity acts only on a TotpCreated event, setting RESULT_OK with the otpauth string and
 * finishing. Cancel sets RESULT_CANCELED with a Canceled result.
 */
package com.peldenia.android_apps.keeper.otpimpl.qr.entersecretkey

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle

import com.peldenia.android_apps.keeper.compose.theme.KeeperTheme
import com.peldenia.android_apps.keeper.compose.theme.LayoutType
import com.peldenia.android_apps.keeper.otpapi.qr.AddTwoFactorCodeResult
import com.peldenia.android_apps.keeper.utils.DeviceUtils
import com.peldenia.android_apps.keeper.utilsui.ActivityConfig

import dagger.hilt.android.AndroidEntryPoint

import kotlinx.coroutines.launch

@AndroidEntryPoint
class EnterOtpSecretKeyActivity : Hilt_EnterOtpSecretKeyActivity() {

    private val viewModel by viewModels<EnterOtpSecretKeyViewModel>()

    companion object {
        private val TAG: String = EnterOtpSecretKeyActivity::class.java.simpleName

        fun createIntent(context: Context): Intent {
            return Intent(context, EnterOtpSecretKeyActivity::class.java)
        }

        // The caller reads the AddTwoFactorCodeResult back under this same extra key, whether the
        // user entered a key or cancelled.
        fun createResultIntent(addTwoFactorCodeResult: AddTwoFactorCodeResult): Intent {
            val result = Intent()
            result.putExtra("enter_otp_secret_result", addTwoFactorCodeResult)
            return result
        }
    }

    private fun cancel() {
        // Even a cancel carries a typed result, so the caller can handle both outcomes through the
        // same extra.
        val addTwoFactorCodeResult = createResultIntent(AddTwoFactorCodeResult.Canceled)
        setResult(Activity.RESULT_CANCELED, addTwoFactorCodeResult)
        finish()
    }

    private fun otpAuthCreated(otpAuthStr: String) {
        val addTwoFactorCodeResult = createResultIntent(AddTwoFactorCodeResult.SecretKeyEntered(otpAuthStr))
        setResult(Activity.RESULT_OK, addTwoFactorCodeResult)
        finish()
    }

    override fun createActivityConfig(): ActivityConfig {
        return ActivityConfig()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        lifecycleScope.launch {
            // Collection runs only while the activity is at least STARTED and restarts when it
            // returns there, so setResult and finish only happen while the activity is visible.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiEvent.collect { event ->
                    event ?: return@collect
                    when (event) {
                        is EnterOtpSecretKeyUiEvent.TotpCreated -> {
                            otpAuthCreated(event.otpAuthStr)
                            // Clearing after handling keeps the event from being acted on again if
                            // the flow still holds it when collection restarts.
                            viewModel.clearEvent()
                        }
                    }
                }
            }
        }

        setContent {
            KeeperTheme(DeviceUtils.isTablet(this), LayoutType.CENTER_PANE) {
                // Cancel finishes the activity directly. OK is routed through the view model,
                // which reports success through uiEvent. Input is limited to the view model's
                // base32 alphabet.
                EnterOtpSecretKeyScreen(
                    uiState = viewModel.uiState,
                    secretKeyInput = viewModel.secretKeyInput,
                    onCancelClicked = ::cancel,
                    onOkClicked = viewModel::onOkClicked,
                    allowedChars = viewModel.base32Alphabet
                )
            }
        }
    }

    override fun tag(): String = TAG
}
