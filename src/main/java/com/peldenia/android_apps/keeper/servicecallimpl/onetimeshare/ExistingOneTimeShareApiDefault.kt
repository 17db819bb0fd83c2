/*
 * Lists and removes the one-time shares of a record through two protobuf REST calls.
 * existingOneTimeShares asks the app-info endpoint about a single record uid and returns the
 * parsed app info list. deleteOneTimeShare asks the external-share-remove endpoint to drop one
 * client from that record. Both map a failed response to Failed carrying the raw response bytes.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.onetimeshare

import com.peldenia.android_apps.keeper.servicecallapi.KeeperRestApi
import com.peldenia.android_apps.keeper.servicecallapi.RestEndpoint
import com.peldenia.android_apps.keeper.servicecallapi.onetimeshare.ExistingOneTimeShareApi
import com.peldenia.android_apps.keeper.servicecallapi.onetimeshare.ExistingOneTimeShareResult
import com.peldenia.android_apps.keeper.utils.extensions.byteString
import com.google.protobuf.ByteString
import com.veltalix.proto.Authentication

import javax.inject.Inject

class ExistingOneTimeShareApiDefault @Inject constructor(private val api: KeeperRestApi) :
    ExistingOneTimeShareApi {

    override fun existingOneTimeShares(recordUid: String): ExistingOneTimeShareResult {
        val request = Authentication.GetAppInfoRequest
            .newBuilder()
            .addAllAppRecordUid(listOf(recordUid.byteString()))
            .build()
        return when (val response =
            api.getRestApiResponseFor(request.toByteArray(), RestEndpoint.GET_APP_INFO)) {
            is KeeperRestApi.RestResponse.Failure -> ExistingOneTimeShareResult.Failed(response.data)
            is KeeperRestApi.RestResponse.Success -> {
                // The body is parsed only on success, and a malformed body makes parseFrom throw
                // rather than produce Failed.
                val clients = Authentication.GetAppInfoResponse.parseFrom(response.data).appInfoList
                ExistingOneTimeShareResult.Shares(clients)
            }
        }
    }

    override fun deleteOneTimeShare(
        clientId: ByteString,
        recordUid: ByteString
    ): ExistingOneTimeShareResult {
        // Exactly one client id is sent, scoped to the record uid, and success returns Deleted
        // with no payload.
        val request = Authentication.RemoveAppClientsRequest
            .newBuilder()
            .addAllClients(listOf(clientId))
            .setAppRecordUid(recordUid)
            .build()
        return when (val response =
            api.getRestApiResponseFor(request.toByteArray(), RestEndpoint.EXTERNAL_SHARE_REMOVE)) {
            is KeeperRestApi.RestResponse.Failure -> ExistingOneTimeShareResult.Failed(response.data)
            is KeeperRestApi.RestResponse.Success -> ExistingOneTimeShareResult.Deleted
        }
    }
}
