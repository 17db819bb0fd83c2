/*
 * Asks the server to send a master-password recovery verification code for the login session
 * identified by an encrypted login token. The token is wrapped in a
 * MasterPasswordRecoveryVerificationRequest, serialized and posted to
 * MASTER_PASSWORD_RECOVERY_VERIFICATION_V2, and the outcome is reduced to plain success or
 * failure.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.accountrecovery

import com.peldenia.android_apps.keeper.servicecallapi.KeeperRestApi
import com.peldenia.android_apps.keeper.servicecallapi.RestEndpoint
import com.peldenia.android_apps.keeper.servicecallapi.accountrecovery.MasterPasswordRecoveryVerificationV2Api
import com.google.protobuf.ByteString
import com.veltalix.proto.Authentication
import javax.inject.Inject

class DefaultMasterPasswordRecoveryVerificationV2Api @Inject constructor(
    private val api: KeeperRestApi
) : MasterPasswordRecoveryVerificationV2Api {
    override fun sendVerificationCode(
        encryptedLoginToken: ByteArray
    ): MasterPasswordRecoveryVerificationV2Api.MasterPasswordRecoveryVerificationV2ApiResult {

        val request = Authentication.MasterPasswordRecoveryVerificationRequest.newBuilder()
            .setEncryptedLoginToken(ByteString.copyFrom(encryptedLoginToken))
            .build()

        // Only Failure is inspected, and its raw body is passed on unclassified for the caller to
        // interpret. Any other response becomes Success without its body being read, since that
        // result carries no data.
        return when (val response = api.getRestApiResponseFor(request.toByteArray(), RestEndpoint.MASTER_PASSWORD_RECOVERY_VERIFICATION_V2)) {
            is KeeperRestApi.RestResponse.Failure ->
                MasterPasswordRecoveryVerificationV2Api.MasterPasswordRecoveryVerificationV2ApiResult.Failure(response.data)
            else ->
                MasterPasswordRecoveryVerificationV2Api.MasterPasswordRecoveryVerificationV2ApiResult.Success
        }
    }

}
