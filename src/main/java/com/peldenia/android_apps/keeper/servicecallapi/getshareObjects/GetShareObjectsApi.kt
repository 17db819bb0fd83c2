/*
 * Defines a share-object fetch that takes filter parameters and returns either the protobuf
 * response or an error as JSON.
 */
package com.peldenia.android_apps.keeper.servicecallapi.getshareObjects

import com.veltalix.proto.Records
import org.json.JSONObject

interface GetShareObjectsApi {

    fun fetchShareObjects(params: ShareObjectsApiParams): ShareObjectsApiResult

    /**
     * All fields have defaults (empty strings or false), so ShareObjectsApiParams() can be built
     * with no arguments.
     */
    data class ShareObjectsApiParams(
        val startWith: String = "",
        val contains: String = "",
        val filtered: Boolean = false,
        val sharedFolderUid: String = ""
    )

    sealed class ShareObjectsApiResult {
        data class Success(val response: Records.GetShareObjectsResponse) : ShareObjectsApiResult()
        data class Failure(val errorJson: JSONObject) : ShareObjectsApiResult()
    }
}
