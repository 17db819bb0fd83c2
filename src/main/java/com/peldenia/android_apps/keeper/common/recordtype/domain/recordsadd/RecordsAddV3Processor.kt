/*
 * Adds records to the server in batches, one protobuf request per batch, through the V3
 * records-add endpoint. recordsAdd passes the records to RecordsAddHelper, which does the batching
 * and calls buildAndRunRequest for each batch. For every record, that method finds the record's
 * first drive folder and folder key, builds a RecordAdd, sends the request and parses the reply.
 * It then hands the per-record results back through the helper. For each record the helper reports
 * as added, the record-to-folder link is written to the folder record repository. The folder key
 * cache is shared by every batch and call on the same instance, and its entries stay for the life
 * of the instance.
 */
package com.peldenia.android_apps.keeper.common.recordtype.domain.recordsadd

import com.peldenia.android_apps.keeper.common.api.API
import com.peldenia.android_apps.keeper.common.database.room.data.DbDriveFolderRecordCompositeKey
import com.peldenia.android_apps.keeper.common.database.room.repository.DriveFolderRecordRepository
import com.peldenia.android_apps.keeper.common.database.room.repository.DriveFolderRepository
import com.peldenia.android_apps.keeper.common.drive.DriveFolderRecordVo
import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.common.securityscore.SecurityScoreAndDataHelper
import com.peldenia.android_apps.keeper.servicecallapi.KeeperRestApi
import com.peldenia.android_apps.keeper.servicecallapi.RestEndpoint
import com.veltalix.proto.Folder
import com.veltalix.proto.Records
import com.veltalix.proto.api.record.v3.RecordAdd
import com.veltalix.proto.api.record.v3.RecordsAddRequest

/**
 * V3 batch record addition processor that uses records_add_v3 RPC.
 */
