/*
 * Holds a new cloud-SSO user's keys and identity, with the same fields as CloudSsoUserSaveData,
 * except that the SSO session ID is required. This class sits outside the ExistingUserSaveData
 * hierarchy. equals and hashCode are overridden because a data class's generated versions compare
 * ByteArray properties by reference. The overrides keep the two methods consistent by covering the
 * same fields.
 */
package com.peldenia.android_apps.keeper.registration.newuser.verifyaccount.domain

import com.peldenia.android_apps.keeper.common.enterprise.SsoProviderDescription

data class NewCloudSsoUserSaveData(
    val emailAddress: String,
    val rsaPrivateKey: ByteArray?,
    val decryptedEccPrivateKey: ByteArray,
    val ssoProviderDescription: SsoProviderDescription?,
    val decryptedDataKey: ByteArray,
    val decryptedClientKey: ByteArray,
    val accountUid: ByteArray,
    val ssoSessionId: String
) {
    // Key arrays are compared by content, not by reference.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The class check rejects null and any other type before the cast below.
        if (javaClass != other?.javaClass) return false

        other as NewCloudSsoUserSaveData

        if (emailAddress != other.emailAddress) return false
        // For the nullable RSA key, both null counts as equal and exactly one null counts as
        // unequal.
        if (rsaPrivateKey != null) {
            if (other.rsaPrivateKey == null) return false
            if (!rsaPrivateKey.contentEquals(other.rsaPrivateKey)) return false
        } else if (other.rsaPrivateKey != null) return false
        if (!decryptedEccPrivateKey.contentEquals(other.decryptedEccPrivateKey)) return false
        // The SSO description is compared with its own equals, and two nulls count as equal.
        if (ssoProviderDescription != other.ssoProviderDescription) return false
        if (!decryptedDataKey.contentEquals(other.decryptedDataKey)) return false
        if (!decryptedClientKey.contentEquals(other.decryptedClientKey)) return false
        if (!accountUid.contentEquals(other.accountUid)) return false
        if (ssoSessionId != other.ssoSessionId) return false

        return true
    }

    override fun hashCode(): Int {
        // Fields are folded with a multiplier of 31, and null fields contribute 0. For example,
        // with email hash h and no RSA key, the result after the next line is 31*h.
        var result = emailAddress.hashCode()
        result = 31 * result + (rsaPrivateKey?.contentHashCode() ?: 0)
        result = 31 * result + decryptedEccPrivateKey.contentHashCode()
        result = 31 * result + (ssoProviderDescription?.hashCode() ?: 0)
        result = 31 * result + decryptedDataKey.contentHashCode()
        result = 31 * result + decryptedClientKey.contentHashCode()
        result = 31 * result + accountUid.contentHashCode()
        // The session ID is non-null, so its hash is taken without a null fallback.
        result = 31 * result + ssoSessionId.hashCode()
        return result
    }
}
