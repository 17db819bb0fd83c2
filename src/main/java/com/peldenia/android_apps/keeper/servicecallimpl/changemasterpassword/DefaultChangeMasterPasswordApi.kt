/*
 * Submits a master-password change. The caller's request fields are copied into a protobuf
 * ChangeMasterPasswordRequest, serialized and posted to CHANGE_MASTER_PASSWORD. The reply is then
 * mapped onto the ChangeMasterPasswordApi response types.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.changemasterpassword

import com.peldenia.android_apps.keeper.servicecallapi.KeeperRestApi
import com.peldenia.android_apps.keeper.servicecallapi.RestEndpoint
import com.peldenia.android_apps.keeper.servicecallapi.changemasterpassword.ChangeMasterPasswordApi
import com.google.protobuf.ByteString
import com.veltalix.proto.Authentication
import javax.inject.Inject

class DefaultChangeMasterPasswordApi @Inject constructor(
    private val api: KeeperRestApi
) : ChangeMasterPasswordApi {

    /**
     * copyFrom copies authVerifier and encryptionParams, so editing those arrays after the call
     * does not change what was sent. iterationsChange and fromServiceProvider are set as given.
     */
    override fun changeMasterPassword(request: ChangeMasterPasswordApi.ChangeMasterPasswordRequest): ChangeMasterPasswordApi.ChangeMasterPasswordApiResponse {
        // The when has no else branch, so it compiles only while Success and Failure are the only
        // RestResponse subtypes. Failure forwards the raw body. Success is parsed with parseFrom,
        // which throws if the body is not a valid ChangeMasterPasswordResponse.
        return when (val response = api.getRestApiResponseFor(
            Authentication.ChangeMasterPasswordRequest.newBuilder()
                .setAuthVerifier(ByteString.copyFrom(request.authVerifier))
                .setEncryptionParams(ByteString.copyFrom(request.encryptionParams))
                .setIterationsChange(request.iterationsChange)
                .setFromServiceProvider(request.fromServiceProvider)
                .build().toByteArray(),
            RestEndpoint.CHANGE_MASTER_PASSWORD
        )) {
            is KeeperRestApi.RestResponse.Failure -> ChangeMasterPasswordApi.ChangeMasterPasswordApiResponse.Failure(response.data)
            is KeeperRestApi.RestResponse.Success -> ChangeMasterPasswordApi.ChangeMasterPasswordApiResponse.Success(
                Authentication.ChangeMasterPasswordResponse.parseFrom(response.data)
            )
        }
    }

}
