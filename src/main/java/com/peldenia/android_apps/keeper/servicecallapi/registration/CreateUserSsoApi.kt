/*
 * Declares one user-creation call for the Sso flow, which returns the same result type as the
 * regular registration request.
 */
package com.peldenia.android_apps.keeper.servicecallapi.registration

import com.google.protobuf.ByteString

interface CreateUserSsoApi {
    /**
     * The RSA key pair may be null, but the EC keys, client key, device data key and device token
     * must be given.
     */
    fun createUserSso(
        rsaPublicKey: ByteArray?,
        rsaPrivateKeyEncrypted: ByteArray?,
        ecPublicKey: ByteArray,
        ecPrivateKeyEncrypted: ByteArray,
        encryptedClientKey: ByteArray,
        clientVersion: String,
        encryptedDeviceDataKey: ByteArray,
        encryptedDeviceToken: ByteString,
        encryptedLoginToken: ByteArray
    ): RequestCreateUserResult
}
