/*
 * Transfers ownership of records to other users. Each TransferEntry becomes a
 * Records.TransferRecord with a normalised username, the decoded UID and the supplied key, and all
 * of them are posted in one request. On success, every per-record status the server returns is
 * mapped into a TransferStatus, so a call can succeed overall while single records report their
 * own status. A failure returns the raw error JSON.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.record

import com.peldenia.android_apps.keeper.servicecallapi.KeeperRestApi
import com.peldenia.android_apps.keeper.servicecallapi.RestEndpoint
import com.peldenia.android_apps.keeper.servicecallapi.record.RecordOwnershipTransferApi
import com.peldenia.android_apps.keeper.utils.extensions.decodeUid
import com.peldenia.android_apps.keeper.utils.extensions.encodeUid
import com.google.protobuf.ByteString
import com.veltalix.proto.Records

class DefaultRecordOwnershipTransferApi(private val api: KeeperRestApi) : RecordOwnershipTransferApi {

    override fun transferRecords(request: RecordOwnershipTransferApi.TransferRequest): RecordOwnershipTransferApi.TransferResult {

        val serverRequest = Records.RecordsOnwershipTransferRequest.newBuilder()
            .addAllTransferRecords(request.entries.map { buildTransferRecord(it) })
            .build()

        return when (val response = api.post(serverRequest.toByteArray(), RestEndpoint.RECORDS_OWNERSHIP_TRANSFER)) {
            is KeeperRestApi.RestResponse.Success ->
                RecordOwnershipTransferApi.TransferResult.ApiSuccess(
                    Records.RecordsOnwershipTransferResponse
                        .parseFrom(response.body).transferRecordStatusList
                        .map { it.mapTransferStatus() }
                )
            is KeeperRestApi.RestResponse.Failure ->
                RecordOwnershipTransferApi.TransferResult.ApiFailure(response.json)
        }
    }

    private fun buildTransferRecord(it: RecordOwnershipTransferApi.TransferEntry): Records.TransferRecord =
        Records.TransferRecord
            .newBuilder()
            .setUsername(it.username.trim().lowercase())
            .setRecordUid(ByteString.copyFrom(it.recordUid.decodeUid()))
            .setRecordKey(ByteString.copyFrom(it.recordKey))
            .setUseEccKey(it.useEccKey)
            .build()

    private fun Records.TransferRecordStatus.mapTransferStatus(): RecordOwnershipTransferApi.TransferStatus =
        RecordOwnershipTransferApi.TransferStatus(
            recordUid = recordUid.toByteArray().encodeUid(),
            username = username,
            status = status,
            message = message.ifEmpty { null }
        )
}
