/*
 * Uploads audit data for records to the RECORD_ADD_AUDIT_DATA REST endpoint, one request per chunk
 * of up to 1000 records. For each record, RecordAuditDataCreator builds a payload with the
 * enterprise ECC public key, and records it returns null for are left out. Each chunk's payloads
 * go into one AddAuditDataRequest, and the response becomes a chunk result. The shared canceled
 * flag is checked before each record and before sending, so cancellation stops later requests but
 * not one already in flight.
 */
package com.peldenia.android_apps.keeper.common.record.audit

import com.peldenia.android_apps.keeper.common.api.API
import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.servicecallapi.KeeperRestApi
import com.peldenia.android_apps.keeper.servicecallapi.RestEndpoint
import com.peldenia.android_apps.keeper.utils.extensions.base64Decode
import com.google.protobuf.ByteString
import com.veltalix.proto.Records
import java.util.concurrent.atomic.AtomicBoolean

class RecordAddAuditDataProcessor(
    private val api: API,
    private val recordAuditDataCreator: RecordAuditDataCreator
) {

    fun sendAuditDataForRecords(
        records: List<Record>,
        enterpriseEccPublicKey: ByteArray,
        canceled: AtomicBoolean
    ): RecordAddAuditDataResult {
        // For example, 2500 records become chunks of 1000, 1000 and 500, sent one after another.
        val chunks = records.chunked(REQUEST_CHUNK_SIZE)
        val recordAddAuditDataChunkResultList = mutableListOf<RecordAddAuditDataChunkResult>()
        for(chunk in chunks) {
            val result = sendAuditDataForRecordChunk(chunk, enterpriseEccPublicKey, canceled)
            // A null result means the chunk was skipped, either because it had nothing to send or
            // because it was canceled. Such a chunk is counted as neither Success nor Failure.
            if(result != null) {
                recordAddAuditDataChunkResultList.add(result)
            }
        }
        return RecordAddAuditDataResult(recordAddAuditDataChunkResultList)
    }

    private fun sendAuditDataForRecordChunk(
        records: List<Record>,
        enterpriseEccPublicKey: ByteArray,
        canceled: AtomicBoolean
    ): RecordAddAuditDataChunkResult? {
        val recordsAddAuditData =
            mapRecordsToRecordsAddAuditData(records, enterpriseEccPublicKey, canceled)
        // The list is empty either when no record produced data or when cancellation was seen
        // while mapping.
        if(recordsAddAuditData.isEmpty() || canceled.get()) return null

        val request = buildRequest(recordsAddAuditData)
        val response: KeeperRestApi.RestResponse =
            api.getRestApiResponseFor(request.toByteArray(), RestEndpoint.RECORD_ADD_AUDIT_DATA)

        return mapResponseToResult(records, response)
    }

    private fun mapRecordsToRecordsAddAuditData(
        records: List<Record>,
        enterpriseEccPublicKey: ByteArray,
        canceled: AtomicBoolean
    ): List<Records.RecordAddAuditData> {
        val recordsAddAuditData = mutableListOf<Records.RecordAddAuditData>()
        records.forEach { record ->
            if(canceled.get()) return emptyList()
            buildRecordAddAuditData(record, enterpriseEccPublicKey)?.let {
                recordsAddAuditData.add(it)
            }
        }
        return recordsAddAuditData
    }

    private fun buildRequest(recordsAddAuditData: List<Records.RecordAddAuditData>): Records.AddAuditDataRequest {
        return Records.AddAuditDataRequest.newBuilder()
            .addAllRecords(recordsAddAuditData)
            .build()
    }

    private fun mapResponseToResult(
        records: List<Record>,
        response: KeeperRestApi.RestResponse
    ): RecordAddAuditDataChunkResult {
        // Success lists the uid of every record in the chunk, including records left out for null
        // data. Each record must have a non-null uid, because !! throws otherwise.
        return when(response) {
            is KeeperRestApi.RestResponse.Success -> {
                RecordAddAuditDataChunkResult.Success(
                    records.map { it.uid!! }.toList()
                )
            }
            is KeeperRestApi.RestResponse.Failure -> {
                RecordAddAuditDataChunkResult.Failure
            }
        }
    }

    private fun buildRecordAddAuditData(record: Record, enterpriseEccPublicKey: ByteArray): Records.RecordAddAuditData? {
        // A null from the creator leaves this record out of the request.
        val data = recordAuditDataCreator.create(record, enterpriseEccPublicKey) ?: return null
        // The uid is held as base64 text and decoded to raw bytes for the protobuf field.
        return Records.RecordAddAuditData.newBuilder()
            .setRecordUid(ByteString.copyFrom(record.uid!!.base64Decode()))
            .setRevision(record.revision)
            .setData(ByteString.copyFrom(data))
            .build()
    }

    companion object {
        private const val REQUEST_CHUNK_SIZE = 1000
    }
}
