/*
 * Declares the full registration call, which bundles account credentials, key pairs, encrypted
 * device material and device and carrier descriptors into one request that returns
 * RequestCreateUserResult.
 */
package com.peldenia.android_apps.keeper.servicecallapi.registration

import com.google.protobuf.ByteString

interface RequestCreateUserApi {

    /**
     * Unlike createUserSso, this call takes an email, encryption parameters and an auth verifier.
     * The verification code, login token, RSA keys and ecEncryptedEnterpriseDataKey are nullable,
     * so callers may leave them out.
     */
    fun requestCreateUser(
        emailAddress: String,
        encryptionParams: ByteArray,
        authVerifier: ByteArray,
        rsaPublicKey: ByteArray?,
        rsaPrivateKeyEncrypted: ByteArray?,
        ecPublicKey: ByteArray,
        ecPrivateKeyEncrypted: ByteArray,
        installReferrer: String,
        encryptedClientKey: ByteArray,
        clientVersion: String,
        encryptedDeviceDataKey: ByteArray,
        encryptedDeviceToken: ByteString,
        verificationCode: String?,
        encryptedLoginToken: ByteArray?,
        simOperator: Int,
        mfg: String,
        model: String,
        brand: String,
        product: String,
        device: String,
        carrier: String,
        ecEncryptedEnterpriseDataKey: ByteArray?
    ): RequestCreateUserResult
}
