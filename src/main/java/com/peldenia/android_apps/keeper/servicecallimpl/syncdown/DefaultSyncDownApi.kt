/*
 * Fetches one page of vault sync data. syncDown wraps an optional continuation token in a protobuf
 * SyncDownRequest and sends its bytes to the SYNC_DOWN endpoint through the injected
 * KeeperRestApi. It then turns the reply into a SyncDownResult: a success body is parsed as a
 * SyncDownResponse, and a failure carries the error JSON.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.syncdown

import com.peldenia.android_apps.keeper.servicecallapi.KeeperRestApi
import com.peldenia.android_apps.keeper.servicecallapi.KeeperRestApi.RestResponse
import com.peldenia.android_apps.keeper.servicecallapi.RestEndpoint
import com.peldenia.android_apps.keeper.servicecallapi.syncdown.SyncDownApi
import com.peldenia.android_apps.keeper.servicecallapi.syncdown.SyncDownApi.SyncDownResult
import com.google.protobuf.ByteString
import com.veltalix.proto.Vault

class DefaultSyncDownApi(private val api: KeeperRestApi) : SyncDownApi {

    override fun syncDown(continuationToken: ByteArray?): SyncDownResult {
        // The calls nest from the inside out, so the request is built, then sent, then parsed.
        return parseResponse(executeRequest(buildRequest(continuationToken)))
    }

    private fun buildRequest(continuationToken: ByteArray?): Vault.SyncDownRequest =
        Vault.SyncDownRequest.newBuilder().apply {
            // A null token leaves the field unset instead of setting an empty ByteString.
            if (continuationToken != null) {
                setContinuationToken(continuationToken.toByteString())
            }
        }.build()


    private fun parseResponse(response: RestResponse): SyncDownResult {
        // parseFrom is not wrapped in a try, so a body that isn't valid protobuf throws
        // InvalidProtocolBufferException to the caller of syncDown.
        return when (response) {
            is RestResponse.Success -> SyncDownResult.Success(
                Vault.SyncDownResponse.parseFrom(
                    response.body()
                )
            )
            is RestResponse.Failure -> SyncDownResult.Failure(response.errorJson())
        }
    }

    private fun executeRequest(request: Vault.SyncDownRequest) =
        api.sendRequest(request.toByteArray(), RestEndpoint.SYNC_DOWN)

    /**
     * ByteString.copyFrom copies the bytes, so later changes to the array do not alter the built
     * request.
     */
    private fun ByteArray.toByteString(): ByteString = ByteString.copyFrom(this)

}
