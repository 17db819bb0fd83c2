/*
 * Builds a single sign-on account-creation request from the caller's already-encrypted keys and
 * tokens. It serializes the request as a protobuf CreateUserRequest and posts it to the
 * CREATE_USER_SSO endpoint through the injected KeeperRestApi. The REST response maps one to one
 * onto RequestCreateUserResult, holding either the raw success bytes or the failure error. No
 * username, verifier or encryption parameters are set here.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.registration

import com.peldenia.android_apps.keeper.servicecallapi.KeeperRestApi
import com.peldenia.android_apps.keeper.servicecallapi.RestEndpoint
import com.peldenia.android_apps.keeper.servicecallapi.registration.CreateUserSsoApi
import com.peldenia.android_apps.keeper.servicecallapi.registration.RequestCreateUserResult
import com.google.protobuf.ByteString
import com.veltalix.proto.Authentication

class DefaultCreateUserSsoApi(private val restApi: KeeperRestApi) : CreateUserSsoApi {

    /**
     * Each byte array is copied into the builder before the request is sent, while the device
     * token is already a ByteString and is set as is.
     */
    override fun createUserSso(rsaPublicKey: ByteArray?, rsaPrivateKeyEncrypted: ByteArray?,
                               ecPublicKey: ByteArray, ecPrivateKeyEncrypted: ByteArray,
                               encryptedClientKey: ByteArray, clientVersion: String,
                               encryptedDeviceDataKey: ByteArray,
                               encryptedDeviceToken: ByteString,
                               encryptedLoginToken: ByteArray): RequestCreateUserResult {

        val requestBuilder: Authentication.CreateUserRequest.Builder = Authentication.CreateUserRequest.newBuilder()
        requestBuilder.eccPublicKey = ecPublicKey.toByteString()
        requestBuilder.eccEncryptedPrivateKey = ecPrivateKeyEncrypted.toByteString()
        requestBuilder.encryptedDeviceToken = encryptedDeviceToken
        requestBuilder.encryptedClientKey = encryptedClientKey.toByteString()
        requestBuilder.clientVersion = clientVersion
        requestBuilder.encryptedDeviceDataKey = encryptedDeviceDataKey.toByteString()
        requestBuilder.encryptedLoginToken = encryptedLoginToken.toByteString()

        // The RSA pair is all or nothing: if either half is null, neither field is set and the
        // request carries only the elliptic-curve keys.
        if (rsaPublicKey != null && rsaPrivateKeyEncrypted != null) {
            requestBuilder.rsaPublicKey = rsaPublicKey.toByteString()
            requestBuilder.rsaEncryptedPrivateKey = rsaPrivateKeyEncrypted.toByteString()
        }

        // The when lists both response kinds, so it needs no else branch, and Success data is
        // passed on without being decoded.
        return when (val response = restApi.makeRequest(requestBuilder.build().toByteArray(), RestEndpoint.CREATE_USER_SSO)) {
            is KeeperRestApi.RestResponse.Success -> RequestCreateUserResult.Success(response.data)
            is KeeperRestApi.RestResponse.Failure -> RequestCreateUserResult.Error(response.error)
        }
    }

    /**
     * Copies the array's bytes into an immutable ByteString, so later writes to the array do not
     * change the built request.
     */
    fun ByteArray.toByteString(): ByteString = ByteString.copyFrom(this)
}
