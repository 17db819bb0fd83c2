/*
 * Reverts one or more records to earlier revisions through the protobuf REST endpoint for record
 * reverts. Each requested record becomes one RecordRevert entry in a single RecordsRevertRequest.
 * The serialized bytes go to KeeperRestApi in one call, and the REST outcome maps to Success or to
 * a Failure carrying the response data.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.revertrecords

import com.peldenia.android_apps.keeper.servicecallapi.KeeperRestApi
import com.peldenia.android_apps.keeper.servicecallapi.RestEndpoint
import com.peldenia.android_apps.keeper.servicecallapi.revertrecords.RevertRecordsApi
import com.peldenia.android_apps.keeper.utils.extensions.byteString
import com.veltalix.proto.Records

import javax.inject.Inject

class DefaultRevertRecordsApi @Inject constructor(private val api: KeeperRestApi) : RevertRecordsApi {

  override fun revertRecords(recordsToRevert: Set<RevertRecordsApi.RecordToRevert>): RevertRecordsApi.RevertRecordsApiResult {
    val request = createRequest(recordsToRevert)
    // All records travel in one request, so there is one Success or Failure for the whole set. An
    // empty set still sends a request with no entries.
    return api.getRestApiResponseFor(request.toByteArray(), RestEndpoint.RECORDS_REVERT).let {
      createResponse(it)
    }
  }

  /**
   * Wraps the record in a one-element set so single and batch reverts share one path.
   */
  override fun revertRecord(recordToRevert: RevertRecordsApi.RecordToRevert): RevertRecordsApi.RevertRecordsApiResult {
    return revertRecords(setOf(recordToRevert))
  }

  private fun createRequest(recordsToUndelete: Set<RevertRecordsApi.RecordToRevert>): Records.RecordsRevertRequest {
    val builder = Records.RecordsRevertRequest.newBuilder()
    // Each entry pairs the record UID, as protobuf bytes, with the revision to restore.
    recordsToUndelete.forEach { undelete ->
      val recordRevert = Records.RecordRevert.newBuilder().apply {
        recordUid = undelete.recordUid.byteString()
        revertToRevision = undelete.revision
      }
      builder.addRecords(recordRevert)
    }

    return builder.build()
  }

  private fun createResponse(restResponse: KeeperRestApi.RestResponse): RevertRecordsApi.RevertRecordsApiResult {
    return when (restResponse) {
      is KeeperRestApi.RestResponse.Success -> RevertRecordsApi.RevertRecordsApiResult.Success
      is KeeperRestApi.RestResponse.Failure -> RevertRecordsApi.RevertRecordsApiResult.Failure(restResponse.data)
    }
  }
}
