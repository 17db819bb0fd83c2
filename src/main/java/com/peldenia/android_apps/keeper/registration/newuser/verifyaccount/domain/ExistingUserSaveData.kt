/*
 * Carries an existing user's decrypted key material and account identity as two variants of one
 * sealed type. The base class holds the fields both variants share: email, optional RSA and ECC
 * private keys, optional SSO description, data key, client key, account UID and optional SSO
 * session ID. UserSaveData adds a client key object, encryption parameters and the master
 * password. CloudSsoUserSaveData instead requires a non-null ECC key. Because the hierarchy is
 * sealed, a when over it can cover both subclasses without an else branch.
 */
package com.peldenia.android_apps.keeper.registration.newuser.verifyaccount.domain

import com.peldenia.android_apps.keeper.common.enterprise.SsoProviderDescription
import com.peldenia.android_apps.keeper.common.util.encryption.ClientKey
import com.peldenia.android_apps.keeper.common.util.encryption.EncryptionParams

/**
 * These are plain classes, not data classes, so equals compares references and the byte arrays are
 * held as passed in.
 */
sealed class ExistingUserSaveData(
    val emailAddress: String,
    val rsaPrivateKey: ByteArray?,
    val decryptedEccPrivateKey: ByteArray?,
    val ssoProviderDescription: SsoProviderDescription?,
    val decryptedDataKey: ByteArray,
    val decryptedClientKey: ByteArray,
    val accountUid: ByteArray,
    val ssoSessionId: String?
) {
    /**
     * This is the only variant that holds the master password, the ClientKey object and the
     * encryption parameters.
     */
    class UserSaveData(
        emailAddress: String,
        rsaPrivateKey: ByteArray?,
        decryptedEccPrivateKey: ByteArray?,
        ssoProviderDescription: SsoProviderDescription?,
        decryptedDataKey: ByteArray,
        decryptedClientKey: ByteArray,
        accountUid: ByteArray,
        ssoSessionId: String?,
        val clientKey: ClientKey,
        val encryptionParams: EncryptionParams,
        val masterPassword: String
    ) : ExistingUserSaveData(
        emailAddress = emailAddress,
        rsaPrivateKey = rsaPrivateKey,
        decryptedEccPrivateKey = decryptedEccPrivateKey,
        ssoProviderDescription = ssoProviderDescription,
        decryptedDataKey = decryptedDataKey,
        decryptedClientKey = decryptedClientKey,
        accountUid = accountUid,
        ssoSessionId = ssoSessionId
    )

    /**
     * The ECC key parameter is non-null here, but the inherited property stays nullable, so code
     * reading it through the base type must still handle null.
     */
    class CloudSsoUserSaveData(
        emailAddress: String,
        rsaPrivateKey: ByteArray?,
        decryptedEccPrivateKey: ByteArray,
        ssoProviderDescription: SsoProviderDescription?,
        decryptedDataKey: ByteArray,
        decryptedClientKey: ByteArray,
        accountUid: ByteArray,
        ssoSessionId: String?
    ) : ExistingUserSaveData(
        emailAddress = emailAddress,
        rsaPrivateKey = rsaPrivateKey,
        decryptedEccPrivateKey = decryptedEccPrivateKey,
        ssoProviderDescription = ssoProviderDescription,
        decryptedDataKey = decryptedDataKey,
        decryptedClientKey = decryptedClientKey,
        accountUid = accountUid,
        ssoSessionId = ssoSessionId
    )
}
