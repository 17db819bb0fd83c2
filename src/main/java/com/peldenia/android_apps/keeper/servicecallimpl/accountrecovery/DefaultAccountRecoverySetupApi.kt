/*
 * Calls the account-recovery setup endpoint in two ways. setupAccountRecovery packs the
 * recovery-encrypted data key and the recovery auth hash into an AccountRecoverySetupRequest
 * proto. ignoreAccountRecoverySetupPrompt posts an empty body to the same endpoint. Both go
 * through KeeperRestApi and share processResponse, which keeps no body on success and forwards the
 * error data on failure.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.accountrecovery

import com.peldenia.android_apps.keeper.servicecallapi.KeeperRestApi
import com.peldenia.android_apps.keeper.servicecallapi.RestEndpoint
import com.peldenia.android_apps.keeper.servicecallapi.accountrecovery.AccountRecoverySetupApi
import com.google.protobuf.ByteString
import com.veltalix.proto.Authentication
import javax.inject.Inject

class DefaultAccountRecoverySetupApi @Inject constructor(private val api: KeeperRestApi) : AccountRecoverySetupApi {

    override fun setupAccountRecovery(recoveryEncryptedDataKey: ByteArray, recoveryAuthHash: ByteArray): AccountRecoverySetupApi.AccountRecoverySetupApiResponse {
        val request = createAccountRecoverySetupRequestProto(recoveryEncryptedDataKey, recoveryAuthHash)
        val response = sendAccountRecoverySetupRequest(request)
        return processResponse(response)
    }

    override fun ignoreAccountRecoverySetupPrompt(): AccountRecoverySetupApi.AccountRecoverySetupApiResponse {
        // An empty array picks the ByteArray overload below, so this request goes out with no
        // proto wrapping and no fields.
        val request = ByteArray(0)
        val response = sendAccountRecoverySetupRequest(request)
        return processResponse(response)
    }

    /**
     * ByteString.copyFrom copies both arrays, so later changes to the caller's arrays do not
     * affect the built request.
     */
    private fun createAccountRecoverySetupRequestProto(
        encryptedDataKey: ByteArray,
        recoveryAuthHash: ByteArray
    ): Authentication.AccountRecoverySetupRequest =
        Authentication.AccountRecoverySetupRequest.newBuilder()
            .setRecoveryAuthHash(ByteString.copyFrom(recoveryAuthHash))
            .setRecoveryEncryptedDataKey(ByteString.copyFrom(encryptedDataKey))
            .build()

    /**
     * Proto overload: serializes the message and sends it to ACCOUNT_RECOVERY_SETUP.
     */
    private fun sendAccountRecoverySetupRequest(request: Authentication.AccountRecoverySetupRequest): KeeperRestApi.RestResponse {
        return api.getRestApiResponseFor(request.toByteArray(), RestEndpoint.ACCOUNT_RECOVERY_SETUP)
    }

    /**
     * Raw-bytes overload, used only by the ignore call; it targets the same endpoint as the proto
     * overload.
     */
    private fun sendAccountRecoverySetupRequest(request: ByteArray): KeeperRestApi.RestResponse {
        return api.getRestApiResponseFor(request, RestEndpoint.ACCOUNT_RECOVERY_SETUP)
    }

    private fun processResponse(response: KeeperRestApi.RestResponse): AccountRecoverySetupApi.AccountRecoverySetupApiResponse {
        // A success body, if any, is dropped; callers get only the Success object.
        return when (response) {
            is KeeperRestApi.RestResponse.Success -> AccountRecoverySetupApi.AccountRecoverySetupApiResponse.Success
            is KeeperRestApi.RestResponse.Failure -> AccountRecoverySetupApi.AccountRecoverySetupApiResponse.Failure(response.data)
        }
    }
}
