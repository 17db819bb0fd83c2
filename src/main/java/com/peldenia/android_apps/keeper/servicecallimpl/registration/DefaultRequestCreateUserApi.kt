/*
 * Builds the regular account-creation request as one protobuf CreateUserRequest, serializes it and
 * posts it to REQUEST_CREATE_USER. The request holds the username, auth verifier, encryption
 * parameters, key pairs, device token, install referrer, and device and carrier details. Required
 * values are set every time. Nullable ones are added only when present, because protobuf builder
 * setters reject null. The REST result maps onto the same RequestCreateUserResult type as the SSO
 * call, carrying the raw response bytes or the error.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.registration

import com.peldenia.android_apps.keeper.servicecallapi.KeeperRestApi
import com.peldenia.android_apps.keeper.servicecallapi.RestEndpoint
import com.peldenia.android_apps.keeper.servicecallapi.registration.RequestCreateUserApi
import com.peldenia.android_apps.keeper.servicecallapi.registration.RequestCreateUserResult
import com.google.protobuf.ByteString
import com.veltalix.proto.Authentication

class DefaultRequestCreateUserApi(private val restApi: KeeperRestApi) : RequestCreateUserApi {

    /**
     * Each non-null parameter fills exactly one builder field, and simOperator is stored unchanged
     * in the mccMNC field.
     */
    override fun requestCreateUser(emailAddress: String, encryptionParams: ByteArray,
                                      authVerifier: ByteArray, rsaPublicKey: ByteArray?, rsaPrivateKeyEncrypted: ByteArray?,
                                      ecPublicKey: ByteArray, ecPrivateKeyEncrypted: ByteArray,
                                      installReferrer: String, encryptedClientKey: ByteArray,
                                      clientVersion: String, encryptedDeviceDataKey: ByteArray,
                                      encryptedDeviceToken: ByteString, verificationCode: String?,
                                      encryptedLoginToken: ByteArray?, simOperator: Int,
                                      mfg: String, model: String, brand: String, product: String,
                                      device: String, carrier: String,
                                      ecEncryptedEnterpriseDataKey: ByteArray?
    ): RequestCreateUserResult {

        val requestBuilder: Authentication.CreateUserRequest.Builder = Authentication.CreateUserRequest.newBuilder()
        requestBuilder.username = emailAddress
        requestBuilder.authVerifier = authVerifier.toByteString()
        requestBuilder.encryptionParams = encryptionParams.toByteString()
        requestBuilder.eccPublicKey = ecPublicKey.toByteString()
        requestBuilder.eccEncryptedPrivateKey = ecPrivateKeyEncrypted.toByteString()
        requestBuilder.encryptedDeviceToken = encryptedDeviceToken
        requestBuilder.encryptedClientKey = encryptedClientKey.toByteString()
        requestBuilder.clientVersion = clientVersion
        requestBuilder.encryptedDeviceDataKey = encryptedDeviceDataKey.toByteString()
        requestBuilder.installReferrer = installReferrer
        requestBuilder.mccMNC = simOperator
        requestBuilder.mfg = mfg
        requestBuilder.model = model
        requestBuilder.brand = brand
        requestBuilder.product = product
        requestBuilder.device = device
        requestBuilder.carrier = carrier

        // Both RSA halves must be present, so a lone public or private key is dropped and the
        // request keeps only the EC keys.
        if (rsaPublicKey != null && rsaPrivateKeyEncrypted != null) {
            requestBuilder.rsaPublicKey = rsaPublicKey.toByteString()
            requestBuilder.rsaEncryptedPrivateKey = rsaPrivateKeyEncrypted.toByteString()
        }

        // The login token, verification code and enterprise data key are optional, and when null
        // their fields stay unset rather than being passed to a setter that would throw.
        if (encryptedLoginToken != null) {
            requestBuilder.encryptedLoginToken = encryptedLoginToken.toByteString()
        }

        if (verificationCode != null) {
            requestBuilder.verificationCode = verificationCode
        }

        // The elliptic-curve-encrypted enterprise key is written to the enterpriseUsersDataKey
        // field.
        if (ecEncryptedEnterpriseDataKey != null) {
            requestBuilder.enterpriseUsersDataKey = ecEncryptedEnterpriseDataKey.toByteString()
        }

        // Success data is returned as raw bytes and is not decoded here, and a failure keeps its
        // error unchanged.
        return when (val response = restApi.makeRequest(requestBuilder.build().toByteArray(), RestEndpoint.REQUEST_CREATE_USER)) {
            is KeeperRestApi.RestResponse.Success -> RequestCreateUserResult.Success(response.data)
            is KeeperRestApi.RestResponse.Failure -> RequestCreateUserResult.Error(response.error)
        }
    }

    /**
     * Copies the bytes, so the request is unaffected by later writes to the source array.
     */
    fun ByteArray.toByteString(): ByteString = ByteString.copyFrom(this)
}
