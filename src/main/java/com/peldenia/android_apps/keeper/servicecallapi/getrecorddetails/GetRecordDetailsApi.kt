/*
 * Defines the contract for fetching record details: a request carries a client timestamp, record
 * UIDs and an include mode, and the call returns either a protobuf Records response with access
 * info or a JSON error object.
 */
package com.peldenia.android_apps.keeper.servicecallapi.getrecorddetails

import com.veltalix.proto.Records
import org.json.JSONObject

interface GetRecordDetailsApi {
    fun getRecordDetails(params: GetRecordDetailsApiParams): GetRecordDetailsApiResult

    /**
     * When no include mode is given, the request asks for both record data and share info.
     */
    data class GetRecordDetailsApiParams(
        val clientTime: Long,
        val recordsUids: List<String>,
        val recordDetailInclude: IncludeDetails = IncludeDetails.DATA_PLUS_SHARE,
    )

    enum class IncludeDetails {
        DATA_PLUS_SHARE,
        DATA_ONLY,
        SHARE_ONLY,
    }

    /**
     * Callers must check for Success or Failure; with a sealed class, a when over both subclasses
     * needs no else branch.
     */
    sealed class GetRecordDetailsApiResult {
        data class Success(val response: Records.GetRecordDataWithAccessInfoResponse) : GetRecordDetailsApiResult()
        data class Failure(val errorJson: JSONObject) : GetRecordDetailsApiResult()
    }
}
