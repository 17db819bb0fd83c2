/*
 * Holds the inputs for registering a new account in one of two shapes: a cloud SSO variant that
 * carries an encrypted login token, and a general variant with a password, an optional enterprise
 * code and an install referrer. Each variant fills the three shared base fields, so callers can
 * read ssoUser, emailAddress and ssoSessionId without knowing the subtype.
 */
package com.peldenia.android_apps.keeper.registration.newuser.password.domain

import com.peldenia.android_apps.keeper.common.enterprise.SsoProviderDescription

sealed class RegisterNewUserParams(
    val ssoUser: Boolean,
    val emailAddress: String,
    val ssoSessionId: String?
) {
    /**
     * This variant always reports ssoUser as true.
     */
    data class NewCloudSsoUserParams(
        val email: String,
        val ssoProviderDescription: SsoProviderDescription,
        val encryptedLoginToken: ByteArray,
        val ssoSessionIdVal: String?
    ) : RegisterNewUserParams(
        ssoUser = true,
        emailAddress = email,
        ssoSessionId = ssoSessionIdVal
    ) {
        // The login token is compared by content, not by array reference.
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // Comparing javaClass rejects null and any other subtype before the cast below.
            if (javaClass != other?.javaClass) return false

            other as NewCloudSsoUserParams

            if (email != other.email) return false
            if (ssoProviderDescription != other.ssoProviderDescription) return false
            if (!encryptedLoginToken.contentEquals(other.encryptedLoginToken)) return false
            if (ssoSessionIdVal != other.ssoSessionIdVal) return false

            return true
        }

        /**
         * Mixes the same four fields as equals, so equal instances hash alike, and a null session
         * id adds 0.
         */
        override fun hashCode(): Int {
            var result = email.hashCode()
            result = 31 * result + ssoProviderDescription.hashCode()
            result = 31 * result + encryptedLoginToken.contentHashCode()
            result = 31 * result + (ssoSessionIdVal?.hashCode() ?: 0)
            return result
        }
    }

    /**
     * ssoUser is taken from isSsoUser, so this variant can also describe an SSO user, and its
     * provider description may be null.
     */
    data class NewUserParams(
        val email: String,
        val password: String,
        val enterpriseVerificationCode: String?,
        val isSsoUser: Boolean,
        val installReferrer: String,
        val ssoProviderDescription: SsoProviderDescription?,
        val ssoSessionIdVal: String?
    ) : RegisterNewUserParams(
        ssoUser = isSsoUser,
        emailAddress = email,
        ssoSessionId = ssoSessionIdVal
    )
}
