/*
 * Prepares encrypted per-record payloads for record-add requests and turns the server's per-record
 * replies into local results and state changes. buildRecordAddData first ensures the record has a
 * key. It then encrypts that key for the owner and, optionally, for a folder, and encrypts the
 * normalized JSON of the typed record under the record key. It also attaches re-encrypted keys of
 * file, shared and linked records, plus optional audit and security-score data.
 * addRecordsInBatches sends records in chunks through a caller-supplied request function and
 * resends once any chunk members whose result is Retry. processRecordsAddResponse maps each status
 * to a result, saves the new revision, queues audits and hands denied records to a callback, then
 * writes success messages to the shared SyncHandlerObject.
 */
package com.peldenia.android_apps.keeper.common.recordtype.domain.recordsadd

import com.peldenia.android_apps.keeper.common.database.room.data.TypedRecord
import com.peldenia.android_apps.keeper.common.database.room.repository.FileRecordRepository
import com.peldenia.android_apps.keeper.common.database.room.repository.RecordToAuditRepository
import com.peldenia.android_apps.keeper.common.login.LoginStatus
import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.common.record.RecordDAO
import com.peldenia.android_apps.keeper.common.record.RecordDaoFacade
import com.peldenia.android_apps.keeper.common.record.RecordUtil
import com.peldenia.android_apps.keeper.common.record.audit.RecordAuditDataCreator
import com.peldenia.android_apps.keeper.common.record.getRevision
import com.peldenia.android_apps.keeper.common.recordtype.data.field.RecordTypeFieldUtils
import com.peldenia.android_apps.keeper.common.recordtype.data.typedrecord.TypedRecordSyncSerializer
import com.peldenia.android_apps.keeper.common.securityscore.SecurityScoreAndDataHelper
import com.peldenia.android_apps.keeper.common.util.encryption.GCMEncrypterCreator
import com.peldenia.android_apps.keeper.encryption.AbstractEncrypterFactory
import com.peldenia.android_apps.keeper.encryption.Encrypter
import com.peldenia.android_apps.keeper.encryption.KeyType
import com.peldenia.android_apps.keeper.localaccountapi.AccountType
import com.peldenia.android_apps.keeper.syncapi.RecordsAddResult
import com.peldenia.android_apps.keeper.syncapi.RecordsAddResultForRecord
import com.peldenia.android_apps.keeper.syncapi.SyncHandlerObject
import com.peldenia.android_apps.keeper.utils.extensions.bytesToUid
import com.peldenia.android_apps.keeper.utils.extensions.uidToBytes
import com.google.protobuf.ByteString
import com.veltalix.proto.Records.RecordAudit
import com.veltalix.proto.Records.RecordLink
import com.veltalix.proto.Records.RecordModifyResult
import com.veltalix.proto.Records.SecurityData
import com.veltalix.proto.Records.SecurityScoreData
import kotlinx.serialization.json.Json

/**
 * Builds the data for record-add requests and processes their responses.
 */
