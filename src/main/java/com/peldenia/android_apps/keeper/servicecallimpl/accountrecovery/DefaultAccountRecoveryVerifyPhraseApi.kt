/*
 * Sends a recovery phrase hash to ACCOUNT_RECOVERY_VERIFY_PHRASE for the server to check.
 * verifyRecoveryPhrase wraps the hash in an AccountRecoverySetupRequest and sends the serialized
 * proto through KeeperRestApi. It reduces the reply to a bare Success or to a Failure holding the
 * error data.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.accountrecovery

import com.peldenia.android_apps.keeper.servicecallapi.KeeperRestApi
import com.peldenia.android_apps.keeper.servicecallapi.RestEndpoint
import com.peldenia.android_apps.keeper.servicecallapi.accountrecovery.AccountRecoveryVerifyPhraseApi
import com.google.protobuf.ByteString
import com.veltalix.proto.Authentication
import javax.inject.Inject

class DefaultAccountRecoveryVerifyPhraseApi @Inject constructor(private val api: KeeperRestApi) : AccountRecoveryVerifyPhraseApi {
    override fun verifyRecoveryPhrase(recoveryPhraseHash: ByteArray): AccountRecoveryVerifyPhraseApi.AccountRecoveryVerifyPhraseApiResult {
        val request = createVerifyRecoveryPhraseRequestProto(recoveryPhraseHash)
        val response = sendVerifyRecoveryPhraseRequest(request)
        return processResponse(response)
    }

    private fun createVerifyRecoveryPhraseRequestProto(recoveryPhraseHash: ByteArray): Authentication.AccountRecoverySetupRequest {
        // Reuses the setup request message but fills only the auth-hash field. The encrypted data
        // key stays unset, so it is left out of the serialized bytes.
        return Authentication.AccountRecoverySetupRequest.newBuilder()
            .setRecoveryAuthHash(ByteString.copyFrom(recoveryPhraseHash))
            .build()
    }

    private fun sendVerifyRecoveryPhraseRequest(request: Authentication.AccountRecoverySetupRequest): KeeperRestApi.RestResponse {
        return api.getRestApiResponseFor(request.toByteArray(), RestEndpoint.ACCOUNT_RECOVERY_VERIFY_PHRASE)
    }

    private fun processResponse(response: KeeperRestApi.RestResponse): AccountRecoveryVerifyPhraseApi.AccountRecoveryVerifyPhraseApiResult {
        // Any success body is discarded, so callers learn only that the server accepted the hash.
        return when (response) {
            is KeeperRestApi.RestResponse.Success -> AccountRecoveryVerifyPhraseApi.AccountRecoveryVerifyPhraseApiResult.Success
            is KeeperRestApi.RestResponse.Failure -> AccountRecoveryVerifyPhraseApi.AccountRecoveryVerifyPhraseApiResult.Failure(response.data)
        }
    }
}
