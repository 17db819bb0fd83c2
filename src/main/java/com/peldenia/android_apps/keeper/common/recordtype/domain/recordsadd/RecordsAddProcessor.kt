/*
 * Uploads one locally created record to the server's records-add endpoint and applies the server's
 * answer to local storage. recordsAdd drives buildAndRunRequest, which runs these steps in order:
 * it resolves the record's folder placement, encrypts the record key, the typed data and the
 * non-shared data, and attaches links to referenced file, address and card records. It can also
 * add an enterprise audit block. It then sends the protobuf request and passes the parsed reply to
 * processResponse. On success, or when the record already exists, the returned revision is written
 * to the record and its folder entries; on share or access denial a shared-folder placement is
 * removed.
 */
package com.peldenia.android_apps.keeper.common.recordtype.domain.recordsadd

import android.util.Base64

import com.peldenia.android_apps.keeper.common.api.API
import com.peldenia.android_apps.keeper.common.database.room.data.TypedRecord
import com.peldenia.android_apps.keeper.common.database.room.repository.FileRecordRepository
import com.peldenia.android_apps.keeper.common.database.room.repository.RecordToAuditRepository
import com.peldenia.android_apps.keeper.common.login.LoginStatus
import com.peldenia.android_apps.keeper.common.record.FolderInfoHelper
import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.common.record.RecordDAO
import com.peldenia.android_apps.keeper.common.record.RecordDaoFacade
import com.peldenia.android_apps.keeper.common.record.RecordUtil
import com.peldenia.android_apps.keeper.common.record.audit.RecordAuditDataCreator
import com.peldenia.android_apps.keeper.common.recordtype.data.field.RecordTypeFieldUtils
import com.peldenia.android_apps.keeper.common.recordtype.data.typedrecord.TypedRecordSyncSerializer
import com.peldenia.android_apps.keeper.common.sharing.folders.SharedFolderService
import com.peldenia.android_apps.keeper.common.subfolders.data.FolderType
import com.peldenia.android_apps.keeper.common.subfolders.data.SharedFolderFolderRecordVo
import com.peldenia.android_apps.keeper.common.subfolders.data.UserFolderRecordVo
import com.peldenia.android_apps.keeper.common.subfolders.data.source.SubfolderRepository
import com.peldenia.android_apps.keeper.common.subfolders.data.source.SubfolderSyncRepository
import com.peldenia.android_apps.keeper.common.subfolders.sync.recordadd.RecordAddFolderInfo
import com.peldenia.android_apps.keeper.common.subfolders.sync.recordadd.RecordAddProcessor
import com.peldenia.android_apps.keeper.common.subfolders.sync.recordadd.RecordAddProcessor.RecordAddProcessorResult
import com.peldenia.android_apps.keeper.common.subfolders.sync.recordadd.RecordAddProcessor.RecordAddProcessorResult.UnresolvableError
import com.peldenia.android_apps.keeper.common.subfolders.sync.recordadd.RecordAddProcessor.RecordAddProcessorResult.Success as SUCCESS
import com.peldenia.android_apps.keeper.common.sync.SyncHandler
import com.peldenia.android_apps.keeper.common.util.encryption.GCMEncrypterCreator
import com.peldenia.android_apps.keeper.encryption.AbstractEncrypterFactory
import com.peldenia.android_apps.keeper.encryption.Encrypter
import com.peldenia.android_apps.keeper.servicecallapi.KeeperRestApi
import com.peldenia.android_apps.keeper.servicecallapi.RestEndpoint
import com.peldenia.android_apps.keeper.utils.extensions.base64Decode
import com.google.protobuf.ByteString
import com.veltalix.proto.Records
import com.veltalix.proto.Records.RecordAdd
import com.veltalix.proto.Records.RecordAudit
import com.veltalix.proto.Records.RecordFolderType
import com.veltalix.proto.Records.RecordLink
import com.veltalix.proto.Records.RecordModifyResult.RS_ACCESS_DENIED
import com.veltalix.proto.Records.RecordModifyResult.RS_OUT_OF_SYNC
import com.veltalix.proto.Records.RecordModifyResult.RS_RECORD_EXISTS
import com.veltalix.proto.Records.RecordModifyResult.RS_SHARE_DENIED
import com.veltalix.proto.Records.RecordModifyResult.RS_SUCCESS
import com.veltalix.proto.Records.RecordsAddRequest

