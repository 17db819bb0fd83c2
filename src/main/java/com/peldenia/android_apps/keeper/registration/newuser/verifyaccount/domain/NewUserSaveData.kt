/*
 * Holds the credentials and key material gathered for a newly created account, together with
 * optional SSO details, as one value object. Equality and hashing are written out by hand because
 * a data class's generated versions compare arrays by reference. Here two instances whose byte
 * arrays hold the same bytes compare equal and hash alike, so they behave as one key in sets or
 * maps.
 */
package com.peldenia.android_apps.keeper.registration.newuser.verifyaccount.domain

import com.peldenia.android_apps.keeper.common.enterprise.SsoProviderDescription
import com.peldenia.android_apps.keeper.common.util.encryption.AuthVerifier
import com.peldenia.android_apps.keeper.common.util.encryption.ClientKey
import com.peldenia.android_apps.keeper.common.util.encryption.EncryptionParams

/**
 * Only rsaPrivateKey, ssoProviderDescription and ssoSessionId may be null. The other arrays are
 * compared and hashed with no null handling.
 */
data class NewUserSaveData(
    val authVerifier: AuthVerifier,
    val clientKey: ClientKey,
    val encryptionParams: EncryptionParams,
    val emailAddress: String,
    val masterPassword: String,
    val rsaPrivateKey: ByteArray?,
    val decryptedEccPrivateKey: ByteArray,
    val ssoProviderDescription: SsoProviderDescription?,
    val decryptedDataKey: ByteArray,
    val decryptedClientKey: ByteArray,
    val accountUid: ByteArray,
    val ssoSessionId: String?
) {
    // Byte arrays are compared by content rather than by reference
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Null, or an object of any other class, is never equal, which also makes the cast below
        // succeed.
        if (javaClass != other?.javaClass) return false

        other as NewUserSaveData

        if (authVerifier != other.authVerifier) return false
        if (clientKey != other.clientKey) return false
        if (encryptionParams != other.encryptionParams) return false
        if (emailAddress != other.emailAddress) return false
        if (masterPassword != other.masterPassword) return false
        // The nullable key counts as equal only when both sides are null or both hold identical
        // bytes. One null and one non-null side is unequal.
        if (rsaPrivateKey != null) {
            if (other.rsaPrivateKey == null) return false
            if (!rsaPrivateKey.contentEquals(other.rsaPrivateKey)) return false
        } else if (other.rsaPrivateKey != null) return false
        if (!decryptedEccPrivateKey.contentEquals(other.decryptedEccPrivateKey)) return false
        if (ssoProviderDescription != other.ssoProviderDescription) return false
        if (!decryptedDataKey.contentEquals(other.decryptedDataKey)) return false
        if (!decryptedClientKey.contentEquals(other.decryptedClientKey)) return false
        if (!accountUid.contentEquals(other.accountUid)) return false
        if (ssoSessionId != other.ssoSessionId) return false

        return true
    }

    /**
     * Mirrors equals field for field. Each array contributes its contentHashCode, and each null
     * optional contributes 0, so instances equal by content get the same hash.
     */
    override fun hashCode(): Int {
        var result = authVerifier.hashCode()
        // Folds each field in with 31 * result + hash, so field order matters. For example, a
        // result of 1 and a next hash of 2 give 33. Overflow simply wraps, which is harmless for a
        // hash.
        result = 31 * result + clientKey.hashCode()
        result = 31 * result + encryptionParams.hashCode()
        result = 31 * result + emailAddress.hashCode()
        result = 31 * result + masterPassword.hashCode()
        result = 31 * result + (rsaPrivateKey?.contentHashCode() ?: 0)
        result = 31 * result + decryptedEccPrivateKey.contentHashCode()
        result = 31 * result + (ssoProviderDescription?.hashCode() ?: 0)
        result = 31 * result + decryptedDataKey.contentHashCode()
        result = 31 * result + decryptedClientKey.contentHashCode()
        result = 31 * result + accountUid.contentHashCode()
        result = 31 * result + (ssoSessionId?.hashCode() ?: 0)
        return result
    }
}
