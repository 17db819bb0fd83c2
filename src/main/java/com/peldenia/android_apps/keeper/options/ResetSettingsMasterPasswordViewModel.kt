/*
 * Backs the master password change screen with Compose state for the three password fields and a
 * status the UI observes. resetPassword checks the new password against local rules, marks the
 * reset as begun, then runs the change in a coroutine and maps its result to a
 * ResetMasterPasswordStatus. While one change job is active, further calls are ignored.
 */
package com.peldenia.android_apps.keeper.options

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.peldenia.android_apps.keeper.R
import com.peldenia.android_apps.keeper.common.api.ResourceProvider
import com.peldenia.android_apps.keeper.common.breachwatch.domain.MasterPasswordBreachWatchHelper
import com.peldenia.android_apps.keeper.common.login.ChangePasswordResult
import com.peldenia.android_apps.keeper.common.login.PasswordRuleValidator
import com.peldenia.android_apps.keeper.common.options.domain.MasterPasswordValidator
import com.peldenia.android_apps.keeper.coroutines.CoroutineContextProvider
import com.peldenia.android_apps.keeper.coroutines.CoroutineHelper
import com.peldenia.android_apps.keeper.login.ChangeMasterPasswordLogic
import com.peldenia.android_apps.keeper.options.ResetSettingsMasterPasswordViewModel.ResetMasterPasswordStatus.PasswordResetBegun
import com.peldenia.android_apps.keeper.options.ResetSettingsMasterPasswordViewModel.ResetMasterPasswordStatus.PasswordResetFailed
import com.peldenia.android_apps.keeper.options.ResetSettingsMasterPasswordViewModel.ResetMasterPasswordStatus.PasswordResetSuccess
import com.peldenia.android_apps.keeper.options.ResetSettingsMasterPasswordViewModel.ResetMasterPasswordStatus.PasswordValidationFailed
import com.peldenia.android_apps.keeper.options.ResetSettingsMasterPasswordViewModel.ResetMasterPasswordStatus.StatusNone

import kotlinx.coroutines.Job

class ResetSettingsMasterPasswordViewModel(
    private val passwordRuleValidator: PasswordRuleValidator,
    internal val changeMasterPasswordLogic: ChangeMasterPasswordLogic,
    private val masterPasswordBreachWatchHelper: MasterPasswordBreachWatchHelper,
    private val masterPasswordValidator: MasterPasswordValidator,
    private val resourceProvider: ResourceProvider,
    contextProvider: CoroutineContextProvider
) : ViewModel() {

    /**
     * Kept so that resetPassword can tell whether an earlier change is still running. Each new
     * launch replaces it.
     */
    private var changePasswordJob: Job? = null
    val oldPassword = mutableStateOf("")
    val newPassword = mutableStateOf("")
    val confirmNewPassword = mutableStateOf("")
    /**
     * Starts at StatusNone. Within this class, only resetPassword writes it.
     */
    private val statusState = mutableStateOf<ResetMasterPasswordStatus>(StatusNone)
    private val coroutineHelper = CoroutineHelper(viewModelScope, contextProvider)

    /**
     * Returns the mutable holder itself, so callers can observe status changes and can also write
     * the value.
     */
    fun getStatusState(): MutableState<ResetMasterPasswordStatus> = statusState

    fun isCurrentMasterPassword(password: String) = masterPasswordValidator.isCurrentMasterPassword(password)

    /**
     * The oldPassword state is not read here. Only the two arguments reach validation and the
     * change call.
     */
    fun resetPassword(newPassword: String, confirmNewPassword: String, ssoUser: Boolean) {
        // A call made while a change is in flight returns without touching the status, so no
        // second request starts.
        if (changePasswordJob?.isActive == true) return
        val result = passwordRuleValidator.validate(newPassword, confirmNewPassword, false)
        // On a rule failure no job is launched, and the validator's error becomes the status
        // message.
        if (!result.success) {
            statusState.value = PasswordValidationFailed(result.error)
            return
        }
        statusState.value = PasswordResetBegun
        changePasswordJob = coroutineHelper.launchOnMain {
            // The change call runs inside coroutineHelper.ioContext, and its result is handled
            // back in the launched coroutine.
            val changePasswordResult = coroutineHelper.ioContext {
                changeMasterPasswordLogic.changeMasterPassword(newPassword, confirmNewPassword, null, null, ssoUser)
            }
            // Any status other than the three handled below leaves the state at
            // PasswordResetBegun.
            when (changePasswordResult.status) {
                ChangePasswordResult.Status.Success -> {
                    // The breach scan runs only after a Success result.
                    masterPasswordBreachWatchHelper.scanPassword(newPassword)
                    statusState.value = PasswordResetSuccess
                }
                ChangePasswordResult.Status.NotOnline -> {
                    val string = resourceProvider.getString(R.string.Wi_FiOrDCRequired)
                    statusState.value = PasswordResetFailed(string)
                }
                ChangePasswordResult.Status.Failed -> {
                    // A Failed result with a null message falls back to the generic unknown-error
                    // string.
                    val message = changePasswordResult.message ?: resourceProvider.getString(R.string.unknown_error)
                    statusState.value = PasswordResetFailed(message)
                }
                else -> {
                }
            }
        }
    }

    /**
     * StatusNone, PasswordResetBegun and PasswordResetSuccess carry no data. The two failure kinds
     * carry a display message, one for rule validation and one for the change itself.
     */
    sealed class ResetMasterPasswordStatus {
        object StatusNone : ResetMasterPasswordStatus()
        object PasswordResetSuccess : ResetMasterPasswordStatus()
        object PasswordResetBegun : ResetMasterPasswordStatus()
        data class PasswordResetFailed(val message: String) : ResetMasterPasswordStatus()
        data class PasswordValidationFailed(val message: String) : ResetMasterPasswordStatus()
    }

    companion object {
        private val TAG = ResetSettingsMasterPasswordViewModel::class.java.simpleName
    }
}
