package com.peldenia.android_apps.keeper.twofactorimpl.setup.presentation

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.peldenia.android_apps.keeper.twofactorimpl.setup.domain.TwoFactorSmsInfo

class TwoFactorSettingsViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Sealed, so an exhaustive `when` over these changes stops compiling when a subclass is added
     * without a matching branch.
     */
    sealed class TwoFactorSettingsViewStateChange {

        data class SetProgressBarState(val showProgressBar: Boolean) : TwoFactorSettingsViewStateChange()

        data class InitialSavedTwoFactorState(
            val twoFactorMethodDisplay: TwoFactorMethodDisplay,
            val twoFactorSmsInfo: TwoFactorSmsInfo,
            val smsLayoutVisible: Boolean,
            val smsPhoneNumberFieldsEditable: Boolean,
            val userMayLeaveScreen: Boolean,
            val securityKeysCount: Int,
            val securityKeysOnOrOff: String) : TwoFactorSettingsViewStateChange()

        data class SetSaveButtonState(val saveButtonEnabled: Boolean) : TwoFactorSettingsViewStateChange()

        /**
         * Carries the save button state together with the SMS info, so both arrive in one change.
         */
        data class SetSmsCountryCode(val twoFactorSmsInfo: TwoFactorSmsInfo, val saveButtonEnabled: Boolean): TwoFactorSettingsViewStateChange()

        data class SetWhetherUserMayLeaveScreen(val userMayLeaveScreen: Boolean): TwoFactorSettingsViewStateChange()
    }
}
