/*
 * Turns TwoFactorSettingsViewStateChange events into successive TwoFactorSettingsViewState values:
 * the object is itself a (state, change) -> state function, so it can be passed anywhere such a
 * reducer is expected. Each change produces a copy of the previous state in which only the fields
 * that change names are overwritten, and every other field carries over. The channel display
 * changes set the primary method type and display text and switch off the other channels' input
 * layouts. InitialSavedTwoFactorState resets the screen once the saved setup has loaded, and the
 * Set* changes touch one or a few fields.
 */
package com.peldenia.android_apps.keeper.twofactorimpl.setup.presentation

import com.peldenia.android_apps.keeper.twofactorimpl.setup.presentation.TwoFactorSettingsViewModel.TwoFactorSettingsViewStateChange
import com.peldenia.android_apps.keeper.twofactorimpl.setup.presentation.TwoFactorSettingsViewModel.TwoFactorSettingsViewStateChange.*

internal object TwoFactorSettingsViewStateReducer : (TwoFactorSettingsViewState, TwoFactorSettingsViewModel.TwoFactorSettingsViewStateChange) -> TwoFactorSettingsViewState {
    // Returns a new state and leaves previousViewState as it was, so the result depends only on
    // the two arguments and on the order in which changes are applied. Because copy keeps any
    // field a branch does not name, a later change can undo an earlier one only by naming the same
    // field. For example, with smsLayoutVisible = true and smsPhoneNumber set, a DisplayForDuo
    // change with saveButtonEnabled = true gives smsLayoutVisible = false and saveButtonEnabled =
    // true, while smsPhoneNumber keeps its value for a later DisplayForSms.
    override fun invoke(previousViewState: TwoFactorSettingsViewState, viewStateChange: TwoFactorSettingsViewStateChange): TwoFactorSettingsViewState {
        // The when is an expression with no else branch, so it compiles only while every
        // TwoFactorSettingsViewStateChange subtype has a branch here, and a new subtype needs one.
        // InitialSavedTwoFactorState always hides the progress bar, disables saving and hides the
        // QR, TOTP, resend and RSA layouts. DisplayForSms always shows the SMS layout.
        // DisplayForRsaNextPrompt always shows both RSA layouts and leaves the primary method
        // untouched. Only DisplayForGoogleAuth writes qrCode and otpAuthSecretKey, and only it and
        // DisplayForSms write channelSpecificMessage. DisplayForDuo, DisplayTwoFactorDisabled and
        // DisplayForWear set the same fields: the primary method, the save button, and every
        // channel layout hidden.
        return when (viewStateChange) {
            is SetProgressBarState -> previousViewState.copy(showProgressBar = viewStateChange.showProgressBar)
            is SetSaveButtonState -> previousViewState.copy(saveButtonEnabled = viewStateChange.saveButtonEnabled)
            is SetSmsCountryCode -> previousViewState.copy(
                smsPhoneNumber = viewStateChange.twoFactorSmsInfo.phoneNumber,
                smsCountryDialCode = viewStateChange.twoFactorSmsInfo.countryDialCode,
                smsCountryDisplayText = viewStateChange.twoFactorSmsInfo.countryDisplayText,
                saveButtonEnabled = viewStateChange.saveButtonEnabled)
            is SetWhetherUserMayLeaveScreen -> previousViewState.copy(
                userMayLeaveScreen =
                viewStateChange.userMayLeaveScreen)

            is InitialSavedTwoFactorState -> previousViewState.copy(
                showProgressBar = false,
                primaryMethodAuthenticationType = viewStateChange
                    .twoFactorMethodDisplay.twoFactorAuthenticationType,
                primaryMethodDisplayValue = viewStateChange
                    .twoFactorMethodDisplay.twoFactorPrimaryMethodDisplay,
                smsPhoneNumber = viewStateChange
                    .twoFactorSmsInfo.phoneNumber,
                smsCountryDialCode = viewStateChange
                    .twoFactorSmsInfo.countryDialCode,
                smsCountryDisplayText = viewStateChange
                    .twoFactorSmsInfo.countryDisplayText,
                userMayLeaveScreen = viewStateChange.userMayLeaveScreen,
                saveButtonEnabled = false,
                smsLayoutVisible = viewStateChange.smsLayoutVisible,
                smsPhoneNumberFieldsEditable = viewStateChange.smsPhoneNumberFieldsEditable,
                qrCodeLayoutVisible = false,
                totpLayoutVisible = false,
                resendCodeVisible = false,
                rsaIdLayoutVisible = false,
                rsaTokenLayoutVisible = false,
                securityKeysCount = viewStateChange.securityKeysCount,
                securityKeysOnOrOff = viewStateChange.securityKeysOnOrOff)

            is DisplayForGoogleAuth -> previousViewState.copy(
                primaryMethodAuthenticationType = viewStateChange.twoFactorMethodDisplay.twoFactorAuthenticationType,
                primaryMethodDisplayValue = viewStateChange.twoFactorMethodDisplay.twoFactorPrimaryMethodDisplay,
                qrCodeLayoutVisible = viewStateChange.qrCodeLayoutVisible,
                qrCode = viewStateChange.qrCode,
                otpAuthSecretKey = viewStateChange.otpAuthSecretKey,
                channelSpecificMessage = viewStateChange.channelSpecificMessage,
                saveButtonEnabled = viewStateChange.saveButtonEnabled,
                smsLayoutVisible = false,
                totpLayoutVisible = viewStateChange.totpLayoutVisible,
                resendCodeVisible = false,
                rsaIdLayoutVisible = false,
                rsaTokenLayoutVisible = false)

            is DisplayForDuo -> previousViewState.copy(
                primaryMethodAuthenticationType = viewStateChange.twoFactorMethodDisplay.twoFactorAuthenticationType,
                primaryMethodDisplayValue = viewStateChange.twoFactorMethodDisplay.twoFactorPrimaryMethodDisplay,
                saveButtonEnabled = viewStateChange.saveButtonEnabled,
                smsLayoutVisible = false,
                totpLayoutVisible = false,
                resendCodeVisible = false,
                qrCodeLayoutVisible = false,
                rsaIdLayoutVisible = false,
                rsaTokenLayoutVisible = false)

            is DisplayForRsa -> previousViewState.copy(
                primaryMethodAuthenticationType = viewStateChange.twoFactorMethodDisplay.twoFactorAuthenticationType,
                primaryMethodDisplayValue = viewStateChange.twoFactorMethodDisplay.twoFactorPrimaryMethodDisplay,
                saveButtonEnabled = viewStateChange.saveButtonEnabled,
                smsLayoutVisible = false,
                totpLayoutVisible = false,
                resendCodeVisible = false,
                qrCodeLayoutVisible = false,
                rsaIdLayoutVisible = viewStateChange.rsaIdLayoutVisible,
                rsaTokenLayoutVisible = viewStateChange.rsaTokenLayoutVisible,
                rsaTokenHint = viewStateChange.rsaTokenHint)

            is DisplayForRsaNextPrompt -> previousViewState.copy(
                rsaIdLayoutVisible = true,
                rsaTokenLayoutVisible = true,
                rsaTokenHint = viewStateChange.rsaTokenHint)

            is DisplayForSms -> previousViewState.copy(
                primaryMethodAuthenticationType = viewStateChange.twoFactorMethodDisplay.twoFactorAuthenticationType,
                primaryMethodDisplayValue = viewStateChange.twoFactorMethodDisplay.twoFactorPrimaryMethodDisplay,
                channelSpecificMessage = viewStateChange.channelSpecificMessage,
                saveButtonEnabled = viewStateChange.saveButtonEnabled,
                smsLayoutVisible = true,
                smsPhoneNumberFieldsEditable = viewStateChange.smsPhoneNumberFieldsEditable,
                totpLayoutVisible = viewStateChange.totpLayoutVisible,
                resendCodeVisible = viewStateChange.resendCodeVisible,
                qrCodeLayoutVisible = false,
                rsaIdLayoutVisible = false,
                rsaTokenLayoutVisible = false)

            is DisplayTwoFactorDisabled -> previousViewState.copy(
                primaryMethodAuthenticationType = viewStateChange.twoFactorMethodDisplay.twoFactorAuthenticationType,
                primaryMethodDisplayValue = viewStateChange.twoFactorMethodDisplay.twoFactorPrimaryMethodDisplay,
                saveButtonEnabled = viewStateChange.saveButtonEnabled,
                smsLayoutVisible = false,
                totpLayoutVisible = false,
                resendCodeVisible = false,
                qrCodeLayoutVisible = false,
                rsaIdLayoutVisible = false,
                rsaTokenLayoutVisible = false)

            is DisplayForWear -> previousViewState.copy(
                primaryMethodAuthenticationType = viewStateChange.twoFactorMethodDisplay.twoFactorAuthenticationType,
                primaryMethodDisplayValue = viewStateChange.twoFactorMethodDisplay.twoFactorPrimaryMethodDisplay,
                saveButtonEnabled = viewStateChange.saveButtonEnabled,
                smsLayoutVisible = false,
                totpLayoutVisible = false,
                resendCodeVisible = false,
                qrCodeLayoutVisible = false,
                rsaIdLayoutVisible = false,
                rsaTokenLayoutVisible = false)
        }
    }
}
