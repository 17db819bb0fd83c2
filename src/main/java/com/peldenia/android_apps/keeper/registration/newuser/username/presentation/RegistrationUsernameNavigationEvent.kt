/*
 * Closed set of destinations the username step can route to, each subclass carrying that
 * destination's data; being sealed, a when over it can cover every case without an else branch.
 */
package com.peldenia.android_apps.keeper.registration.newuser.username.presentation

import com.peldenia.android_apps.keeper.common.enterprise.SsoProviderDescription
import com.peldenia.android_apps.keeper.common.login.LoginToken
import com.peldenia.android_apps.keeper.common.reference.activity.DuoEnrollmentRequiredActivityReference
import com.veltalix.proto.Authentication

// Navigation Events
sealed class RegistrationUsernameNavigationEvent {
    data class DuoEnrollmentRequired(
        val duoEnrollmentParams: DuoEnrollmentRequiredActivityReference.DuoEnrollmentParams
    ) : RegistrationUsernameNavigationEvent()

    data class NewUserRegistration(val loginToken: LoginToken) : RegistrationUsernameNavigationEvent()
    data class RegisterExistingUser(val username: String, val loginResponse: Authentication.LoginResponse) : RegistrationUsernameNavigationEvent()
    /**
     * Cloud and on-site SSO carry identical fields, so only the subclass tells which flow to
     * start.
     */
    data class RegisterNewCloudSsoUser(val username: String, val sslProviderDescription: SsoProviderDescription) : RegistrationUsernameNavigationEvent()
    data class RegisterNewSsoOnSiteUser(val username: String, val sslProviderDescription: SsoProviderDescription) : RegistrationUsernameNavigationEvent()
    /**
     * Has no payload, so one object instance serves every emission.
     */
    object RegisterInvalidClientVersion : RegistrationUsernameNavigationEvent()
}
