/*
 * Defines how SSO login outcomes are reported: a received token, an unrecognized account, a
 * required Duo enrollment, a cancellation or a failure.
 */
package com.peldenia.android_apps.keeper.login.sso

import com.peldenia.android_apps.keeper.common.enterprise.SsoLoginToken
import com.peldenia.android_apps.keeper.common.enterprise.SsoProviderDescription
import com.peldenia.android_apps.keeper.common.reference.activity.DuoEnrollmentRequiredActivityReference

interface SsoLoginResponseCallback {
    fun ssoLoginTokenReceived(
        ssoProvider: SsoProviderDescription,
        ssoLoginToken: SsoLoginToken,
        accountCreationRequired: Boolean
    )

    /**
     * Takes the same three arguments as ssoLoginTokenReceived, so an implementer gets the
     * provider, token and account-creation flag in both cases.
     */
    fun unrecognizedAccountReceived(
        ssoProvider: SsoProviderDescription,
        loginToken: SsoLoginToken,
        accountCreationRequired: Boolean
    )

    fun duoSecurityEnrollmentRequired(duoEnrollmentParams: DuoEnrollmentRequiredActivityReference.DuoEnrollmentParams)
    fun ssoLoginCanceled()
    /**
     * A caller that reports a failure without a specific reason passes GeneralFailure by default.
     */
    fun ssoLoginFailed(response: SsoLoginFailureResponse = SsoLoginFailureResponse.GeneralFailure)
}
