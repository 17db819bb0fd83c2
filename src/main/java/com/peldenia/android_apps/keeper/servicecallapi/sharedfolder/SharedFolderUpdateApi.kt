/*
 * Declares a call that sends a shared-folder update request message and returns either the typed
 * update response or a JSON error.
 */
package com.peldenia.android_apps.keeper.servicecallapi.sharedfolder

import com.veltalix.proto.Folder

import org.json.JSONException
import org.json.JSONObject

interface SharedFolderUpdateApi {

    sealed class SFUpdateResponse {

        class Success(
            val sfUpdateResponse: Folder.SharedFolderUpdateV3Response
        ) : SFUpdateResponse()

        class Failure(
            val errorJson: JSONObject
        ) : SFUpdateResponse()

    }

    /**
     * Callers must handle a thrown JSONException as well as the Failure case.
     */
    @Throws(JSONException::class)
    fun updateSharedFolder(request: Folder.SharedFolderUpdateV3Request) : SFUpdateResponse
}
