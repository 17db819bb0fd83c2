/*
 * Lists each outcome a username check can produce, so callers can branch on the result with an
 * exhaustive when. Each case carries only what its next step needs: the login response, an SSO
 * provider description, the error JSON or Duo enrollment parameters.
 */
package com.peldenia.android_apps.keeper.registration.newuser.username.domain

import com.peldenia.android_apps.keeper.common.enterprise.SsoProviderDescription
import com.peldenia.android_apps.keeper.common.reference.activity.DuoEnrollmentRequiredActivityReference
import com.veltalix.proto.Authentication
import org.json.JSONObject

sealed class RegistrationCheckUserTypeResult {
    /**
     * Has no data; the check returns this for any login state without a case of its own.
     */
    object NonSsoUser : RegistrationCheckUserTypeResult()

    data class SsoOnSiteUser(val ssoProviderDescription: SsoProviderDescription) : RegistrationCheckUserTypeResult()

    data class SsoCloudUser(val ssoProviderDescription: SsoProviderDescription) : RegistrationCheckUserTypeResult()

    data class RequiresAuthHash(val loginResponse: Authentication.LoginResponse) : RegistrationCheckUserTypeResult()

    data class RequiresTwoFactor(val loginResponse: Authentication.LoginResponse) : RegistrationCheckUserTypeResult()

    data class AccountLocked(val loginResponse: Authentication.LoginResponse) : RegistrationCheckUserTypeResult()

    /**
     * Holds either the service's error JSON or an unknown-error body built locally.
     */
    data class Error(val errorResponse: JSONObject) : RegistrationCheckUserTypeResult()

    data class DuoEnrollmentRequired(
        val duoEnrollmentParams: DuoEnrollmentRequiredActivityReference.DuoEnrollmentParams
    ) : RegistrationCheckUserTypeResult()
}
