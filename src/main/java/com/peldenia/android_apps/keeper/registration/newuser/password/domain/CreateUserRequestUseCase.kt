/*
 * Builds protobuf `CreateUserRequest` messages for account registration, sends them through `API`
 * to a REST endpoint, and turns the response into a `RequestCreateUserResult`. `createUser` is the
 * password path: it sends the username, auth verifier, encryption params, both key pairs and
 * details of the current device. `createCloudSsoUser` sends the key pairs, the device and client
 * fields and an encrypted login token, with no username or verifier. Both methods use the same
 * helper to copy byte arrays into `ByteString`. Both pass the response `data` through unchanged,
 * whether the call succeeded or failed.
 */
package com.peldenia.android_apps.keeper.registration.newuser.password.domain

import android.content.Context
import android.os.Build
import com.peldenia.android_apps.keeper.common.api.API
import com.peldenia.android_apps.keeper.common.util.DeviceUtils
import com.peldenia.android_apps.keeper.common.util.encryption.AuthVerifier
import com.peldenia.android_apps.keeper.common.util.encryption.EncryptionParams
import com.peldenia.android_apps.keeper.servicecallapi.KeeperRestApi
import com.peldenia.android_apps.keeper.servicecallapi.RestEndpoint
import com.google.protobuf.ByteString
import com.veltalix.proto.Authentication

class CreateUserRequestUseCase(
    private val api: API,
    context: Context
) {

    /**
     * Keeps only the application context, so this object does not hold a shorter-lived context,
     * such as an Activity, reachable.
     */
    private val applicationContext = context.applicationContext

    fun createUser(
        emailAddress: String,
        encryptionParams: EncryptionParams,
        authVerifier: AuthVerifier,
        rsaPublicKey: ByteArray,
        rsaPrivateKeyEncrypted: ByteArray,
        ecPublicKey: ByteArray,
        ecPrivateKeyEncrypted: ByteArray,
        installReferrer: String,
        encryptedClientKey: ByteArray,
        clientVersion: String,
        encryptedDeviceDataKey: ByteArray,
        encryptedDeviceToken: ByteString,
        verificationCode: String?
    ): RequestCreateUserResult {
        // Each byte array is copied into a `ByteString`. The device fields are read from `Build`,
        // `DeviceUtils` and the SIM operator each time this method runs, not cached.
        val request = Authentication.CreateUserRequest.newBuilder()
            .setUsername(emailAddress)
            .setAuthVerifier(authVerifier.encoded.toByteString())
            .setEncryptionParams(encryptionParams.encoded.toByteString())
            .setRsaPublicKey(rsaPublicKey.toByteString())
            .setRsaEncryptedPrivateKey(rsaPrivateKeyEncrypted.toByteString())
            .setEccPublicKey(ecPublicKey.toByteString())
            .setEccEncryptedPrivateKey(ecPrivateKeyEncrypted.toByteString())
            .setEncryptedDeviceToken(encryptedDeviceToken)
            .setEncryptedClientKey(encryptedClientKey.toByteString())
            .setClientVersion(clientVersion)
            .setEncryptedDeviceDataKey(encryptedDeviceDataKey.toByteString())
            .setInstallReferrer(installReferrer)
            .setMccMNC(simOperator())
            .setMfg(Build.MANUFACTURER)
            .setModel(Build.MODEL)
            .setBrand(Build.BRAND)
            .setProduct(Build.PRODUCT)
            .setDevice(Build.DEVICE)
            .setCarrier(DeviceUtils.getCarrierName(applicationContext))
            .apply {
                // Sets the field only when a code is present, because generated protobuf setters
                // throw on null rather than clearing the field.
                verificationCode?.let {
                    setVerificationCode(it)
                }
            }
            .build()

        // The serialized message goes to `REQUEST_CREATE_USER`. A success or failure response
        // keeps its raw `data` for the caller to parse.
        return when (val response = api.getRestApiResponseFor(request.toByteArray(), RestEndpoint.REQUEST_CREATE_USER)) {
            is KeeperRestApi.RestResponse.Success -> RequestCreateUserResult.Success(response.data)
            is KeeperRestApi.RestResponse.Failure -> RequestCreateUserResult.Error(response.data)
        }
    }

    /**
     * The request sets no username, auth verifier, encryption params, install referrer or device
     * details. Only the fields assigned below are sent, with the encrypted login token added.
     */
    fun createCloudSsoUser(
        rsaPublicKey: ByteArray,
        rsaPrivateKeyEncrypted: ByteArray,
        ecPublicKey: ByteArray,
        ecPrivateKeyEncrypted: ByteArray,
        encryptedClientKey: ByteArray,
        clientVersion: String,
        encryptedDeviceDataKey: ByteArray,
        encryptedDeviceToken: ByteString,
        encryptedLoginToken: ByteArray
    ): RequestCreateUserResult {
        val request = Authentication.CreateUserRequest.newBuilder()
            .setRsaPublicKey(rsaPublicKey.toByteString())
            .setRsaEncryptedPrivateKey(rsaPrivateKeyEncrypted.toByteString())
            .setEccPublicKey(ecPublicKey.toByteString())
            .setEccEncryptedPrivateKey(ecPrivateKeyEncrypted.toByteString())
            .setEncryptedDeviceToken(encryptedDeviceToken)
            .setEncryptedClientKey(encryptedClientKey.toByteString())
            .setClientVersion(clientVersion)
            .setEncryptedDeviceDataKey(encryptedDeviceDataKey.toByteString())
            .setEncryptedLoginToken(encryptedLoginToken.toByteString())
            .build()

        // Same result mapping as `createUser`, but sent to `CREATE_USER_SSO`.
        return when (val response = api.getRestApiResponseFor(request.toByteArray(), RestEndpoint.CREATE_USER_SSO)) {
            is KeeperRestApi.RestResponse.Success -> RequestCreateUserResult.Success(response.data)
            is KeeperRestApi.RestResponse.Failure -> RequestCreateUserResult.Error(response.data)
        }
    }

    private fun ByteArray.toByteString(): ByteString {
        // `copyFrom` copies the bytes, so changing the array later does not change the built
        // message.
        return ByteString.copyFrom(this)
    }

    // Falls back to 0 when the SIM operator is missing or not numeric
    private fun simOperator() = runCatching {
        // For example, "310260" becomes 310260, while an empty or non-numeric value throws inside
        // `runCatching` and yields 0. An exception from `getSimOperator` itself also yields 0.
        DeviceUtils.getSimOperator(applicationContext).toInt()
    }.getOrDefault(0)

    companion object {
        private const val TAG = "CreateUserRequestUseCase"
    }
}