import kotlinx.serialization.json.Json

/**
 * Keeps no mutable state of its own; every call reads folder info, keys and login state from the
 * injected collaborators, so each attempt builds a fresh request.
 */
class RecordsAddProcessor(
    private val recordDaoFacade: RecordDaoFacade,
    private val api: API,
    private val subfolderRepository: SubfolderRepository,
    private val subfolderSyncRepository: SubfolderSyncRepository,
    private val sharedFolderService: SharedFolderService,
    private val recordAddFolderHelper: FolderInfoHelper,
    private val encrypter: AbstractEncrypterFactory,
    private val recordTypeFieldUtils: RecordTypeFieldUtils,
    private val loginStatus: LoginStatus,
    private val fileRecordRepository: FileRecordRepository,
    private val gcmEncrypterCreator: GCMEncrypterCreator,
    private val recordAuditDataCreator: RecordAuditDataCreator,
    private val recordToAuditRepository: RecordToAuditRepository
) {

    /**
     * Makes at most two attempts: a Retry result from the first causes exactly one rebuilt
     * request, and whatever the second attempt returns is final, even another Retry. The success
     * message is published only after the final attempt.
     */
    fun recordsAdd(record: Record, enterpriseEccPublicKey: ByteArray?): RecordAddProcessorResult {
        var result = buildAndRunRequest(record, enterpriseEccPublicKey)

        if (result == RecordAddProcessor.RecordAddProcessorResult.Retry) {
            result = buildAndRunRequest(record, enterpriseEccPublicKey)
        }

        if (result is SUCCESS) {
            // A SUCCESS with a null message makes no SyncHandler call at all.
            result.message?.let { handleSuccessMessage(it) }
        }
        return result
    }

    private fun buildAndRunRequest(
        record: Record,
        enterpriseEccPublicKey: ByteArray?
    ): RecordAddProcessorResult {
        // Null means no folder info was found, which is as unresolvable as INVALID.
        val recordAddFolderInfo = getFolderInfoForRecord(record) ?: return UnresolvableError
        // INVALID is a sentinel distinct from null; both stop the attempt before any encryption or
        // network call happens.
        if (recordAddFolderInfo == RecordAddFolderInfo.INVALID) {
            return UnresolvableError
        }
        val recordAdd = buildRecordAdd(record, recordAddFolderInfo, enterpriseEccPublicKey)
        // Read from the built message, so pending audit rows are later deleted only when an audit
        // block was actually attached, not merely because a public key was passed in.
        val auditingRecord = recordAdd.hasAudit()
        val recordsAddRequest = buildRecordsAddRequest(recordAdd)
        val restResponse = uploadRecord(recordsAddRequest)
        val recordsAddResponse = createRecordsAddResponse(restResponse)

        return processResponse(record, recordAddFolderInfo, recordsAddResponse, auditingRecord)
    }

    private fun uploadRecord(
        request: Records.RecordsAddRequest
    ): KeeperRestApi.RestResponse {
        // Sends the serialized protobuf bytes to RECORDS_ADD and returns the raw response
        // unparsed.
        return api.getRestApiResponseFor(request.toByteArray(), RestEndpoint.RECORDS_ADD)
    }

    private fun createRecordsAddResponse(restResponse: KeeperRestApi.RestResponse): RecordsAddResponse {
        return when (restResponse) {
            is KeeperRestApi.RestResponse.Success -> {
                // Only a REST Success body is parsed as a RecordsModifyResponse; a REST Failure
                // becomes RecordsAddResponse.Failure and then UnresolvableError.
                val recordsModifyResponse = Records.RecordsModifyResponse.parseFrom(restResponse.data)
                RecordsAddResponse.Success(recordsModifyResponse)
            }
            is KeeperRestApi.RestResponse.Failure -> RecordsAddResponse.Failure
        }
    }

    private fun processResponse(
        record: Record,
        folderInfo: RecordAddFolderInfo,
        response: RecordsAddResponse,
        auditingRecord: Boolean
    ): RecordAddProcessorResult {
        if (response !is RecordsAddResponse.Success) {
            return UnresolvableError
        }

        val recordsModifyResponse = response.recordsModifyResponse
        // A reply without any per-record status is treated as unresolvable, with no local changes
        // made.
        val recordsAddStatus = recordsModifyResponse.recordsList.takeIf { !it.isNullOrEmpty() } ?: return UnresolvableError
        val newRecordRevision = recordsModifyResponse.revision
        // The request always carries exactly one RecordAdd, so the first status belongs to this
        // record, while the revision comes from the response as a whole.
        val recordModifyStatus = recordsAddStatus.first()
        val responseMessage = recordModifyStatus.message

        return when (recordModifyStatus.status) {
            RS_SUCCESS -> {
                // Writes the server revision to the record row and to whichever folder entries
                // match the placement type; record.uid must be non-null, as getFolderInfoForRecord
                // already required.
                saveRevision(record.uid!!, newRecordRevision, folderInfo)

                // Pending audit rows for this record are cleared only after a successful upload
                // that carried an audit block and only while a local user is logged in.
                if (auditingRecord) {
                    // delete any records to audit from the db
                    getCurrentUserId()?.let { userId ->
                        deleteRecordToAudit(userId, record.uid!!)
                    }
                }

                SUCCESS(responseMessage)
            }

            // An already-existing record updates revisions like a success but leaves any pending
            // audit rows in place.
            RS_RECORD_EXISTS -> {
                saveRevision(record.uid!!, newRecordRevision, folderInfo)
                SUCCESS(responseMessage)
            }

            RS_SHARE_DENIED -> {
                // Removes the record from its shared-folder placement; the caller still gets
                // UnresolvableError.
                moveRecordToRootUserFolder(record, folderInfo)
                UnresolvableError
            }

            RS_OUT_OF_SYNC -> {
                // currently nothing done for this
                UnresolvableError
            }

            RS_ACCESS_DENIED -> {
                // Handled the same way as RS_SHARE_DENIED.
                moveRecordToRootUserFolder(record, folderInfo)
                UnresolvableError
            }

            else -> UnresolvableError
        }
    }

    /**
     * Despite the name, this only removes entries: a user folder placement is left untouched, and
     * both shared folder kinds delete the record's shared-folder-folder entry. When folderUid is
     * null the shared folder uid is used in its place, so a SharedFolder placement with
     * sharedFolderUid "sf" and no folderUid removes the entry for ("sf", "sf", record). Without a
     * sharedFolderUid nothing is removed.
     */
    private fun moveRecordToRootUserFolder(record: Record, folderInfo: RecordAddFolderInfo) {
        when(folderInfo.folderType) {
            FolderType.UserFolder -> {
                // nothing to do for user folders
            }

            FolderType.SharedFolderFolder -> {
                val sharedFolderUid = folderInfo.sharedFolderUid ?: return
                subfolderSyncRepository.removeSharedFolderFolderRecord(
                    sharedFolderUid = sharedFolderUid,
                    folderUid = folderInfo.folderUid ?: sharedFolderUid,
                    recordUid = record.uid!!
                )
            }

            FolderType.SharedFolder -> {
                val sharedFolderUid = folderInfo.sharedFolderUid ?: return
                subfolderSyncRepository.removeSharedFolderFolderRecord(
                    sharedFolderUid = sharedFolderUid,
                    folderUid = folderInfo.folderUid ?: sharedFolderUid,
                    recordUid = record.uid!!
                )
            }
        }
    }

    private fun buildRecordAdd(record: Record, folderInfo: RecordAddFolderInfo, enterpriseEccPublicKey: ByteArray?): RecordAdd {
        // The record must already carry a typed record; a null one throws here.
        val typedRecord = record.typedRecord!!
        val dataKeyEncrypter = encrypter.getDataKeyGCMEncrypter()
        val recordTypeEncryter = RecordUtil.getRecordTypeEncrypter(record)
        // The uid is a URL-safe, unwrapped, unpadded Base64 string; for example, a 22-character
        // uid decodes to 16 bytes (132 bits, with the 4 leftover bits dropped).
        val recordUid = Base64.decode(record.uid, Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING)
        val folderUid = getDecodedFolderUid(folderInfo)
        val folderDataKey = folderInfo.folderKey
        // Links are gathered in a fixed order of file, address and card records, and every linked
        // record key is encrypted with this record's record-type encrypter.
        val recordLinksToAdd = getFileRecordLinksToAdd(typedRecord, recordTypeEncryter).toMutableList()
        recordLinksToAdd.addAll(getAddressLinksToAdd(typedRecord, recordTypeEncryter))
        recordLinksToAdd.addAll(getCardLinksToAdd(typedRecord, recordTypeEncryter))
        // The record key is wrapped with the data-key GCM encrypter, while the typed JSON data
        // uses the record-type encrypter and the non-shared data uses the data-key encrypter
        // again.
        val encryptedRecordKey = dataKeyEncrypter.encrypt(record.recordKey)
        // Serializing the typed record converts its fields first, so typedRecord is modified
        // before encryption.
        val encryptedData = recordTypeEncryter.encryptTypedString(getRecordTypeJsonData(typedRecord))
        val encryptedNonSharedData = dataKeyEncrypter.encryptString(record.nonSharedData.toString())
        val apiFolderType = getFolderType(folderInfo)

        val builder = RecordAdd.newBuilder()
            .setRecordUid(ByteString.copyFrom(recordUid))
            .setRecordKey(ByteString.copyFrom(encryptedRecordKey))
            .setClientModifiedTime(record.clientModifiedTime.toLong())
            .setData(ByteString.copyFrom(encryptedData))
            .setNonSharedData(ByteString.copyFrom(encryptedNonSharedData))
            .setFolderType(apiFolderType)

        // folderUid is set only when the placement yields one; see getDecodedFolderUid for which
        // uid is chosen per folder type.
        folderUid?.let { builder.folderUid = ByteString.copyFrom(it) }
        // When the placement supplies a folder key, the record key is also encrypted under that
        // key with a GCM encrypter and sent as folderKey.
        folderDataKey?.let {
            val encrypter = gcmEncrypterCreator.createEncrypter(it)
            builder.folderKey = ByteString.copyFrom(encrypter.encrypt(record.recordKey))
        }

        // The links field is left empty rather than set to an empty list when no linked records
        // were found.
        if (recordLinksToAdd.isNotEmpty()) {
            builder.addAllRecordLinks(recordLinksToAdd)
        }

        // An audit block is attached only when a public key is given and the creator produces
        // audit data.
        if (enterpriseEccPublicKey != null) {
            buildRecordAudit(record, enterpriseEccPublicKey)?.let { recordAudit ->
                builder.setAudit(recordAudit)
            }
        }

        return builder.build()
    }

    private fun buildRecordAudit(
        record: Record,
        enterpriseEccPublicKey: ByteArray
    ): RecordAudit? {
        // A null result from the creator means no audit block; the version field is always sent as
        // 0.
        val auditData = recordAuditDataCreator.create(record, enterpriseEccPublicKey) ?: return null
        return RecordAudit.newBuilder()
            .setVersion(0)
            .setData(ByteString.copyFrom(auditData))
            .build()
    }

    private fun getFileRecordLinksToAdd(
        typedRecord: TypedRecord,
        recordKeyEncryter: Encrypter
    ): List<RecordLink> {
        val fileRecordUids = recordTypeFieldUtils.getFileRecordUids(typedRecord)
        if (fileRecordUids.isEmpty()) {
            return emptyList()
        }

        // Without a logged-in user no file links are produced, even when the typed record
        // references file uids.
        val userId = getCurrentUserId() ?: return emptyList()

        return fileRecordUids.mapNotNull { fileRecordUid ->
            val fileRecord = fileRecordRepository.getFileRecord(userId, fileRecordUid) ?: return@mapNotNull null

            val fileRecordUidRawBytes = fileRecordUid.base64Decode()
            // The referenced file record's own key is encrypted with the parent record's
            // encrypter.
            val fileRecordKeyRawBytes = recordKeyEncryter.encrypt(fileRecord.recordKey)
            createRecordLink(fileRecordUidRawBytes, fileRecordKeyRawBytes)
        }
    }

    private fun getAddressLinksToAdd(
        typedRecord: TypedRecord,
        recordKeyEncryter: Encrypter
    ): List<RecordLink> {
        val addressUids = recordTypeFieldUtils.getAddressRecordUids(typedRecord)
        return createRecordLinksForRecordUids(addressUids, recordKeyEncryter)
    }

    private fun getCardLinksToAdd(
        typedRecord: TypedRecord,
        recordKeyEncryter: Encrypter
    ): List<RecordLink> {
        val cardUids = recordTypeFieldUtils.getCardRecordUids(typedRecord)
        return createRecordLinksForRecordUids(cardUids, recordKeyEncryter)
    }

    private fun createRecordLinksForRecordUids(
        recordUids: List<String>,
        recordKeyEncryter: Encrypter
    ): List<RecordLink> {
        if (recordUids.isEmpty()) {
            return emptyList()
        }

        return recordUids.mapNotNull { recordUid ->
            val linkedRecord = recordDaoFacade.getRecordByUid(recordUid) ?: return@mapNotNull null

            val recordUidRawBytes = recordUid.base64Decode()
            val recordKeyRawBytes = recordKeyEncryter.encrypt(linkedRecord.recordKey)
            createRecordLink(recordUidRawBytes, recordKeyRawBytes)
        }
    }

    /**
     * Pairs a raw uid with an already encrypted key; the caller does the Base64 decoding and
     * encryption.
     */
    private fun createRecordLink(
        decodedUid: ByteArray,
        encryptedRecordKey: ByteArray
    ): RecordLink {
        return RecordLink.newBuilder()
            .setRecordUid(ByteString.copyFrom(decodedUid))
            .setRecordKey(ByteString.copyFrom(encryptedRecordKey))
            .build()
    }

    private fun buildRecordsAddRequest(recordAdd: RecordAdd): RecordsAddRequest {
        // The client time is taken when the request is built, so a retried attempt sends a newer
        // time.
        return RecordsAddRequest.newBuilder()
            .addRecords(recordAdd)
            .setClientTime(System.currentTimeMillis())
            .build()

    }

    private fun getFolderInfoForRecord(record: Record) = recordAddFolderHelper.getFolderInfoForRecord(record.uid!!)

    /**
     * The record row is always updated first; folder entries are touched only when the uids that
     * their type needs are present.
     */
    private fun saveRevision(recordUid: String, newRevision: Long, recordAddFolderInfo: RecordAddFolderInfo) {
        updateRecordRevision(recordUid, newRevision)

        val folderUid = recordAddFolderInfo.folderUid
        val sharedFolderUid = recordAddFolderInfo.sharedFolderUid
        when(recordAddFolderInfo.folderType) {
            FolderType.UserFolder -> {
                if (folderUid != null) {
                    updateUserFolderRecordRevision(recordUid, newRevision, folderUid)
                }
            }
            // A shared-folder-folder placement updates both the subfolder entry and the owning
            // shared folder's revision, and only when both uids are known.
            FolderType.SharedFolderFolder -> {
                if (folderUid != null && sharedFolderUid != null) {
                    updateSharedFolderFolderRecordRevision(recordUid, newRevision, sharedFolderUid, folderUid)
                    updateSharedFolderRevision(recordUid, newRevision, sharedFolderUid)
                }
            }
            // A direct shared folder placement updates only the shared folder revision.
            FolderType.SharedFolder -> {
                if (sharedFolderUid != null) {
                    updateSharedFolderRevision(recordUid, newRevision, sharedFolderUid)
                }
            }
        }
    }

    private fun updateRecordRevision(recordUid: String, newRevision: Long) {
        // Clears the local modified flag and stores the server revision; the save options ask it
        // not to be marked modified again and to force the write.
        val record = recordDaoFacade.getRecordByUid(recordUid) ?: return
        record.modified = false
        record.revision = newRevision
        recordDaoFacade.save(record, RecordDAO.Extra.Save, RecordDAO.RecordModified.DoNotMarkRecordModified, RecordDAO.Force.Force)
    }

    private fun updateUserFolderRecordRevision(recordUid: String, newRevision: Long, folderUid: String) {
        val userFolderRecordVo = subfolderRepository.getUserFolderRecord(folderUid, recordUid)
        // Both null and the EMPTY sentinel mean there is no entry to update.
        if (userFolderRecordVo == null || userFolderRecordVo == UserFolderRecordVo.EMPTY) {
            return
        }

        // Only the revision changes; the copy keeps every other field of the stored entry.
        val updatedUserFolderRecordVo = userFolderRecordVo.copy(revision = newRevision)
        subfolderRepository.saveUserFolderRecord(updatedUserFolderRecordVo)
    }

    private fun updateSharedFolderFolderRecordRevision(
        recordUid: String,
        newRevision: Long,
        sharedFolderUid: String,
        folderUid: String
    ) {
        val subfolderRecordVo = subfolderRepository.getSharedFolderFolderRecord(sharedFolderUid, folderUid, recordUid)
        // Same null or EMPTY rule as for user folder entries.
        if (subfolderRecordVo == null || subfolderRecordVo == SharedFolderFolderRecordVo.EMPTY) {
            return
        }

        val updatedSubfolderRecordVo = subfolderRecordVo.copy(revision = newRevision)
        subfolderRepository.saveSharedFolderFolderRecord(updatedSubfolderRecordVo)
    }

    private fun updateSharedFolderRevision(
        recordUid: String,
        newRevision: Long,
        sharedFolderUid: String
    ) {
        // A shared folder that can't be fetched locally is skipped quietly.
        val sharedFolderVo = sharedFolderService.fetchFolder(sharedFolderUid) ?: return
        sharedFolderVo.revision = newRevision
        sharedFolderService.saveFolder(sharedFolderVo, true)
    }

    private fun getRecordTypeJsonData(typedRecord: TypedRecord): String {
        // Both conversions run before encoding so the JSON reflects the converted fields; their
        // return values are not used.
        recordTypeFieldUtils.convertUnknownFields(typedRecord)
        recordTypeFieldUtils.convertMultipleData(typedRecord)
        return Json.encodeToString(TypedRecordSyncSerializer, typedRecord)
    }

    /**
     * Maps the local folder type one-to-one onto the protobuf enum, so RecordAdd always states its
     * folder type.
     */
    private fun getFolderType(recordAddFolderInfo: RecordAddFolderInfo): RecordFolderType {
        return when (recordAddFolderInfo.folderType) {
            FolderType.UserFolder -> RecordFolderType.user_folder
            FolderType.SharedFolderFolder -> RecordFolderType.shared_folder_folder
            FolderType.SharedFolder -> RecordFolderType.shared_folder
        }
    }

    private fun getDecodedFolderUid(folderInfo: RecordAddFolderInfo): ByteArray? {
        // User and shared-folder-folder placements send folderUid, while a direct shared folder
        // placement sends its sharedFolderUid as the folder uid.
        val folderUidToDecode = when(folderInfo.folderType) {
            FolderType.UserFolder -> folderInfo.folderUid
            FolderType.SharedFolderFolder -> folderInfo.folderUid
            FolderType.SharedFolder -> folderInfo.sharedFolderUid
        }

        // A missing uid yields null, and buildRecordAdd then leaves folderUid unset.
        folderUidToDecode ?: return null

        return folderUidToDecode.base64Decode()
    }

    /**
     * Null when no local user is logged in, which disables file links and audit cleanup.
     */
    private fun getCurrentUserId() = loginStatus.localUser?.id

    private fun handleSuccessMessage(successMessage: String) {
        // Stores the server message on SyncHandler for other code to read.
        SyncHandler.setRecordsAddSuccessMessage(successMessage)
    }

    private fun deleteRecordToAudit(userId: Int, recordUid: String) {
        recordToAuditRepository.deleteRecordToAudit(userId, recordUid)
    }

    companion object {
        private const val TAG = "RecordsAddProcessor"
    }

    /**
     * Reduces the REST outcome to a parsed reply or a single Failure marker, so processResponse
     * checks only for Success.
     */
    private sealed class RecordsAddResponse {
        class Success(val recordsModifyResponse: Records.RecordsModifyResponse): RecordsAddResponse()
        object Failure: RecordsAddResponse()
    }
}
