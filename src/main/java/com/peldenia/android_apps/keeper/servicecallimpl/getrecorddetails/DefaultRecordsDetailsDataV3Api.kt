/*
 * Fetches v3 record data for a list of base64url record uids from RECORDS_DETAILS_DATA_V3. A
 * success is parsed into a RecordDataResponse and reduced to its data entries plus the uids the
 * server listed as forbidden. A REST error becomes a Failure.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.getrecorddetails

import com.peldenia.android_apps.keeper.servicecallapi.KeeperRestApi
import com.peldenia.android_apps.keeper.servicecallapi.KeeperRestApi.RestResponse
import com.peldenia.android_apps.keeper.servicecallapi.RestEndpoint
import com.peldenia.android_apps.keeper.servicecallapi.getrecorddetails.RecordsDetailsDataV3Api
import com.peldenia.android_apps.keeper.utils.extensions.base64UrlToByteString
import com.peldenia.android_apps.keeper.utils.extensions.bytesToBase64Url
import com.veltalix.proto.api.record.v3.details.RecordDataRequest
import com.veltalix.proto.api.record.v3.details.RecordDataResponse
import errors.InternalErrors

class DefaultRecordsDetailsDataV3Api(
    private val restApi: KeeperRestApi
) : RecordsDetailsDataV3Api {

    override fun getRecordsDetails(params: RecordsDetailsDataV3Api.Params): RecordsDetailsDataV3Api.Result {
        val request = RecordDataRequest.newBuilder()
            .addAllRecordUids(params.recordUids.map { it.base64UrlToByteString() })
            .setClientTime(params.clientTime)
            .build()

        return when (val restResponse = restApi.post(request.toByteArray(), RestEndpoint.RECORDS_DETAILS_DATA_V3)) {
            is RestResponse.Success -> {
                // Data entries stay protobuf messages, while forbidden uids are re-encoded as
                // base64url so they match the form of params.recordUids.
                val response = RecordDataResponse.parseFrom(restResponse.data)
                RecordsDetailsDataV3Api.Result.Success(
                    response.dataList,
                    response.forbiddenRecordsList.map { it.bytesToBase64Url() }
                )
            }
            is RestResponse.Failure -> RecordsDetailsDataV3Api.Result.Failure(restResponse.error)
            else -> {
                // Other RestResponse kinds are reported by a throw.
                InternalErrors.fail()
                // If InternalErrors.fail() returns, this null reaches the !! below and throws a
                // NullPointerException.
                null
            }
        }!!
    }
}
