package com.peldenia.android_apps.keeper.autofill_impl.util

import android.content.Context
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import com.peldenia.android_apps.keeper.autofill_impl.R
import com.peldenia.android_apps.keeper.compose.theme.ComposeTheme
import com.peldenia.android_apps.keeper.compose.theme.LayoutType
import com.peldenia.android_apps.keeper.dialogs.InformationTypeDialog
import com.peldenia.android_apps.keeper.login.biometric.BiometricAuthentication
import com.peldenia.android_apps.keeper.login.biometric.BiometricAuthenticationFactory
import com.peldenia.android_apps.keeper.loginapi.di.GetMasterPasswordAuthenticationSequenceProvider
import com.peldenia.android_apps.keeper.loginapi.masterpasswordauthentication.MasterPasswordAuthenticationDialogSequenceInterface
import com.peldenia.android_apps.keeper.utils.DeviceUtils

/**
 * Helper class for authorizing autofill operations through various authentication methods including biometrics and
 * master password.
 *
 * This class handles:
 * - Biometric authentication when available
 * - Master password authentication as a fallback
 * - A feature restricted dialog for SSO users when biometrics are unavailable
 *
 * @property onAuthorized Callback invoked when authorization is successful
 * @property onUnauthorized Callback invoked when authorization fails or is cancelled
 * @property activity The AppCompatActivity required for biometric and authentication sequence presentation.
 */
class AutofillReauthorizationHelper(
    private val onAuthorized: () -> Unit,
    private val onUnauthorized: () -> Unit,
    private val activity: AppCompatActivity
) {

    companion object {
        private val tag = AutofillReauthorizationHelper::class.java.simpleName

        @Composable
        private fun composeFeatureRestrictedDialog(helper: AutofillReauthorizationHelper) = with(helper) {
            // remember keeps the open state across recompositions. The dialog starts open.
            val openDialog = remember {
                mutableStateOf(true)
            }

            val isTabletDialog = DeviceUtils.isTablet(activity)
            // The layout is always CENTER_PANE, whatever the device type.
            val layoutType = LayoutType.CENTER_PANE

            ComposeTheme(
                isTablet = isTabletDialog,
                layoutType = layoutType
            ) {
                featureRestrictedDialogContent(openDialog, helper)
            }
        }

        @Composable
        private fun featureRestrictedDialogContent(
            openDialog: MutableState<Boolean>,
            helper: AutofillReauthorizationHelper
        ) = with(helper) {
            val title = stringResource(R.string.featureRestricted)
            val message = stringResource(R.string.restrictedByAdmin)
            InformationTypeDialog(
                openDialog = openDialog,
                title = title,
                text = message,
                dismissButton = stringResource(R.string.OK),
                dismiss = {
                    dismissFeatureRestrictedDialog(openDialog, helper)
                }
            )
        }

        private fun dismissFeatureRestrictedDialog(
            openDialog: MutableState<Boolean>,
            helper: AutofillReauthorizationHelper
        ) = with(helper) {
            // The dialog is closed before the callback runs. Dismissal is its only exit and always
            // counts as unauthorized.
            openDialog.value = false
            onUnauthorized()
        }
    }

    /**
     * Authorizes the user through the available authentication method.
     *
     * - **Biometric authentication is preferred** if it is available.
     * - Otherwise, SSO users are shown a feature restricted dialog and all other users
     * are asked for their master password.
     */
    fun authorize(ssoUser: Boolean) {
        val biometric = BiometricAuthenticationFactory.createBiometricLogin(activity, true, null)
        // A null result from the factory, or a device that cannot authenticate, falls through to
        // the non-biometric paths.
        if (biometric != null && biometric.canAuthenticate()) {
            biometric.authenticate(
                BiometricAuthenticationCallBack(
                    onAuthorized,
                    onUnauthorized,
                    activity.applicationContext
                )
            )
        } else if (ssoUser) {
            // SSO users are never offered the master password prompt. They can only dismiss this
            // dialog, which reports unauthorized.
            showFeatureRestrictedDialog()
        } else {
            // Each outcome of the sequence maps to exactly one of onAuthorized or onUnauthorized.
            authenticateWithMasterPassword()
        }
    }

    private fun authenticateWithMasterPassword() =
        GetMasterPasswordAuthenticationSequenceProvider(activity.applicationContext)
            .getMasterPasswordAuthenticationSequence()
            .requestAuthenticationWithCallback(activity, object : MasterPasswordAuthenticationDialogSequenceInterface.AuthenticationCallback {
                override fun onAuthenticationSucceeded() {
                    onAuthorized()
                }

                override fun onAuthenticationFailed() {
                    onUnauthorized()
                }
            })

    /**
     * setContent replaces the activity's content with the dialog.
     */
    private fun showFeatureRestrictedDialog() = activity.setContent { composeFeatureRestrictedDialog(this) }

    /**
     * Callback implementation for biometric authentication results.
     *
     * @property onAuthorized Callback for successful authentication
     * @property onUnauthorized Callback for failed or cancelled authentication
     * @property context Application context for displaying messages
     */
    private class BiometricAuthenticationCallBack(
        private val onAuthorized: () -> Unit,
        private val onUnauthorized: () -> Unit,
        private val context: Context
    ) : BiometricAuthentication.Listener {

        /**
         * The master password, key and login flag are ignored; only success matters here.
         */
        override fun onAuthenticationSuccess(masterPassword: String, biometricKey: ByteArray, isLoginV3: Boolean) =
            onAuthorized()

        /**
         * The prompt has already shown its own error message, if any; every failure ends in
         * onUnauthorized exactly once per call.
         */
        override fun onAuthenticationFailed() {
            onUnauthorized()
        }
    }
}
