/*
 * Navigation events a registration password screen can emit, each carrying the registration result
 * that led to it.
 */
package com.peldenia.android_apps.keeper.registration.newuser.password.presentation

import com.peldenia.android_apps.keeper.registration.newuser.password.domain.RegisterNewUserResult

sealed class RegistrationPasswordNavigationEvent {
    /**
     * Only this case holds the SuccessCloudSso result; the other two both wrap Success and differ
     * only by event type.
     */
    data class CloudSsoAccountCreationComplete(
        val result: RegisterNewUserResult.SuccessCloudSso
    ) : RegistrationPasswordNavigationEvent()

    data class SsoAccountCreationComplete(
        val result: RegisterNewUserResult.Success
    ) : RegistrationPasswordNavigationEvent()

    data class CreateUserRequestSubmitted(
        val result: RegisterNewUserResult.Success
    ) : RegistrationPasswordNavigationEvent()
}
