/*
 * Shows a Compose screen for changing the master password and turns the view model's status
 * changes into dialogs. A boolean argument read in onCreate decides whether the old password field
 * is shown and checked. The view model is created in onViewCreated and feeds both the Compose
 * fields and a status flow. Saving first checks the old password, unless the user is
 * biometric-authenticated, and then asks the view model to reset. The result comes back only as a
 * status change, which the flow maps to a success dialog or a bad-password alert.
 */
package com.peldenia.android_apps.keeper.options

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.peldenia.android_apps.keeper.R
import com.peldenia.android_apps.keeper.common.BaseFragment
import com.peldenia.android_apps.keeper.common.enterprise.SsoHelper
import com.peldenia.android_apps.keeper.common.login.changelocalpassword.ChangeMasterPasswordDialogs
import com.peldenia.android_apps.keeper.compose.theme.KeeperTheme
import com.peldenia.android_apps.keeper.login.BadPasswordAlert
import com.peldenia.android_apps.keeper.options.ResetSettingsMasterPasswordViewModel.ResetMasterPasswordStatus.PasswordResetBegun
import com.peldenia.android_apps.keeper.options.ResetSettingsMasterPasswordViewModel.ResetMasterPasswordStatus.PasswordResetFailed
import com.peldenia.android_apps.keeper.options.ResetSettingsMasterPasswordViewModel.ResetMasterPasswordStatus.PasswordResetSuccess
import com.peldenia.android_apps.keeper.options.ResetSettingsMasterPasswordViewModel.ResetMasterPasswordStatus.PasswordValidationFailed
import com.peldenia.android_apps.keeper.options.ResetSettingsMasterPasswordViewModel.ResetMasterPasswordStatus.StatusNone
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class ResetSettingsMasterPasswordFragment : BaseFragment() {

    /**
     * Assigned only in onViewCreated, so the Compose content and savePasswordClicked must not read
     * it before then.
     */
    lateinit var viewModel: ResetSettingsMasterPasswordViewModel
    var isUserBioAuthenticated = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(getString(R.string.Reset_Master_Password))
        // With no arguments the flag stays false, so the old password field is shown and checked.
        isUserBioAuthenticated = arguments?.getBoolean(IS_USER_BIO_AUTHENTICATED) ?: false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ) =
        ComposeView(requireContext()).apply {
            // Disposes the composition with the fragment's view lifecycle rather than the
            // fragment's, so a view rebuilt from the back stack composes afresh.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed,
            )

            setContent {
                KeeperTheme(isTablet = baseFragmentActivity.isTablet) {
                    // Save and keyboard Done both call savePasswordClicked, so both take the same
                    // old-password check.
                    ResetSettingsMasterPasswordView(
                        showOldPasswordField = !isUserBioAuthenticated,
                        oldPassword = viewModel.oldPassword,
                        newPassword = viewModel.newPassword,
                        confirmNewPassword = viewModel.confirmNewPassword,
                        statusState = viewModel.getStatusState(),
                        saveClick = { savePasswordClicked() },
                        onDoneClick = { savePasswordClicked() },
                    )
                }
            }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Scoped to this fragment, so the view model and its status survive configuration changes,
        // which is why the flow below drops the first value after recreation.
        viewModel =
            ViewModelProvider(
                this,
                ResetSettingsMasterPasswordViewModelFactory(
                    requireActivity().application,
                ),
            )[ResetSettingsMasterPasswordViewModel::class.java]
        // snapshotFlow emits only when the value changes, so the same status twice in a row shows
        // no second dialog. Collection stops when the fragment's view is destroyed.
        // After recreation, the retained status was already shown by the previous view.
        snapshotFlow { viewModel.getStatusState().value }
            .let { if (savedInstanceState != null) it.drop(1) else it }
            .onEach { status ->
            if (status == StatusNone || status == PasswordResetBegun) return@onEach
            // StatusNone and PasswordResetBegun have already returned, so else covers only them.
            when (status) {
                is PasswordValidationFailed -> passwordValidationFailed(status)
                is PasswordResetFailed -> passwordResetFailed(status)
                PasswordResetSuccess -> passwordResetSuccess()
                else -> Unit
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun passwordResetSuccess() =
        ChangeMasterPasswordDialogs.showChangedMasterPasswordSuccessDialog(requireActivity())

    private fun passwordResetFailed(viewEvent: PasswordResetFailed) =
        showBadPasswordAlert(viewEvent.message)

    private fun passwordValidationFailed(viewEvent: PasswordValidationFailed) =
        showBadPasswordAlert(viewEvent.message)

    /**
     * If the host activity is not an AppCompatActivity, no alert is shown and the message is
     * dropped.
     */
    private fun showBadPasswordAlert(message: String) {
        val activity = requireActivity()
        if (activity is AppCompatActivity) {
            BadPasswordAlert.show(activity, message)
        }
    }

    /**
     * For example, if the flag is false and the old password does not match, only the
     * Incorrect_password alert appears and the view model status stays unchanged. Otherwise, the
     * outcome of resetPassword arrives through the status flow collected in onViewCreated.
     */
    fun savePasswordClicked() {
        val oldPassword = viewModel.oldPassword.value
        // Evaluated even when the flag is true, although its result is then ignored.
        val isCurrentMasterPassword = viewModel.isCurrentMasterPassword(oldPassword)
        if (isUserBioAuthenticated || isCurrentMasterPassword) {
            viewModel.resetPassword(
                viewModel.newPassword.value,
                viewModel.confirmNewPassword.value,
                SsoHelper.isSsoUser(requireContext()),
            )
        } else {
            val message = getString(R.string.Incorrect_password)
            showBadPasswordAlert(message)
        }
    }

    companion object {
        val TAG = "ResetSettingsMasterPasswordFragment"
        const val IS_USER_BIO_AUTHENTICATED = "IS_USER_BIO_AUTHENTICATED"

        /**
         * Sets no arguments, so an instance made here always treats the user as not
         * biometric-authenticated.
         */
        fun newInstance(): ResetSettingsMasterPasswordFragment {
            return ResetSettingsMasterPasswordFragment()
        }
    }
}
