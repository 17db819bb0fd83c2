/*
 * Folds each view-state change into the next settings-screen state. apply takes the previous state
 * and one change and returns previousViewState.copy(...), so every field a branch does not name
 * carries over unchanged. Method-display changes set the selected method, the primary method and
 * the save-button state, and they set all six layout visibility flags, so switching methods hides
 * whatever the last method showed. Narrow changes touch one to four fields, such as the progress
 * bar, the save button, the leave-screen flag or the SMS number, and leave the layout flags alone.
 */
package com.peldenia.android_apps.keeper.options.twofactor.presentation

import com.peldenia.android_apps.keeper.options.twofactor.presentation.TwoFactorSettingsViewModel.TwoFactorSettingsViewStateChange
import com.peldenia.android_apps.keeper.options.twofactor.presentation.TwoFactorSettingsViewModel.TwoFactorSettingsViewStateChange.*

import io.reactivex.functions.BiFunction

/**
 * Singleton with the BiFunction shape that RxJava's scan operator expects: the accumulated state
 * comes first and each change after it. It holds no fields, so the result depends only on the two
 * arguments. Replaying the same changes in the same order from the same starting state always
 * gives the same result, and one instance can serve any number of streams.
 */
internal object TwoFactorSettingsViewStateReducer :
    BiFunction<TwoFactorSettingsViewState, TwoFactorSettingsViewStateChange, TwoFactorSettingsViewState> {

    /**
     * Some values are written by only a few branches and linger afterwards. DisplayForGoogleAuth
     * alone writes qrCode and otpAuthSecretKey. DisplayForRsa and DisplayForRsaNextPrompt write
     * rsaTokenHint. DisplayForGoogleAuth and DisplayForSms write channelSpecificMessage. After a
     * switch to another method these keep their last value, and only the visibility flags stop
     * them being shown. Example: SMS is selected, totpLayoutVisible and resendCodeVisible are
     * true, and a phone number is set. DisplayForDuo turns those two flags and smsLayoutVisible
     * false but keeps the phone number, so a later DisplayForSms shows the number again.
     */
    override fun apply(
        previousViewState: TwoFactorSettingsViewState,
        viewStateChange: TwoFactorSettingsViewStateChange
    ): TwoFactorSettingsViewState {

        // The when is an expression with no else branch, so the compiler requires a case for every
        // subtype of the sealed change type, and a new change type will not build until it is
        // handled here. InitialSavedTwoFactorState is the only branch that sets twoFactorChannels,
        // and it forces showProgressBar and saveButtonEnabled to false whatever they were before.
        // DisplayForRsaNextPrompt makes both RSA layouts visible and updates the hint without
        // touching the selected method, the save button or the other flags. SetSmsCountryCode
        // changes the SMS number fields and the save button but no visibility flag.
        return when (viewStateChange) {
            is DisplayForDuo                         -> previousViewState.copy(
                selectedTwoFactorMethod = viewStateChange.twoFactorMethodDisplay.twoFactorAuthenticationType,
                saveButtonEnabled = viewStateChange.saveButtonEnabled,
                smsLayoutVisible = false,
                totpLayoutVisible = false,
                resendCodeVisible = false,
                qrCodeLayoutVisible = false,
                primaryMethod = viewStateChange.twoFactorMethodDisplay.twoFactorPrimaryMethodDisplay,
                rsaIdLayoutVisible = false,
                rsaTokenLayoutVisible = false
            )
            is DisplayForGoogleAuth                  -> previousViewState.copy(
                selectedTwoFactorMethod = viewStateChange.twoFactorMethodDisplay.twoFactorAuthenticationType,
                saveButtonEnabled = viewStateChange.saveButtonEnabled,
                primaryMethod = viewStateChange.twoFactorMethodDisplay.twoFactorPrimaryMethodDisplay,
                qrCodeLayoutVisible = viewStateChange.qrCodeLayoutVisible,
                qrCode = viewStateChange.qrCode,
                otpAuthSecretKey = viewStateChange.otpAuthSecretKey,
                totpLayoutVisible = viewStateChange.totpLayoutVisible,
                channelSpecificMessage = viewStateChange.channelSpecificMessage,
                smsLayoutVisible = false,
                resendCodeVisible = false,
                rsaIdLayoutVisible = false,
                rsaTokenLayoutVisible = false
            )
            is DisplayForRsa                         -> previousViewState.copy(
                selectedTwoFactorMethod = viewStateChange.twoFactorMethodDisplay.twoFactorAuthenticationType,
                saveButtonEnabled = viewStateChange.saveButtonEnabled,
                smsLayoutVisible = false,
                totpLayoutVisible = false,
                resendCodeVisible = false,
                qrCodeLayoutVisible = false,
                primaryMethod = viewStateChange.twoFactorMethodDisplay.twoFactorPrimaryMethodDisplay,
                rsaIdLayoutVisible = viewStateChange.rsaIdLayoutVisible,
                rsaTokenLayoutVisible = viewStateChange.rsaTokenLayoutVisible,
                rsaTokenHint = viewStateChange.rsaTokenHint
            )
            is SetSmsCountryCode                     -> previousViewState.copy(
                saveButtonEnabled = viewStateChange.saveButtonEnabled,
                smsPhoneNumber = viewStateChange.twoFactorSmsInfo.phoneNumber,
                smsCountryCode = viewStateChange.twoFactorSmsInfo.countryDialCode,
                smsCountryDisplayText = viewStateChange.twoFactorSmsInfo.countryDisplayText
            )
            is SetSaveButtonState                    -> previousViewState.copy(
                saveButtonEnabled = viewStateChange.saveButtonEnabled
            )
            is DisplayForSms                         -> previousViewState.copy(
                selectedTwoFactorMethod = viewStateChange.twoFactorMethodDisplay.twoFactorAuthenticationType,
                saveButtonEnabled = viewStateChange.saveButtonEnabled,
                primaryMethod = viewStateChange.twoFactorMethodDisplay.twoFactorPrimaryMethodDisplay,
                smsLayoutVisible = true,
                smsPhoneNumberFieldsEditable = viewStateChange.smsPhoneNumberFieldsEditable,
                totpLayoutVisible = viewStateChange.totpLayoutVisible,
                resendCodeVisible = viewStateChange.resendCodeVisible,
                qrCodeLayoutVisible = false,
                channelSpecificMessage = viewStateChange.channelSpecificMessage,
                rsaIdLayoutVisible = false,
                rsaTokenLayoutVisible = false
            )
            is InitialSavedTwoFactorState            -> previousViewState.copy(
                showProgressBar = false,
                userMayLeaveScreen = viewStateChange.userMayLeaveScreen,
                selectedTwoFactorMethod = viewStateChange.twoFactorMethodDisplay.twoFactorAuthenticationType,
                smsPhoneNumber = viewStateChange.twoFactorSmsInfo.phoneNumber,
                smsCountryCode = viewStateChange.twoFactorSmsInfo.countryDialCode,
                smsCountryDisplayText = viewStateChange.twoFactorSmsInfo.countryDisplayText,
                saveButtonEnabled = false,
                smsLayoutVisible = viewStateChange.smsLayoutVisible,
                smsPhoneNumberFieldsEditable = viewStateChange.smsPhoneNumberFieldsEditable,
                totpLayoutVisible = false,
                resendCodeVisible = false,
                qrCodeLayoutVisible = false,
                primaryMethod = viewStateChange.twoFactorMethodDisplay.twoFactorPrimaryMethodDisplay,
                rsaIdLayoutVisible = false,
                rsaTokenLayoutVisible = false,
                twoFactorChannels = viewStateChange.twoFactorChannels
            )
            is DisplayTwoFactorDisabled              -> previousViewState.copy(
                selectedTwoFactorMethod = viewStateChange.twoFactorMethodDisplay.twoFactorAuthenticationType,
                saveButtonEnabled = viewStateChange.saveButtonEnabled,
                smsLayoutVisible = false,
                totpLayoutVisible = false,
                resendCodeVisible = false,
                qrCodeLayoutVisible = false,
                primaryMethod = viewStateChange.twoFactorMethodDisplay.twoFactorPrimaryMethodDisplay,
                rsaIdLayoutVisible = false,
                rsaTokenLayoutVisible = false
            )
            is SetProgressBarState                   -> previousViewState.copy(
                showProgressBar = viewStateChange.showProgressBar
            )
            is DisplayForRsaNextPrompt               -> previousViewState.copy(
                rsaIdLayoutVisible = true,
                rsaTokenLayoutVisible = true,
                rsaTokenHint = viewStateChange.rsaTokenHint
            )
            is SetWhetherUserMayLeaveScreen          -> previousViewState.copy(
                userMayLeaveScreen = viewStateChange.userMayLeaveScreen
            )
            is DisplayForWear                        -> previousViewState.copy(
                saveButtonEnabled = viewStateChange.saveButtonEnabled,
                selectedTwoFactorMethod = viewStateChange.twoFactorMethodDisplay.twoFactorAuthenticationType,
                smsLayoutVisible = false,
                totpLayoutVisible = false,
                resendCodeVisible = false,
                qrCodeLayoutVisible = false,
                primaryMethod = viewStateChange.twoFactorMethodDisplay.twoFactorPrimaryMethodDisplay,
                rsaIdLayoutVisible = false,
                rsaTokenLayoutVisible = false
            )
        }
    }
}
