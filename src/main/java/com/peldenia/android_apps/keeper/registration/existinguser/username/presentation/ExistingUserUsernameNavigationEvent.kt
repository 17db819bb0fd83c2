/*
 * Lists the destinations the existing-user username step can navigate to, as a sealed hierarchy so
 * that an exhaustive when can handle each case. Each case carries the parameters its target screen
 * needs, and AccountAlreadyExistsOnDevice is a single instance with no data.
 */
package com.peldenia.android_apps.keeper.registration.existinguser.username.presentation

import com.peldenia.android_apps.keeper.common.enterprise.SsoProviderDescription
import com.peldenia.android_apps.keeper.common.login.LoginToken
import com.peldenia.android_apps.keeper.common.reference.activity.DuoEnrollmentRequiredActivityReference
import com.peldenia.android_apps.keeper.deviceapproval.presentation.DeviceApprovalActivityParams
import com.peldenia.android_apps.keeper.twofactorapi.TwoFactorActivityParams
import java.util.Arrays

sealed class ExistingUserUsernameNavigationEvent {
    object AccountAlreadyExistsOnDevice : ExistingUserUsernameNavigationEvent()

    data class ExistingUserRegistration(
        val loginToken: LoginToken,
        val encryptedLoginToken: ByteArray
    ) : ExistingUserUsernameNavigationEvent() {
        // Compares the encrypted token by content rather than by array reference
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // A null other has a null class, so this check also returns false for null before the
            // cast below.
            if (javaClass != other?.javaClass) return false
            other as ExistingUserRegistration
            if (loginToken != other.loginToken) return false
            // Two events whose tokens hold the same bytes in different arrays count as equal here.
            if (!Arrays.equals(encryptedLoginToken, other.encryptedLoginToken)) return false
            return true
        }

        override fun hashCode(): Int {
            // Arrays.hashCode hashes the array contents, which keeps equal events hashing alike as
            // equals requires.
            return loginToken.hashCode() * 31 + Arrays.hashCode(encryptedLoginToken)
        }
    }

    data class TwoFactorRequired(
        val twoFactorActivityParams: TwoFactorActivityParams.TwoFactorAuth
    ) : ExistingUserUsernameNavigationEvent()

    data class DeviceApprovalRequired(
        val deviceApprovalActivityParams: DeviceApprovalActivityParams
    ) : ExistingUserUsernameNavigationEvent()

    /**
     * Holds the same fields as LoginCloudSsoUser, so the two cases differ only by type.
     */
    data class LoginSsoOnSiteUser(
        val username: String,
        val sslProviderDescription: SsoProviderDescription
    ) : ExistingUserUsernameNavigationEvent()

    data class LoginCloudSsoUser(
        val username: String,
        val sslProviderDescription: SsoProviderDescription
    ) : ExistingUserUsernameNavigationEvent()

    data class DuoEnrollmentRequired(
        val duoEnrollmentParams: DuoEnrollmentRequiredActivityReference.DuoEnrollmentParams
    ) : ExistingUserUsernameNavigationEvent()
}