class RecordsAddV3Processor(
    private val recordsAddHelper: RecordsAddHelper,
    private val api: API,
    private val driveFolderRepository: DriveFolderRepository,
    private val driveFolderRecordRepository: DriveFolderRecordRepository,
    private val securityScoreAndDataHelper: SecurityScoreAndDataHelper
) {
    // Caches folder keys by folder uid so repeated lookups skip the repository
    private val folderKeyCache: MutableMap<String, ByteArray> = mutableMapOf()

    /**
     * Add records using the V3 batch API (records_add_v3).
     */
    fun recordsAdd(
        records: List<Record>,
        enterpriseEccPublicKey: ByteArray?
    ): List<RecordsAddProcessor.RecordAddResult> {
        // An empty list returns at once, so no batch is formed and no request is sent.
        if (records.isEmpty()) {
            return emptyList()
        }
        // RecordsAddHelper decides how the records are split. The lambda sends one request for
        // each batch it is given, with the same enterprise key.
        return recordsAddHelper.addRecordsInBatches(records, enterpriseEccPublicKey) { batch, key ->
            buildAndRunRequest(batch, key)
        }
    }

    /**
     * Because associate keys by uid, a repeated uid keeps only its last record. For input A, B, A
     * again, two RecordAdd entries are sent, and A is built from the later record.
     */
    private fun buildAndRunRequest(
        records: List<Record>,
        enterpriseEccPublicKey: ByteArray?
    ): List<RecordsAddProcessor.RecordAddResult> {
        val recordsAddById = records.associate { record ->
            record.uid to buildRecordAdd(
                record,
                resolveFolderKey(record.uid),
                enterpriseEccPublicKey
            )
        }

        // The map keeps the first-seen order of uids, so the request lists records in input order,
        // minus dropped duplicates.
        val recordsAddToSend = recordsAddById.values.toList()
        // The order is send, parse, then process. A transport failure becomes
        // RecordsAddResponse.Failure rather than an exception, but a malformed success body makes
        // parseFrom throw.
        return sendRequest(buildRequest(recordsAddToSend))
            .let { parseResponse(it) }
            .let { response ->
                processAuditResults(response, recordsAddById)
            }
    }

    /**
     * Records with no resolved folder are skipped. Otherwise one link, keyed by folder uid and
     * record uid, goes to syncRecords as single-element sets.
     */
    private fun storeFolderRecord(record: Record, folderUidAndKey: FolderUidAndKey?) {
        if (folderUidAndKey == null) {
            return
        }

        val recordUid = record.uid
        val folderRecord = DriveFolderRecordVo(
            folderUid = folderUidAndKey.uid,
            recordUid = recordUid
        )
        val folderRecordKey = DbDriveFolderRecordCompositeKey(
            folderUid = folderUidAndKey.uid,
            recordUid = recordUid
        )
        driveFolderRecordRepository.syncRecords(setOf(folderRecordKey), setOf(folderRecord))
    }

    /**
     * The map keys are exactly the uids that were sent, so only those are matched against the
     * response.
     */
    private fun processAuditResults(
        response: RecordsAddProcessor.RecordsAddResponse,
        recordsAddAuditsById: Map<String, RecordAdd>
    ): List<RecordsAddProcessor.RecordAddResult> {
        // Every record in the batch is handed to the response handler, with or without an audit,
        // so storeFolderRecord runs for each id that was added.
        return recordsAddHelper.processRecordsAddResponse(
            response = response,
            recordIdsToProcess = recordsAddAuditsById.keys,
            processOnSuccess = { record -> storeFolderRecord(record, resolveFolderKey(record.uid)) },
            // Nothing to do for records that failed to add
            processOnFailure = { _, _ -> }
        )
    }

    private fun sendRequest(request: RecordsAddRequest): KeeperRestApi.RestResponse {
        // The request is serialized to protobuf bytes and posted to the V3 records-add endpoint.
        return api.sendRestRequest(request.toByteArray(), RestEndpoint.RECORDS_ADD_V3)
    }

    /**
     * When the record has no resolved folder, the folder uid and secret key passed to the helper
     * are both null.
     */
    private fun buildRecordAdd(
        record: Record,
        folderUidAndKey: FolderUidAndKey?,
        enterpriseEccPublicKey: ByteArray?
    ): RecordAdd {
        val recordAddData = recordsAddHelper.buildRecordAddData(
            record = record,
            enterprisePublicKey = enterpriseEccPublicKey,
            folderUid = folderUidAndKey?.uid,
            secretEncryptionKey = folderUidAndKey?.key
        )

        val addRequestBuilder = RecordAdd.newBuilder()
            .setRecordUid(recordAddData.recordUid)
            .setRecordKeyEncryptedByOwnerKey(recordAddData.encryptedRecordKeyByDataKey)
            .setClientModifiedTime(recordAddData.clientModifiedTime)
            .setData(recordAddData.encryptedData)
            .setNonSharedData(recordAddData.encryptedNonSharedData)
            .setRecordKeyTypeValue(record.keyType.value)

        // Without a folder-key ciphertext, the record key field reuses the owner ciphertext and is
        // marked as user-key encrypted. With one, the folder ciphertext is sent and marked as
        // parent-key encrypted.
        if (recordAddData.encryptedRecordKeyByFolderKey == null) {
            addRequestBuilder.setRecordKey(recordAddData.encryptedRecordKeyByDataKey)
            addRequestBuilder.setRecordKeyEncryptedBy(Folder.FolderKeyEncryptionType.ENCRYPTED_BY_USER_KEY)
        } else {
            addRequestBuilder.setRecordKey(recordAddData.encryptedRecordKeyByFolderKey)
            addRequestBuilder.setRecordKeyEncryptedBy(Folder.FolderKeyEncryptionType.ENCRYPTED_BY_PARENT_KEY)
        }

        // Both security fields are set together, and only when the helper reports security data.
        if (recordAddData.hasSecurityData) {
            addRequestBuilder.setSecurityScoreData(recordAddData.encryptedSecurityScoreData)
            addRequestBuilder.setSecurityData(recordAddData.encryptedSecurityData)
        }

        recordAddData.folderUid?.let { addRequestBuilder.setFolderUid(it) }

        // File, address and card links all go into the same repeated record links field, in that
        // order. An empty list adds nothing.
        if (recordAddData.fileRecordLinks.isNotEmpty()) {
            addRequestBuilder.addAllRecordLinks(recordAddData.fileRecordLinks)
        }
        if (recordAddData.addressRecordLinks.isNotEmpty()) {
            addRequestBuilder.addAllRecordLinks(recordAddData.addressRecordLinks)
        }
        if (recordAddData.cardRecordLinks.isNotEmpty()) {
            addRequestBuilder.addAllRecordLinks(recordAddData.cardRecordLinks)
        }

        // The audit is optional and is left unset when the helper returns none.
        recordAddData.recordAudit?.let { addRequestBuilder.setAudit(it) }

        return addRequestBuilder.build()
    }

    private fun buildRequest(records: List<RecordAdd>): RecordsAddRequest {
        // Client time is read when the request is built, so once per batch.
        return RecordsAddRequest.newBuilder()
            .addAllRecords(records)
            .setClientTime(System.currentTimeMillis())
            .setSecurityDataKeyType(securityScoreAndDataHelper.recordKeyType)
            .build()
    }

    /**
     * Only a Success body is parsed, as a RecordsModifyResponse. A Failure carries no details into
     * the result.
     */
    private fun parseResponse(response: KeeperRestApi.RestResponse): RecordsAddProcessor.RecordsAddResponse {
        return when (response) {
            is KeeperRestApi.RestResponse.Success -> {
                val modifyResponse = Records.RecordsModifyResponse.parseFrom(response.body)
                RecordsAddProcessor.RecordsAddResponse.Success(response = modifyResponse)
            }
            is KeeperRestApi.RestResponse.Failure -> {
                RecordsAddProcessor.RecordsAddResponse.Failure
            }
        }
    }

    /**
     * Only the first folder uid linked to the record is used, and any others are ignored. A cached
     * key is returned without touching the folder repository.
     */
    private fun resolveFolderKey(recordUid: String): FolderUidAndKey? {
        val folderKeys = driveFolderRecordRepository.getRecordKeysByUid(recordUid)
        if (folderKeys.isEmpty()) {
            return null
        }

        val folderUid = folderKeys.firstOrNull() ?: return null

        val cachedFolderSecretKey = folderKeyCache[folderUid]
        if (cachedFolderSecretKey != null) {
            return FolderUidAndKey(uid = folderUid, key = cachedFolderSecretKey)
        }

        // If the folder data lookup returns null, the record is treated as having no folder.
        // Nothing is cached in that case, so the lookup repeats next time.
        val folderSecretKey = driveFolderRepository.getFolderData(folderUid) ?: return null
        folderKeyCache[folderUid] = folderSecretKey
        return FolderUidAndKey(uid = folderUid, key = folderSecretKey)
    }
}
