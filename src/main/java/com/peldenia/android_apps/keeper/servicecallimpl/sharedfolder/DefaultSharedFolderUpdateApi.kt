/*
 * Sends a prepared SharedFolderUpdateV3Request to SHARED_FOLDER_UPDATE_V3 and turns the reply into
 * an SFUpdateResponse, either a decoded SharedFolderUpdateV3Response or the error rewrapped as a
 * JSONObject.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.sharedfolder

import com.peldenia.android_apps.keeper.servicecallapi.KeeperRestApi
import com.peldenia.android_apps.keeper.servicecallapi.RestEndpoint
import com.peldenia.android_apps.keeper.servicecallapi.sharedfolder.SharedFolderUpdateApi
import com.veltalix.proto.Folder
import org.json.JSONObject
import java.util.Objects

class DefaultSharedFolderUpdateApi(private val restApi: KeeperRestApi) : SharedFolderUpdateApi {

    /**
     * The request is serialized exactly as given, with no fields added or checked here.
     */
    override fun updateSharedFolder(request: Folder.SharedFolderUpdateV3Request): SharedFolderUpdateApi.SFUpdateResponse {
        val restResponse = restApi.makeRequest(request.toByteArray(), RestEndpoint.SHARED_FOLDER_UPDATE_V3)
        return toSFUpdateResponse(restResponse)
    }

    /**
     * No exception is caught here. A body that is not a valid SharedFolderUpdateV3Response makes
     * parseFrom throw, and an error whose string form is not JSON object text makes the JSONObject
     * constructor throw JSONException.
     */
    fun toSFUpdateResponse(response: KeeperRestApi.RestResponse): SharedFolderUpdateApi.SFUpdateResponse {
        return when (response) {
            is KeeperRestApi.RestResponse.Success -> SharedFolderUpdateApi.SFUpdateResponse.Success(Objects.requireNonNull(
                    Folder.SharedFolderUpdateV3Response.parseFrom(response.data)))

            is KeeperRestApi.RestResponse.Failure ->
                SharedFolderUpdateApi.SFUpdateResponse.Failure(JSONObject(response.error.toString()))
        }
    }
}
