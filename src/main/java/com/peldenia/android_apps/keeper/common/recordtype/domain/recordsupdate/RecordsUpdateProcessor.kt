/*
 * Sends locally changed typed records and file records to the server in one batched records-update
 * request, then turns the server's per-record statuses into results. uploadRecords runs a fixed
 * pipeline. It pairs each record with the links to add or remove, encrypts each one into a
 * protobuf RecordUpdate, wraps them in one RecordsUpdateRequest, posts it to the records-update
 * endpoint, parses the reply and maps each status back to its record. For enterprise accounts
 * whose ECC public key can be fetched, an encrypted audit blob is attached to records whose uids
 * the audit repository lists. That same audit info later sets the audited flag on successful
 * results.
 */
package com.peldenia.android_apps.keeper.common.recordtype.domain.recordsupdate

import android.content.Context

import com.peldenia.android_apps.keeper.common.account.AccountTypeFacade
import com.peldenia.android_apps.keeper.common.api.API
import com.peldenia.android_apps.keeper.common.breachwatch.data.BreachWatchEnterprisePublicKeyResponse
import com.peldenia.android_apps.keeper.common.breachwatch.domain.BreachWatchEnterprisePublicKeyProcessor
import com.peldenia.android_apps.keeper.common.database.Database
import com.peldenia.android_apps.keeper.common.database.Settings
import com.peldenia.android_apps.keeper.common.database.room.KeeperDatabase
import com.peldenia.android_apps.keeper.common.database.room.data.TypedRecord
import com.peldenia.android_apps.keeper.common.database.room.repository.RecordToAuditRepository
import com.peldenia.android_apps.keeper.common.login.LoginStatus
import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.common.record.RecordUtil
import com.peldenia.android_apps.keeper.common.record.RecordVersion
import com.peldenia.android_apps.keeper.common.record.audit.RecordAuditCreator
import com.peldenia.android_apps.keeper.common.record.audit.RecordAuditDataCreator
import com.peldenia.android_apps.keeper.common.recordtype.RecordTypeLinkUtil
import com.peldenia.android_apps.keeper.common.recordtype.data.field.RecordTypeFieldUtils
import com.peldenia.android_apps.keeper.common.recordtype.data.typedrecord.TypedRecordSyncSerializer
import com.peldenia.android_apps.keeper.common.util.encryption.EciesCryptoHelper
import com.peldenia.android_apps.keeper.common.util.encryption.EncrypterFactory
import com.peldenia.android_apps.keeper.encryption.AbstractEncrypterFactory
import com.peldenia.android_apps.keeper.recordtypeapi.FileRecord
import com.peldenia.android_apps.keeper.servicecallapi.KeeperRestApi
import com.peldenia.android_apps.keeper.servicecallapi.RestEndpoint
import com.peldenia.android_apps.keeper.utils.extensions.base64Decode
import com.peldenia.android_apps.keeper.utils.extensions.base64Encode
import com.google.protobuf.ByteString
import com.veltalix.proto.Records

import io.requery.android.database.sqlite.SQLiteDatabase

import kotlin.jvm.JvmStatic
import kotlinx.serialization.json.Json

/**
 * All collaborators come through the constructor, and the companion newInstance wires the concrete
 * ones from a Context and an API. The class holds only vals and keeps no state between calls, so
 * each uploadRecords call stands alone.
 */
