/*
 * Shows a master-password re-authentication dialog as a Compose screen inside a Hilt-injected
 * dialog fragment, with the screen's state and input handlers held by the view model. When the
 * screen reports success or dismissal, the fragment posts a parcelable outcome under
 * PASSWORD_AUTH_RESULT_KEY and then closes itself. Callers listen for that key and decode the
 * bundle with readResult, which reads the same inner key that toBundle writes.
 */
package com.peldenia.android_apps.keeper.login.masterpasswordauthentication

import android.app.Dialog
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import com.peldenia.android_apps.keeper.compose.theme.AppTheme
import com.peldenia.android_apps.keeper.dialogs.R
import com.peldenia.android_apps.keeper.utils.DeviceUtils
import com.peldenia.android_apps.keeper.utils.ParcelableUtils
import com.peldenia.android_apps.keeper.utilsui.DisplayUtils
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.parcelize.Parcelize

@AndroidEntryPoint
class MasterPasswordManualAuthenticationDialogSequenceFragment() : Hilt_MasterPasswordManualAuthenticationDialogSequenceFragment() {
    private val viewModel: MasterPasswordAuthenticationDialogSequenceViewModel by viewModels()

    /**
     * Wired to the screen's onSuccess callback; the result is set before dismiss so the listener
     * gets Success as the dialog closes.
     */
    private fun onAuthenticatedGrantedToUser() {
        setFragmentResult(PASSWORD_AUTH_RESULT_KEY, PasswordAuthenticationResult.Success.toBundle())

        dismiss()
    }

    /**
     * Wired to the screen's onDismiss callback, reporting the dismissal as a distinct result
     * rather than leaving the listener without one.
     */
    private fun onSequenceDismissedByUser() {
        setFragmentResult(PASSWORD_AUTH_RESULT_KEY, PasswordAuthenticationResult.ManualAuthenticationDialogSequenceDismissed.toBundle())

        dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Taps outside the dialog do not cancel it, so a stray touch cannot close the sequence
        // without a result being posted.
        dialog.setCanceledOnTouchOutside(false)
        DisplayUtils.configureDialogWindow(dialog)

        return dialog

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The dark-mode flag is read once when the view is created and passed to AppTheme.
        val themePrefs = DeviceUtils.isDarkMode(requireActivity())

        return ComposeView(requireContext()).apply {
            // Disposes the composition when the view tree lifecycle is destroyed, tying it to the
            // fragment's view lifecycle.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)

            setContent {
                AppTheme(themePrefs) {
                    // Continue is enabled only when the entered password is non-empty, judged from
                    // dialogState during composition.
                    MasterPasswordAuthenticationDialogSequenceScreen(
                        state = viewModel.dialogState,
                        onPasswordChanged = viewModel::onPasswordChanged,
                        continueText = getString(R.string.Continue),
                        onContinueClicked = viewModel::onAuthenticateDialogConfirmed,
                        onCancelClicked = viewModel::onDialogDismissed,
                        errorDialogDismissClicked = viewModel::showMasterPasswordEntry,
                        modalTitle = getString(R.string.ChatAuthenticationRequired),
                        reenterText = getString(R.string.admin_reauthenticate),
                        onSuccess = ::onAuthenticatedGrantedToUser,
                        onDismiss = ::onSequenceDismissedByUser,
                        isContinueEnabled = viewModel.dialogState.userEnteredMasterPassword.isNotEmpty()
                    )
                }
            }
        }
    }

    companion object {
        private val TAG = MasterPasswordManualAuthenticationDialogSequenceFragment::class.java.simpleName

        const val PASSWORD_AUTH_RESULT_KEY = "PASSWORD_AUTH_RESULT_KEY"
        /**
         * Inner key for the outcome inside the result bundle, separate from the fragment-result
         * request key.
         */
        private const val AUTHENTICATION_RESULT_KEY = "AUTHENTICATION_RESULT_KEY"

        private fun PasswordAuthenticationResult.toBundle(): Bundle {
            return bundleOf(AUTHENTICATION_RESULT_KEY to this)
        }

        /**
         * Throws IllegalStateException if the bundle has no PasswordAuthenticationResult under the
         * inner key, so use it only on bundles posted by this fragment.
         */
        fun Bundle.readResult(): PasswordAuthenticationResult {
            return ParcelableUtils.getParcelable(this, AUTHENTICATION_RESULT_KEY, PasswordAuthenticationResult::class.java)
                ?: error("manual authentication result must not be null")
        }

        fun getTag(): String {
            return TAG
        }

        fun newInstance(): MasterPasswordManualAuthenticationDialogSequenceFragment {
            return MasterPasswordManualAuthenticationDialogSequenceFragment()
        }
    }

    /**
     * Sealed and Parcelable so each outcome can travel in a Bundle and a when over it needs no
     * else branch.
     */
    sealed class PasswordAuthenticationResult : Parcelable {
        @Parcelize
        data object Success : PasswordAuthenticationResult()

        @Parcelize
        data object ManualAuthenticationDialogSequenceDismissed : PasswordAuthenticationResult()
    }
}
