/*
 * Requests the share objects of one shared folder. The parameters become a
 * Records.GetShareObjectsRequest protobuf, which is posted to the share-objects endpoint. The
 * reply is either parsed into a GetShareObjectsResponse or handed back as raw failure JSON.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.getsharedobjects

import com.peldenia.android_apps.keeper.servicecallapi.KeeperRestApi
import com.peldenia.android_apps.keeper.servicecallapi.RestEndpoint
import com.peldenia.android_apps.keeper.servicecallapi.getshareObjects.GetShareObjectsApi
import com.peldenia.android_apps.keeper.utils.extensions.decodeUid
import com.google.protobuf.ByteString
import com.veltalix.proto.Records

class GetDefaultShareObjectsApi(private val api: KeeperRestApi) : GetShareObjectsApi {

    override fun fetchShareObjects(params: GetShareObjectsApi.ShareObjectsApiParams): GetShareObjectsApi.ShareObjectsApiResult {
        return parseResponse(api.post(buildRequest(params).toByteArray(), RestEndpoint.GET_SHARE_OBJECTS))
    }

    private fun buildRequest(params: GetShareObjectsApi.ShareObjectsApiParams): Records.GetShareObjectsRequest {
        // The folder UID arrives as a string and is turned into bytes by decodeUid, then wrapped
        // in a ByteString for the protobuf field.
        val decodedUid = params.sharedFolderUid.decodeUid()
        return Records.GetShareObjectsRequest.newBuilder()
            .setContains(params.contains)
            .setStartWith(params.startWith)
            .setFiltered(params.filtered)
            .setSharedFolderUid(ByteString.copyFrom(decodedUid)).build()
    }

    private fun parseResponse(response: KeeperRestApi.RestResponse): GetShareObjectsApi.ShareObjectsApiResult =
        when (response) {
            is KeeperRestApi.RestResponse.Success -> {
                val shareObjectsResponse = Records.GetShareObjectsResponse.parseFrom(response.body)
                GetShareObjectsApi.ShareObjectsApiResult.Success(shareObjectsResponse!!)
            }
            is KeeperRestApi.RestResponse.Failure -> {
                // The error is not classified here: the caller receives the failure JSON as it
                // came.
                GetShareObjectsApi.ShareObjectsApiResult.Failure(response.json)
            }
        }
}
