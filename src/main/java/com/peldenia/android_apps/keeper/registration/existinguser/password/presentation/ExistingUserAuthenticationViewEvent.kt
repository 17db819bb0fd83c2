/*
 * The closed set of one-shot instructions for the existing-user password screen: clear the master
 * password field, show a plain or detailed dialog or a toast, flag an invalid client version, run
 * enforcements, or hand the login parameters and server login response on to account transfer.
 */
package com.peldenia.android_apps.keeper.registration.existinguser.password.presentation

import com.peldenia.android_apps.keeper.common.restrictions.EnforcementProcessor
import com.peldenia.android_apps.keeper.registration.existinguser.password.domain.RegistrationLoginParams
import com.veltalix.proto.Authentication

/**
 * Because the class is sealed, a when expression over an event can cover every subclass without an
 * else branch.
 */
sealed class ExistingUserAuthenticationViewEvent {
    object ClearMasterPasswordField : ExistingUserAuthenticationViewEvent()

    data class DialogMessage(
        val title: String,
        val message: String,
        val positiveButton: String
    ) : ExistingUserAuthenticationViewEvent()

    data class DialogMessageWithDetails(
        val message: String,
        val details: String
    ) : ExistingUserAuthenticationViewEvent()

    object DisplayInvalidClientVersion: ExistingUserAuthenticationViewEvent()

    data class RunEnforcements(
        val params: EnforcementProcessor.EnforcementProcessorParams
    ) : ExistingUserAuthenticationViewEvent()

    data class ToastMessage(
        val message: String
    ) : ExistingUserAuthenticationViewEvent()

    data class TransferAccount(
        val loginParams: RegistrationLoginParams,
        val loginResponse: Authentication.LoginResponse
    ) : ExistingUserAuthenticationViewEvent()
}