class RecordsAddHelper(
    private val recordToAuditRepository: RecordToAuditRepository,
    private val recordDaoFacade: RecordDaoFacade,
    private val loginStatus: LoginStatus,
    private val recordTypeFieldUtils: RecordTypeFieldUtils,
    private val fileRecordRepository: FileRecordRepository,
    private val recordAuditDataCreator: RecordAuditDataCreator,
    private val encrypterFactory: AbstractEncrypterFactory,
    private val securityScoreAndDataHelper: SecurityScoreAndDataHelper,
    private val gcmEncrypterCreator: GCMEncrypterCreator
) {

    /**
     * Results are appended in request order, so a retried record appears twice in the returned
     * list: once with its Retry result and once with the second attempt's result. Each chunk is
     * retried at most once, so records that get Retry again are not resent. Example: 2000 records
     * split into chunks of 999, 999 and 2, so buildAndRunRequest runs at least three times.
     */
    fun addRecordsInBatches(
        records: List<Record>,
        enterpriseEccPublicKey: ByteArray?,
        buildAndRunRequest: (List<Record>, ByteArray?) -> List<RecordsAddResultForRecord>
    ): List<RecordsAddResultForRecord> {
        if (records.isEmpty()) {
            return emptyList()
        }

        val combinedResults = mutableListOf<RecordsAddResultForRecord>()
        // Records are sent in batches of at most 999.
        val chunks = records.chunked(999)

        chunks.forEachIndexed { index, chunk ->
            val batchResponse = buildAndRunRequest(chunk, enterpriseEccPublicKey)
            combinedResults.addAll(batchResponse)

            // Must run after the chunk's response is received, because the retry set is taken only
            // from that chunk's results.
            val retryRecords = filterRetryRecords(chunk, batchResponse)
            if (retryRecords.isNotEmpty()) {
                combinedResults.addAll(buildAndRunRequest(retryRecords, enterpriseEccPublicKey))
            }
        }

        return combinedResults
    }

    /**
     * Returns null when the creator yields no audit data, and the record is then sent without an
     * audit. The audit version is always set to 0.
     */
    fun buildRecordAudit(record: Record, enterpriseEccPublicKey: ByteArray): RecordAudit? {
        val auditData = recordAuditDataCreator.createAuditData(record, enterpriseEccPublicKey) ?: return null
        return RecordAudit.newBuilder()
            .setVersion(0)
            .setData(ByteString.copyFrom(auditData))
            .build()
    }

    /**
     * Mutates its input: it may give the record a new key and key type, and serializeTypedRecord
     * normalizes the typed record in place before encoding.
     */
    fun buildRecordAddData(
        record: Record,
        enterpriseEccPublicKey: ByteArray?,
        folderUid: String?,
        folderKey: ByteArray?
    ): RecordAddData {
        val typedRecord = record.typedRecord

        // Only a record without a key gets a new one, tagged GCM_OWNER_DATA_KEY; an existing key
        // keeps its type. This must happen before getRecordEncrypter and the link builders, which
        // all encrypt with the record key.
        if (record.recordKey == null) {
            record.ensureRecordKey()
            record.setKeyType(KeyType.GCM_OWNER_DATA_KEY)
        }

        val encrypter = encrypterFactory.createEncrypter()
        val recordKeyEncrypter: Encrypter = RecordUtil.getRecordEncrypter(record)

        // File, shared and linked record keys are each encrypted under this record's key, not the
        // owner's key.
        val fileRecordLinks = buildFileRecordLinks(typedRecord, recordKeyEncrypter)
        val sharedRecordLinks = buildSharedRecordLinks(typedRecord, recordKeyEncrypter)
        val linkedRecordLinks = buildLinkedRecordLinks(typedRecord, recordKeyEncrypter)

        // The folder ciphertext is built only when both folderUid and folderKey are given. With a
        // uid but no key, the payload carries folderUid and a null folderKey.
        val folderKeyCiphertext = if (folderUid != null && folderKey != null) {
            gcmEncrypterCreator.createEncrypter(folderKey).encrypt(record.recordKey)
        } else null

        // The record key itself is encrypted with the factory encrypter, while the details, links
        // and score data use the record key encrypter.
        val cipherText = encrypter.encrypt(record.recordKey)
        val encryptedDetails = recordKeyEncrypter.encryptString(serializeTypedRecord(typedRecord))
        // The record's version is encrypted as text, which lets the key type travel alongside the
        // encrypted key.
        val encryptedRecordKeyType = encrypter.encryptVersion(record.version.toString())
        // Audit data is built only when an enterprise public key is supplied; otherwise audit is
        // null.
        val securityAudit = enterpriseEccPublicKey?.let { buildRecordAudit(record, it) }
        val folderUidByteString = folderUid?.let { ByteString.copyFrom(uidToBytes(it)) }

        val securityScoreDate: SecurityScoreData?
        val securityData: SecurityData?
        val passwordRecordExists: Boolean

        // When security scores are unsupported, both score objects are null and
        // passwordRecordExists is false. When they are supported, the flag is true only if both
        // the score JSON and the security data were built.
        if (AccountType.isSecurityScoreSupported()) {
            val securityScoreJSON = securityScoreAndDataHelper.buildPasswordScoreJson(record)
            securityScoreDate = securityScoreAndDataHelper.buildSecurityScoreData(securityScoreJSON, recordKeyEncrypter)
            securityData = securityScoreAndDataHelper.buildRecordSecurityData(record, getRevision(record), recordKeyEncrypter)
            passwordRecordExists = securityScoreJSON != null && securityData != null
        } else {
            passwordRecordExists = false
            securityScoreDate = null
            securityData = null
        }

        return RecordAddData(
            recordUid = ByteString.copyFrom(uidToBytes(record.uid)),
            folderUid = folderUidByteString,
            clientModifiedTime = record.clientModifiedTime.toLong(),
            folderKey = folderKeyCiphertext?.let { ByteString.copyFrom(it) },
            recordKey = ByteString.copyFrom(cipherText),
            data = ByteString.copyFrom(encryptedDetails),
            encryptedRecordKeyType = ByteString.copyFrom(encryptedRecordKeyType),
            fileRecordLinks = fileRecordLinks,
            sharedRecordLinks = sharedRecordLinks,
            linkedRecordLinks = linkedRecordLinks,
            audit = securityAudit,
            securityScoreData = securityScoreDate,
            securityData = securityData,
            passwordRecordExists = passwordRecordExists
        )
    }

    fun buildRecordLink(decodedUid: ByteArray, encryptedRecordKey: ByteArray): RecordLink {
        return RecordLink.newBuilder()
            .setRecordUid(ByteString.copyFrom(decodedUid))
            .setRecordKey(ByteString.copyFrom(encryptedRecordKey))
            .build()
    }

    /**
     * Links are built only for entries that getRecordMap returns, so uids it does not return are
     * dropped without error. The output order follows the map's iteration order, not recordUids.
     */
    fun buildRecordLinks(recordUids: List<String>, recordKeyEncrypter: Encrypter): List<RecordLink> {
        if (recordUids.isEmpty()) {
            return emptyList()
        }

        val recordMap = recordDaoFacade.getRecordMap(recordUids)
        return recordMap.map { (linkedRecordUid, linkedRecord) ->
            val decodedLinkedUid = uidToBytes(linkedRecordUid)
            val linkedEncryptedRecordKey = recordKeyEncrypter.encrypt(linkedRecord.recordKey)
            buildRecordLink(decodedLinkedUid, linkedEncryptedRecordKey)
        }
    }

    /**
     * Does nothing when userId is null, for example when no local user is logged in.
     */
    fun auditRecord(recordUid: String, userId: Int?) {
        userId?.let {
            auditRecordForUser(it, recordUid)
        }
    }

    fun auditRecordForUser(userId: Int, recordUid: String) {
        recordToAuditRepository.auditRecord(userId, recordUid)
    }

    /**
     * Matches each result uid against Record.recordUid and returns matching records in their input
     * order. The result is empty when no result is Retry.
     */
    fun filterRetryRecords(
        records: List<Record>,
        recordsAddResults: List<RecordsAddResultForRecord>
    ): List<Record> {
        val retryIds = recordsAddResults.filter { it.result is RecordsAddResult.Retry }
            .map { it.uid }
            .toSet()
        return if (retryIds.isNotEmpty()) {
            records.filter { retryIds.contains(it.recordUid) }
        } else {
            emptyList()
        }
    }

    fun buildSharedRecordLinks(typedRecord: TypedRecord, recordKeyEncrypter: Encrypter): List<RecordLink> {
        val sharedRecordUids = recordTypeFieldUtils.getSharedRecordUids(typedRecord, true)
        return buildRecordLinks(sharedRecordUids, recordKeyEncrypter)
    }

    fun buildLinkedRecordLinks(typedRecord: TypedRecord, recordKeyEncrypter: Encrypter): List<RecordLink> {
        val linkedRecordUids = recordTypeFieldUtils.getLinkedRecordUids(typedRecord, true)
        return buildRecordLinks(linkedRecordUids, recordKeyEncrypter)
    }

    fun getCurrentUserId(): Int? {
        return loginStatus.getLocalUser()?.userId
    }

    /**
     * Returns no links when no local user is logged in. File records the repository cannot find
     * for that user are skipped rather than failing the whole record.
     */
    fun buildFileRecordLinks(typedRecord: TypedRecord, recordKeyEncrypter: Encrypter): List<RecordLink> {
        val userId = getCurrentUserId() ?: return emptyList()
        val fileRecordUids = recordTypeFieldUtils.getFileRecordUids(typedRecord)
        if (fileRecordUids.isEmpty()) {
            return emptyList()
        }

        return fileRecordUids.mapNotNull { fileRecordUid ->
            val fileRecord = fileRecordRepository.getFileRecord(userId, fileRecordUid) ?: return@mapNotNull null
            val decodedFileRecordUid = uidToBytes(fileRecordUid)
            val encryptedFileKey = recordKeyEncrypter.encrypt(fileRecord.recordKey)
            buildRecordLink(decodedFileRecordUid, encryptedFileKey)
        }
    }

    /**
     * The three normalize calls change typedRecord in place before it is encoded with
     * TypedRecordSyncSerializer, so the caller's object is altered too.
     */
    fun serializeTypedRecord(typedRecord: TypedRecord): String {
        recordTypeFieldUtils.normalizeFields(typedRecord)
        recordTypeFieldUtils.normalizeLinks(typedRecord)
        recordTypeFieldUtils.normalizeFileLinks(typedRecord)
        return Json.encodeToString(TypedRecordSyncSerializer, typedRecord)
    }

    /**
     * Builds one line per Success result that carries a non-empty message, for example "quota low:
     * record uid = abc". It overwrites lastSyncEmail on every call, and writes an empty string
     * when no result has a message.
     */
    fun setSyncResultMessage(results: List<RecordsAddResultForRecord>) {
        var message = ""
        results.forEach { resultForRecord ->
            val result = resultForRecord.result
            if (result is RecordsAddResult.Success) {
                if (result.message?.isNotEmpty() == true) {
                    message += result.message + ": record uid = " + resultForRecord.uid + "\n"
                }
            }
        }

        SyncHandlerObject.lastSyncEmail = message
    }

    /**
     * A non-Success response or an empty records list returns an empty list and leaves
     * lastSyncEmail untouched. Statuses map only to Success or UnresolvableError here, never to
     * Retry.
     */
    fun processRecordsAddResponse(
        response: RecordsAddProcessor.RecordsAddResponse,
        recordUidsWithAudit: Set<String>,
        moveRecordToRoot: (Record) -> Unit,
        onRecordRevisionUpdated: (String, Long) -> Unit
    ): List<RecordsAddResultForRecord> {
        val results = mutableListOf<RecordsAddResultForRecord>()

        (response as? RecordsAddProcessor.RecordsAddResponse.Success)?.let { response ->
            val modifyResponse = response.modifyResponse

            if (modifyResponse.recordsList != null && modifyResponse.recordsList.isNotEmpty()) {
                // A single revision from the response is applied to every record that succeeded or
                // already existed.
                val revision = modifyResponse.revision
                val currentUserId = getCurrentUserId()

                modifyResponse.recordsList.forEach { protobufResponse ->
                    val protobufMessage = protobufResponse.message
                    val recordUidBytes = protobufResponse.recordUid.toByteArray()
                    val recordUid = bytesToUid(recordUidBytes)
                    // The local record is looked up for every entry but is used only for denied
                    // statuses. If it is not stored locally, moveRecordToRoot is not called.
                    val record = recordDaoFacade.getRecord(recordUid)

                    val recordResult: RecordsAddResult = when (protobufResponse.status) {
                        RecordModifyResult.RS_SUCCESS -> {
                            // The local record is saved with the new revision before the caller's
                            // callback runs, so the callback sees the updated state.
                            updateRecordRevision(recordUid, revision)
                            onRecordRevisionUpdated(recordUid, revision)

                            // Audits are queued only for uids the caller listed, and only when a
                            // user id was found, because auditRecord ignores a null id.
                            if (recordUidsWithAudit.contains(recordUid)) {
                                auditRecord(recordUid, currentUserId)
                            }
                            RecordsAddResult.Success(protobufMessage)
                        }
                        // An already-existing record counts as success and gets the new revision,
                        // but it is not audited.
                        RecordModifyResult.RS_RECORD_EXISTS -> {
                            updateRecordRevision(recordUid, revision)
                            onRecordRevisionUpdated(recordUid, revision)
                            RecordsAddResult.Success(protobufMessage)
                        }
                        // Both denied statuses move the local record, if present, via the caller's
                        // callback and are reported as unresolvable.
                        RecordModifyResult.RS_ACCESS_DENIED,
                        RecordModifyResult.RS_SHARE_DENIED -> {
                            record?.let { moveRecordToRoot(it) }
                            RecordsAddResult.UnresolvableError
                        }
                        RecordModifyResult.RS_OUT_OF_SYNC -> {
                            RecordsAddResult.UnresolvableError
                        }
                        else -> {
                            RecordsAddResult.UnresolvableError
                        }
                    }
                    results.add(
                        RecordsAddResultForRecord(
                            uid = recordUid,
                            result = recordResult
                        )
                    )
                }

                setSyncResultMessage(results)
            }
        }

        return results
    }

    /**
     * Does nothing if the record is not stored locally. Otherwise it clears the modified flag and
     * sets the revision, then saves with DoNotMarkRecordModified and Force.
     */
    fun updateRecordRevision(recordUid: String, newRevision: Long) {
        val record = recordDaoFacade.getRecord(recordUid) ?: return
        record.modified = false
        record.revision = newRevision
        recordDaoFacade.saveRecord(record, RecordDAO.Extra.Save, RecordDAO.RecordModified.DoNotMarkRecordModified, RecordDAO.Force.Force)
    }
}
