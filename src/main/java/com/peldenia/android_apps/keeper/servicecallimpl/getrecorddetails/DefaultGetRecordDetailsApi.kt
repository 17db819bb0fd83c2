/*
 * Fetches record data and access info for a list of records from GET_RECORD_DETAILS.
 * getRecordDetails builds the protobuf request through buildRequest and posts it. toResult then
 * wraps the parsed response in Success or passes the REST error through as Failure.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.getrecorddetails

import com.peldenia.android_apps.keeper.servicecallapi.KeeperRestApi
import com.peldenia.android_apps.keeper.servicecallapi.KeeperRestApi.RestResponse
import com.peldenia.android_apps.keeper.servicecallapi.RestEndpoint
import com.peldenia.android_apps.keeper.servicecallapi.getrecorddetails.GetRecordDetailsApi
import com.peldenia.android_apps.keeper.utils.extensions.base64UrlToByteString
import com.veltalix.proto.Records
import errors.InternalErrors

class DefaultGetRecordDetailsApi(
    private val restApi: KeeperRestApi
) : GetRecordDetailsApi {

    override fun getRecordDetails(params: GetRecordDetailsApi.GetRecordDetailsApiParams): GetRecordDetailsApi.GetRecordDetailsApiResult {
        val request = buildRequest(params)
        // buildRequest returns null only for an IncludeDetails value outside the three mapped
        // ones. In that case the !! throws before anything is posted; an unknown response kind
        // throws too.
        return toResult(restApi.post(request!!.toByteArray(), RestEndpoint.GET_RECORD_DETAILS))!!
    }

    private fun buildRequest(params: GetRecordDetailsApi.GetRecordDetailsApiParams): Records.GetRecordDataWithAccessInfoRequest? {
        // Maps each of the three app options to the protobuf value of the same name. Any other
        // value goes to InternalErrors.fail() and makes the method return null.
        val include = when (params.recordDetailInclude) {
            GetRecordDetailsApi.IncludeDetails.DATA_ONLY -> Records.RecordDetailsInclude.DATA_ONLY
            GetRecordDetailsApi.IncludeDetails.DATA_PLUS_SHARE -> Records.RecordDetailsInclude.DATA_PLUS_SHARE
            GetRecordDetailsApi.IncludeDetails.SHARE_ONLY -> Records.RecordDetailsInclude.SHARE_ONLY
            else -> {
                InternalErrors.fail()
                return null
            }
        }
        // Each base64url record uid is decoded to a ByteString in input order. An empty list still
        // builds a request with no uids, and that request is posted.
        val request = Records.GetRecordDataWithAccessInfoRequest.newBuilder()
            .setClientTime(params.clientTime)
            .addAllRecordUid(params.recordsUids.map { it.base64UrlToByteString() })
            .setRecordDetailsInclude(include)
            .build()
        return request
    }

    /**
     * The parsed response is handed back whole, with no field mapping. parseFrom throws if the
     * body is not a valid GetRecordDataWithAccessInfoResponse.
     */
    private fun toResult(response: RestResponse): GetRecordDetailsApi.GetRecordDetailsApiResult? =
        when (response) {
            is RestResponse.Success ->
                GetRecordDetailsApi.GetRecordDetailsApiResult.Success(
                    Records.GetRecordDataWithAccessInfoResponse.parseFrom(response.data)
                )
            is RestResponse.Failure -> GetRecordDetailsApi.GetRecordDetailsApiResult.Failure(response.error)
            else -> {
                InternalErrors.fail()
                null
            }
        }
}