class RecordsUpdateProcessor(
    private val api: API,
    private val encrypterFactory: AbstractEncrypterFactory,
    private val recordLinkAggregator: RecordLinkAggregator,
    private val loginStatus: LoginStatus,
    private val accountTypeFacade: AccountTypeFacade,
    private val recordAuditDataCreator: RecordAuditDataCreator,
    private val enterprisePublicKeyProcessor: BreachWatchEnterprisePublicKeyProcessor,
    private val recordToAuditRepository: RecordToAuditRepository,
) {

    /**
     * Uploads a list of changes to the server.
     *
     * @param records the records to update on the server
     * @return a RecordsUpdateResult containing a status and the uid's of updated records
     */

    fun uploadRecords(records: List<RecordToUpdate>): RecordsUpdateResult {
        // An empty list returns before any login check, key fetch or network call.
        if (records.isEmpty()) {
            return RecordsUpdateResult.NoRecordsProvided
        }

        // Without a logged-in local user there is no id to look up links or audit uids, so nothing
        // is sent.
        val userId = getCurrentUserId() ?: return RecordsUpdateResult.UserNotLoggedIn
        // Built once, before the pipeline, because two stages use it: the audit blobs inside each
        // update and the audited flag on each successful result. It is null for non-enterprise
        // accounts or when the key can't be obtained, which turns auditing off for the whole
        // batch.
        val recordAuditInfo = createRecordAuditInfo(userId, getEnterpriseEccPublicKey())

        // Each stage's output is the next stage's input, and the order matters. Links must be
        // known before records are encrypted, all updates must exist before the single request is
        // built, and the reply can only be matched after the upload. The version map is built from
        // the original input list, not from the reply.
        return records
            .let { records -> getRecordLinks(userId, records) }
            .let { allRecords -> buildRecordUpdates(allRecords, recordAuditInfo) }
            .let { recordsToUpdate -> buildRecordsUpdateRequest(recordsToUpdate) }
            .let { recordsUpdateRequest -> uploadRecord(recordsUpdateRequest) }
            .let { response -> createResponse(response) }
            .let { updateResponse ->
                getRecordsModifyResults(
                    updateResponse,
                    recordAuditInfo,
                    mapUidsToRecordVersion(records)
                )
            }
    }

    /**
     * Lets each reply status, which carries only a uid, be tagged as a file record or a typed
     * record. A uid listed twice keeps the version of its last occurrence.
     */
    private fun mapUidsToRecordVersion(records: List<RecordToUpdate>): Map<String, RecordVersion> {
        val uidRecordVersionList = mutableMapOf<String, RecordVersion>()

        records.forEach { record ->
            when (record) {
                is RecordToUpdate.FileRecordToUpdate -> {
                    uidRecordVersionList[record.fileRecord.uid] = RecordVersion.FILE_RECORD
                }
                is RecordToUpdate.TypedRecordToUpdate -> {
                    // Typed records are required to have a uid, and a null uid throws
                    // NullPointerException at this !!.
                    val recordUid = record.record.uid!!
                    uidRecordVersionList[recordUid] = RecordVersion.TYPED_RECORD
                }
            }
        }

        return uidRecordVersionList
    }

    private fun uploadRecord(
        recordsUpdateRequest: Records.RecordsUpdateRequest
    ): KeeperRestApi.RestResponse {
        // The request travels as raw protobuf bytes, and the returned RestResponse is either
        // Success carrying the reply bytes or Failure.
        return api.getRestApiResponseFor(
            recordsUpdateRequest.toByteArray(),
            RestEndpoint.RECORDS_UPDATE
        )
    }

    private fun createResponse(
        response: KeeperRestApi.RestResponse
    ): RecordsUpdateResponse {
        return when (response) {
            is KeeperRestApi.RestResponse.Success -> {
                // Success bytes are parsed as a RecordsModifyResponse, and protobuf's parseFrom
                // throws on malformed bytes rather than producing Failure.
                val recordsModifyResponse: Records.RecordsModifyResponse =
                    Records.RecordsModifyResponse.parseFrom(response.data)
                RecordsUpdateResponse.Success(recordsModifyResponse)
            }
            is KeeperRestApi.RestResponse.Failure -> {
                // Any transport or server failure collapses to one Failure with no per-record
                // detail.
                RecordsUpdateResponse.Failure
            }
        }
    }

    private fun getRecordsModifyResults(
        updateResponse: RecordsUpdateResponse,
        recordAuditInfo: RecordAuditInfo?,
        recordUidVersionMap: Map<String, RecordVersion>
    ): RecordsUpdateResult {
        return if (updateResponse is RecordsUpdateResponse.Success) {
            // The server returns uids as raw bytes. Base64-encoding them restores the string form
            // used as keys in recordUidVersionMap, because the request decoded those same strings
            // into the bytes it sent. Example: three statuses RS_SUCCESS, RS_OUT_OF_SYNC and one
            // not listed below give a list of two results, Success and OutOfSync, and mapNotNull
            // drops the third.
            val recordModifyResults: List<RecordUpdateModifyResult> =
                updateResponse.recordsModifyResponse.recordsList
                    .mapNotNull { status: Records.RecordModifyStatus ->
                        val uid: String = status.recordUid.toByteArray().base64Encode()
                        when (status.status) {
                            Records.RecordModifyResult.RS_SUCCESS -> {
                                // Only successes report audited, which is true when the uid was in
                                // this batch's audit list. Every branch looks up the version with
                                // !!, so each uid in the reply is expected to be one sent in this
                                // request.
                                RecordUpdateModifyResult.Success(
                                    uid,
                                    status.message,
                                    auditingRecord(recordAuditInfo, uid),
                                    recordUidVersionMap[uid]!!
                                )
                            }
                            Records.RecordModifyResult.RS_ACCESS_DENIED -> {
                                RecordUpdateModifyResult.AccessDenied(
                                    uid,
                                    status.message,
                                    recordUidVersionMap[uid]!!
                                )
                            }
                            Records.RecordModifyResult.RS_OUT_OF_SYNC -> {
                                RecordUpdateModifyResult.OutOfSync(
                                    uid,
                                    status.message,
                                    recordUidVersionMap[uid]!!
                                )
                            }
                            Records.RecordModifyResult.RS_SHARE_DENIED -> {
                                RecordUpdateModifyResult.ShareDenied(
                                    uid,
                                    status.message,
                                    recordUidVersionMap[uid]!!
                                )
                            }
                            Records.RecordModifyResult.RS_OLD_RECORD_VERSION_TYPE -> {
                                RecordUpdateModifyResult.OldRecordVersionType(
                                    uid,
                                    status.message,
                                    recordUidVersionMap[uid]!!
                                )
                            }
                            else -> {
                                // Statuses outside these five are dropped rather than failing the
                                // batch.
                                null
                            }
                        }
                    }
            // The revision comes from the reply as a whole, not from any single record.
            RecordsUpdateResult.Success(
                updateResponse.recordsModifyResponse.revision,
                recordModifyResults
            )
        } else {
            // A failed upload yields no per-record results at all.
            RecordsUpdateResult.Failure
        }
    }

    /**
     * Output order matches input order, with one RecordUpdate per record; the overload is chosen
     * by the sealed subtype.
     */
    private fun buildRecordUpdates(records: List<RecordAndRecordLinks>, recordAuditInfo: RecordAuditInfo?): List<Records.RecordUpdate> {
        return records.map { recordAndLinks ->
            when (recordAndLinks) {
                is RecordAndRecordLinks.TypedRecordAndRecordLinks -> buildRecordUpdate(recordAndLinks, recordAuditInfo)
                is RecordAndRecordLinks.FileRecordNoLinks -> buildRecordUpdate(recordAndLinks)
            }
        }
    }

    private fun buildRecordUpdate(recordAndLinks: RecordAndRecordLinks.TypedRecordAndRecordLinks, recordAuditInfo: RecordAuditInfo?): Records.RecordUpdate {
        val (record, linksToUpdate) = recordAndLinks
        var recordBytes = byteArrayOf()

        // Non-shared data is encrypted with the factory's data-key GCM encrypter, while the shared
        // record data uses the record's own record-type encrypter, so the two parts are protected
        // by different keys.
        val registeredSharedKey = encrypterFactory.dataKeyGCMEncrypter
        RecordUtil.getRecordTypeEncrypter(record).apply {
            // typedRecord must be non-null here; getRecordTypeJsonData converts and serializes it
            // to JSON before encryption.
            recordBytes = this.encryptTypedString(getRecordTypeJsonData(record.typedRecord!!))
        }
        // nonSharedData is turned into text with toString before it is encrypted.
        val encryptedNonSharedBytes = registeredSharedKey.encryptString(record.nonSharedData.toString())
        // Uids are held as base64 strings, but the wire format takes raw bytes.
        val uidBytes = record.uid!!.base64Decode()

        val builder = Records.RecordUpdate.newBuilder()
            .setRecordUid(ByteString.copyFrom(uidBytes))
            .setClientModifiedTime(record.clientModifiedTime.toLong())
            .setRevision(record.revision)
            .setData(ByteString.copyFrom(recordBytes))
            .setNonSharedData(ByteString.copyFrom(encryptedNonSharedBytes))

        // Links to add were already built and encrypted in getRecordLinks, while links to remove
        // are sent only as decoded uid bytes.
        linksToUpdate.addRecordLinks.forEach { recordLink ->
            builder.addRecordLinksAdd(recordLink)
        }

        linksToUpdate.removeLinkUids.forEach { linkUid ->
            builder.addRecordLinksRemove(ByteString.copyFrom(linkUid.base64Decode()))
        }
        // The audit field stays unset when auditing doesn't apply to this record or the creator
        // returns null.
        val recordAudit = buildRecordAuditForRecord(recordAuditInfo, record)
        recordAudit?.let {
            builder.setAudit(it)
        }

        val recordsUpdate = builder.build()

        return recordsUpdate
    }

    private fun buildRecordAuditForRecord(
        recordAuditInfo: RecordAuditInfo?,
        record: Record
    ): Records.RecordAudit? {
        // Two gates apply: auditing is on for the batch, and this record's uid is in the audit
        // list.
        if (recordAuditInfo == null || !auditingRecord(recordAuditInfo, record.uid!!)) {
            return null
        }

        // A null from the creator skips the audit for this record, but the record itself is still
        // uploaded.
        val recordAuditData =
            recordAuditDataCreator.create(record, recordAuditInfo.enterpriseEccPublicKey) ?: return null

        // The audit is tagged version 0 and carries the creator's bytes unchanged.
        return Records.RecordAudit.newBuilder()
            .setVersion(0)
            .setData(ByteString.copyFrom(recordAuditData))
            .build()
    }

    /**
     * File records carry no non-shared data, links or audit, and are encrypted with an encrypter
     * built from the file record's own recordKey.
     */
    private fun buildRecordUpdate(recordAndLinks: RecordAndRecordLinks.FileRecordNoLinks): Records.RecordUpdate {
        val (fileRecord) = recordAndLinks
        var recordBytes = byteArrayOf()

        RecordUtil.getRecordTypeEncrypter(fileRecord.recordKey).apply {
            recordBytes = this.encryptTypedString(fileRecord.data.toString())
        }

        val uidBytes = fileRecord.uid.base64Decode()
        // Typed records send their own clientModifiedTime, but a file record is stamped with the
        // current device time.
        val fileRecordUpdate = Records.RecordUpdate.newBuilder()
            .setRecordUid(ByteString.copyFrom(uidBytes))
            .setClientModifiedTime(System.currentTimeMillis())
            .setRevision(fileRecord.revision)
            .setData(ByteString.copyFrom(recordBytes))
            .build()

        return fileRecordUpdate
    }

    /**
     * Only typed records get links looked up, and file records are wrapped with none. The map also
     * converts the input kinds to the internal pair types, keeping the input order.
     */
    private fun getRecordLinks(userId: Int, records: List<RecordToUpdate>): List<RecordAndRecordLinks> {
        return records.map { record ->
            when (record) {
                is RecordToUpdate.FileRecordToUpdate -> RecordAndRecordLinks.FileRecordNoLinks(record.fileRecord)
                is RecordToUpdate.TypedRecordToUpdate -> {
                    val addRecordLinks = getRecordLinks(userId, record)
                    RecordAndRecordLinks.TypedRecordAndRecordLinks(record.record, addRecordLinks)
                }
            }
        }
    }

    private fun getRecordLinks(userId: Int, recordToUpdate: RecordToUpdate.TypedRecordToUpdate): AddAndRemoveRecordLinks {
        val recordUid = recordToUpdate.record.uid!!
        val record = recordToUpdate.record
        // The aggregator reports, for this user and record uid, which linked records to add and
        // which link uids to remove.
        val recordLinksToUpdate = recordLinkAggregator.getRecordChangeLinks(userId, recordUid)
        val recordTypeEncrypter = RecordUtil.getRecordTypeEncrypter(record)

        // Each linked record's plain key is encrypted with this record's record-type encrypter, so
        // the linked key travels wrapped by the parent record.
        val recordLinksToAdd = recordLinksToUpdate.recordLinksAdd.mapNotNull { recordLinkToAdd ->
            val encryptedRecordKey = recordTypeEncrypter.encrypt(recordLinkToAdd.unencryptedRecordKey)
            val recordUidBytes = recordLinkToAdd.recordUid.base64Decode()

            Records.RecordLink.newBuilder()
                .setRecordUid(ByteString.copyFrom(recordUidBytes))
                .setRecordKey(ByteString.copyFrom(encryptedRecordKey))
                .build()
        }

        // Removals stay as base64 uid strings and are decoded only in buildRecordUpdate.
        return AddAndRemoveRecordLinks(recordLinksToAdd, recordLinksToUpdate.recordLinksRemove.toList())
    }

    private fun getCurrentUserId(): Int? {
        // This is null when no local user is logged in, which uploadRecords turns into
        // UserNotLoggedIn.
        return loginStatus.localUser?.id
    }

    private fun buildRecordsUpdateRequest(
        recordsToUpdate: List<Records.RecordUpdate>
    ): Records.RecordsUpdateRequest {
        // clientTime is the device time when the request is built, and is separate from each
        // record's clientModifiedTime.
        val recordsUpdateRequest = Records.RecordsUpdateRequest.newBuilder()
            .addAllRecords(recordsToUpdate)
            .setClientTime(System.currentTimeMillis())
            .build()

        return recordsUpdateRequest
    }

    /**
     * Both convert calls run on the record before Json.encodeToString with
     * TypedRecordSyncSerializer produces the text that gets encrypted.
     */
    private fun getRecordTypeJsonData(record: TypedRecord): String {
        val recordTypeJsonHandler = RecordTypeFieldUtils(RecordTypeLinkUtil.newInstance())
        recordTypeJsonHandler.convertUnknownFields(record)
        recordTypeJsonHandler.convertMultipleData(record)
        return Json.encodeToString(TypedRecordSyncSerializer, record)
    }

    private fun logRecordCount(records: List<RecordToUpdate>, location: String) {
    }

    /**
     * A missing key means no auditing, and the repository is queried only when a key exists.
     */
    private fun createRecordAuditInfo(userId: Int, enterpriseEccPublicKey: ByteArray?): RecordAuditInfo? {
        if (enterpriseEccPublicKey == null) {
            return null
        }

        val uidsToAudit = recordToAuditRepository.getRecordUidsToAudit(userId)

        return RecordAuditInfo(enterpriseEccPublicKey, uidsToAudit)
    }

    private fun getEnterpriseEccPublicKey(): ByteArray? {
        // Non-enterprise accounts skip the key request entirely.
        if (!accountTypeFacade.isEnterpriseAccount()) {
            return null
        }

        // blockingFirst blocks the calling thread until the key processor emits its first result.
        val enterprisePublicKeyResult =
            enterprisePublicKeyProcessor.getEnterprisePublicKey().blockingFirst()
        // A non-Success response disables auditing for this upload instead of failing it.
        if (enterprisePublicKeyResult !is BreachWatchEnterprisePublicKeyResponse.Success) {
            return null
        }

        return enterprisePublicKeyResult.enterprisePublicKeys.enterpriseECCPublicKey
    }

    /**
     * Both the per-record audit builder and the reply mapping use this check. The audited flag
     * therefore reflects whether an audit was requested for the uid, not whether the creator
     * produced audit bytes.
     */
    private fun auditingRecord(recordAuditInfo: RecordAuditInfo?, recordUid: String): Boolean {
        if (recordAuditInfo == null) {
            return false
        }

        return recordAuditInfo.uidsToAudit.contains(recordUid)
    }

    /**
     * Holds the enterprise key and the uids chosen for auditing, for one upload call.
     */
    private class RecordAuditInfo(val enterpriseEccPublicKey: ByteArray, val uidsToAudit: List<String>)

    private data class AddAndRemoveRecordLinks(val addRecordLinks: List<Records.RecordLink>, val removeLinkUids: List<String>)

    /**
     * Outcome of the network step, before the per-record statuses are read.
     */
    private sealed class RecordsUpdateResponse {
        class Success(val recordsModifyResponse: Records.RecordsModifyResponse) : RecordsUpdateResponse()
        object Failure : RecordsUpdateResponse()
    }

    /**
     * Pairs each input record with what its update needs; only typed records carry links.
     */
    private sealed class RecordAndRecordLinks {
        data class TypedRecordAndRecordLinks(val record: Record, val addAndRemoveRecordLinks: AddAndRemoveRecordLinks) : RecordAndRecordLinks()
        data class FileRecordNoLinks(val fileRecord: FileRecord) : RecordAndRecordLinks()
    }

    /**
     * Public outcome of uploadRecords, and only Success carries data.
     */
    sealed class RecordsUpdateResult {
        data class Success(val revision: Long, val modifyResults: List<RecordUpdateModifyResult>) : RecordsUpdateResult()
        object Failure : RecordsUpdateResult()
        object NoRecordsProvided : RecordsUpdateResult()
        object UserNotLoggedIn : RecordsUpdateResult()

        /**
         * The object subtypes print as their simple class name, e.g. NoRecordsProvided.
         */
        override fun toString(): String {
            return this.javaClass.simpleName
        }
    }

    /**
     * Holds one entry per reply status that the processor recognizes, with recordVersion taken
     * from the input list rather than the reply.
     */
    sealed class RecordUpdateModifyResult {
        abstract val recordUid: String
        abstract val message: String
        abstract val recordVersion: RecordVersion

        data class Success(
            override val recordUid: String,
            override val message: String,
            val audited: Boolean,
            override val recordVersion: RecordVersion,
        ) : RecordUpdateModifyResult()

        data class AccessDenied(
            override val recordUid: String,
            override val message: String,
            override val recordVersion: RecordVersion,
        ) : RecordUpdateModifyResult()
        data class OutOfSync(
            override val recordUid: String,
            override val message: String,
            override val recordVersion: RecordVersion,
        ) : RecordUpdateModifyResult()
        data class ShareDenied(
            override val recordUid: String,
            override val message: String,
            override val recordVersion: RecordVersion,
        ) : RecordUpdateModifyResult()
        data class OldRecordVersionType(
            override val recordUid: String,
            override val message: String,
            override val recordVersion: RecordVersion,
        ) : RecordUpdateModifyResult()
    }

    /**
     * The two kinds of input uploadRecords accepts; a TypedRecordToUpdate's record needs a
     * non-null uid and typedRecord.
     */
    sealed class RecordToUpdate {
        data class TypedRecordToUpdate(val record: Record) : RecordToUpdate()
        data class FileRecordToUpdate(val fileRecord: FileRecord) : RecordToUpdate()
    }

    companion object {
        /**
         * Builds the production set of collaborators from a Context and an API.
         */
        @JvmStatic
        fun newInstance(context: Context, api: API): RecordsUpdateProcessor {
            val encrypterFactory: AbstractEncrypterFactory = EncrypterFactory
            // The database handle may be null and is passed to Settings as is.
            val database: SQLiteDatabase? = Database.getDB(context)
            val settings = Settings(database, encrypterFactory)
            val breachWatchEnterprisePublicKeyProcessor = BreachWatchEnterprisePublicKeyProcessor(api, settings)
            val utils = RecordTypeLinkUtil.newInstance()
            val recordLinkAggregator = RecordLinkAggregator.newInstance(context)
            val loginStatus = LoginStatus.INSTANCE
            val accountTypeFacade = AccountTypeFacade()
            val recordTypeFieldUtils = RecordTypeFieldUtils(utils)
            // The audit data creator gets a RecordTypeFieldUtils built on the link util instance
            // created above.
            val recordAuditDataCreator = RecordAuditDataCreator(RecordAuditCreator(recordTypeFieldUtils), EciesCryptoHelper())
            val recordToAuditRepository = RecordToAuditRepository(KeeperDatabase.INSTANCE)
            return RecordsUpdateProcessor(
                api,
                encrypterFactory,
                recordLinkAggregator,
                loginStatus,
                accountTypeFacade,
                recordAuditDataCreator,
                breachWatchEnterprisePublicKeyProcessor,
                recordToAuditRepository,
            )
        }
    }
}
