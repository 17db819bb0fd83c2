/*
 * Requests the account's data-key backup during account recovery. The three caller inputs are
 * packed into a protobuf GetDataKeyBackupV3Request, serialized and posted through the injected
 * KeeperRestApi to the GET_DATA_KEY_BACKUP_V3 endpoint. A successful reply is decoded into
 * GetDataKeyBackupV3Response and wrapped as Success. A failed reply is sorted by a chain of
 * ApiExts predicates into one ApiErrorCode, with the server message attached. The class keeps no
 * state beyond the api instance, so each call stands alone.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.accountrecovery

import com.peldenia.android_apps.keeper.servicecallapi.ApiErrorCode
import com.peldenia.android_apps.keeper.servicecallapi.KeeperRestApi
import com.peldenia.android_apps.keeper.servicecallapi.RestEndpoint
import com.peldenia.android_apps.keeper.servicecallapi.accountrecovery.GetDataKeyBackupApi
import com.peldenia.android_apps.keeper.servicecallapi.extensions.ApiExts
import com.google.protobuf.ByteString
import com.veltalix.proto.Authentication
import javax.inject.Inject

class DefaultGetDataKeyBackupApi @Inject constructor(
    private val api: KeeperRestApi
) : GetDataKeyBackupApi {

    /**
     * Not a suspend function: it returns only after the api call has returned, so it blocks
     * whatever thread calls it.
     */
    override fun getDataKeyBackup(
        encryptedLoginToken: ByteArray,
        verificationCode: String,
        securityAnswerHash: ByteString
    ): GetDataKeyBackupApi.GetDataKeyBackupApiResult {
        val request = createGetDataKeyBackupV3Request(
            encryptedLoginToken,
            verificationCode,
            securityAnswerHash
        )

        return when (val response = runGetDataKeyBackupV3(request)) {
            is KeeperRestApi.RestResponse.Success -> {
                // parseFrom throws InvalidProtocolBufferException when the body is not a valid
                // response message. Nothing here catches it, so that exception reaches the caller
                // instead of a Failure result.
                val parsedResponse = Authentication.GetDataKeyBackupV3Response.parseFrom(response.data)
                GetDataKeyBackupApi.GetDataKeyBackupApiResult.Success(parsedResponse)
            }

            is KeeperRestApi.RestResponse.Failure -> {
                // The checks run top to bottom and the first match picks the code. A body that
                // satisfied both the device-locked and throttled checks would be reported as
                // DEVICE_LOCKED, so reordering branches changes what callers see. Every branch,
                // including the UNKNOWN fallback, attaches messageProp of the same body.
                when {
                    ApiExts.isDeviceLocked(response.data) ->
                        GetDataKeyBackupApi.GetDataKeyBackupApiResult.Failure(
                            ApiErrorCode.DEVICE_LOCKED,
                            ApiExts.messageProp(response.data)
                        )
                    ApiExts.isPreLoginV3Client(response.data) ->
                        GetDataKeyBackupApi.GetDataKeyBackupApiResult.Failure(
                            ApiErrorCode.CLIENT_VERSION,
                            ApiExts.messageProp(response.data)
                        )
                    ApiExts.isLoginTokenExpired(response.data) ->
                        GetDataKeyBackupApi.GetDataKeyBackupApiResult.Failure(
                            ApiErrorCode.LOGIN_TOKEN_EXPIRED,
                            ApiExts.messageProp(response.data)
                        )
                    ApiExts.isInvalidEmail(response.data) ->
                        GetDataKeyBackupApi.GetDataKeyBackupApiResult.Failure(
                            ApiErrorCode.INVALID_EMAIL,
                            ApiExts.messageProp(response.data)
                        )
                    ApiExts.isWrongRegion(response.data) ->
                        GetDataKeyBackupApi.GetDataKeyBackupApiResult.Failure(
                            ApiErrorCode.REGION_REDIRECT,
                            ApiExts.messageProp(response.data)
                        )
                    ApiExts.isRecoveryRestricted(response.data) ->
                        GetDataKeyBackupApi.GetDataKeyBackupApiResult.Failure(
                            ApiErrorCode.ACCOUNT_RECOVERY_RESTRICTED,
                            ApiExts.messageProp(response.data)
                        )
                    ApiExts.wrongSecurityAnswer(response.data) ->
                        GetDataKeyBackupApi.GetDataKeyBackupApiResult.Failure(
                            ApiErrorCode.WRONG_SECURITY_ANSWER,
                            ApiExts.messageProp(response.data)
                        )
                    ApiExts.isThrottled(response.data) ->
                        GetDataKeyBackupApi.GetDataKeyBackupApiResult.Failure(
                            ApiErrorCode.THROTTLED,
                            ApiExts.messageProp(response.data)
                        )
                    // Bad request is tested after all the specific cases, so a body that also
                    // matches one of them gets the specific code rather than BAD_REQUEST.
                    ApiExts.isBadRequest(response.data) ->
                        GetDataKeyBackupApi.GetDataKeyBackupApiResult.Failure(
                            ApiErrorCode.BAD_REQUEST,
                            ApiExts.messageProp(response.data)
                        )
                    else ->
                        GetDataKeyBackupApi.GetDataKeyBackupApiResult.Failure(
                            ApiErrorCode.UNKNOWN,
                            ApiExts.messageProp(response.data)
                        )
                }
            }
        }
    }

    private fun createGetDataKeyBackupV3Request(
        encryptedLoginToken: ByteArray,
        verificationCode: String,
        securityAnswerHash: ByteString
    ): Authentication.GetDataKeyBackupV3Request {
        // copyFrom copies the token bytes, so changing the caller's array after this call does not
        // alter the request. The answer hash is already an immutable ByteString and is set as
        // given.
        return Authentication.GetDataKeyBackupV3Request.newBuilder()
            .setEncryptedLoginToken(ByteString.copyFrom(encryptedLoginToken))
            .setVerificationCode(verificationCode)
            .setSecurityAnswerHash(securityAnswerHash)
            .build()
    }

    /**
     * Serializes the request to protobuf wire bytes; the endpoint constant chooses where
     * KeeperRestApi sends them.
     */
    private fun runGetDataKeyBackupV3(request: Authentication.GetDataKeyBackupV3Request): KeeperRestApi.RestResponse {
        return api.getRestApiResponseFor(request.toByteArray(), RestEndpoint.GET_DATA_KEY_BACKUP_V3)
    }

}
