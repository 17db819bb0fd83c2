/*
 * Uploads records that exist only locally (revision 0 and not deleted) and stores the revisions
 * the server assigns. uploadNewRecords reads the local records and fetches the enterprise ECC
 * public key once for the batch. Typed records go to recordsAddProcessor. All other records pass
 * through a lazy pipeline: folder info lookup, JSON mapping, upload, then response handling. On
 * success, saveRevision writes the new revision to the record and to its folder link. The shared
 * canceled flag is checked while reading records, before the key fetch and before each upload.
 */
package com.peldenia.android_apps.keeper.common.subfolders.sync.recordadd

import com.peldenia.android_apps.keeper.common.account.AccountTypeFacade
import com.peldenia.android_apps.keeper.common.files.RemoveInvalidFilesHelper
import com.peldenia.android_apps.keeper.common.record.FolderInfoHelper
import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.common.record.RecordDAO
import com.peldenia.android_apps.keeper.common.record.RecordDaoFacade
import com.peldenia.android_apps.keeper.common.record.RecordToJsonMapper
import com.peldenia.android_apps.keeper.common.recordtype.domain.recordsadd.RecordsAddProcessor
import com.peldenia.android_apps.keeper.common.sharing.folders.SharedFolderService
import com.peldenia.android_apps.keeper.common.subfolders.data.FolderType
import com.peldenia.android_apps.keeper.common.subfolders.data.SharedFolderFolderRecordVo
import com.peldenia.android_apps.keeper.common.subfolders.data.UserFolderRecordVo
import com.peldenia.android_apps.keeper.common.subfolders.data.source.SubfolderRepository
import com.peldenia.android_apps.keeper.common.sync.SyncHandler
import com.peldenia.android_apps.keeper.servicecallapi.enterprisepublickey.GetEnterprisePublicKeyApi
import com.peldenia.android_apps.keeper.servicecallapi.record.RecordAddApi
import com.peldenia.android_apps.keeper.syncapi.RecordsAddResult
import com.peldenia.android_apps.keeper.syncapi.RecordsAddResultForRecord
import org.json.JSONObject
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The canceled flag is owned by the caller and only read here, so setting it from another thread
 * stops the batch between records.
 */
class RecordAddProcessor(
    private val recordDaoFacade: RecordDaoFacade,
    private val repository: SubfolderRepository,
    private val sharedFolderService: SharedFolderService,
    private val mapper: RecordToJsonMapper,
    private val recordAddFolderHelper: FolderInfoHelper,
    private val canceled: AtomicBoolean,
    private val removeInvalidFilesHelper: RemoveInvalidFilesHelper,
    private val recordsAddProcessor: RecordsAddProcessor,
    private val accountTypeFacade: AccountTypeFacade,
    private val getEnterprisePublicKeyApi: GetEnterprisePublicKeyApi,
    private val recordAddApi: RecordAddApi
) {

    /**
     * Passed to sharedFolderService.saveFolder when a shared folder's revision is updated.
     */
    private val replaceOld: Boolean = true
    /**
     * Passed to getRecords so deleted records are not read at all; isNewRecord filters them out a
     * second time.
     */
    private val includeDeleted = false

    /**
     * Retry means invalid file references were removed and the same record can be sent again.
     * UnresolvableError covers a server failure or a record with no valid folder info.
     */
    sealed class RecordAddProcessorResult {
        data class Success(val message: String?) : RecordAddProcessorResult()
        object Retry : RecordAddProcessorResult()
        object UnresolvableError : RecordAddProcessorResult()
    }

    /**
     * Returns one entry per record actually attempted, in the order read. It returns an empty list
     * when there are no new records or the batch is already canceled.
     */
    fun uploadNewRecords(): List<RecordsAddResultForRecord> {
        val newRecords = recordDaoFacade
            .getRecords(includeDeleted, Record.RecordSharedStatus.IGNORE, canceled)
            .filter { isNewRecord(it) }

        // Checked before the key fetch, so an empty or canceled batch makes no network call.
        if (newRecords.isEmpty() || canceled.get()) return emptyList()

        // Null for non-enterprise accounts and when the key request fails; the same value is
        // reused for every typed record.
        val eccPubKey = getEnterpriseEccPublicKey()

        // takeWhile stops at the first record seen after cancellation, so that record and every
        // later one get no result entry.
        val results = newRecords
            .takeWhile { !canceled.get() }
            .map {
                // For an untyped record, a second Retry is returned as is; there is no third
                // attempt.
                val result = if (it.isTyped) {
                    recordsAddProcessor.recordsAdd(it, eccPubKey)
                } else {
                    // Try once more after invalid file references were removed
                    addRecord(it).let { first -> if (first == RecordAddProcessorResult.Retry) addRecord(it) else first }
                }
                // A Success with a null message becomes an empty string, and Retry carries the
                // record's uid so the caller can identify it.
                RecordsAddResultForRecord(it.uid!!, when (result) {
                    is RecordAddProcessorResult.Success -> RecordsAddResult.Success(result.message.orEmpty())
                    RecordAddProcessorResult.Retry -> RecordsAddResult.Retry(it.uid!!)
                    RecordAddProcessorResult.UnresolvableError -> RecordsAddResult.UnresolvableError
                })
            }

        // Set whenever at least one new record was found and the batch was not canceled at the
        // start, even if every upload failed.
        SyncHandler.runSetReusedPasswords = true
        return results
    }

    /**
     * Works on a one-element sequence. If the folder info is INVALID, the filter empties it and
     * the lazy later steps never run, so nothing is mapped or uploaded. ifEmpty then turns that
     * case into UnresolvableError.
     */
    private fun addRecord(record: Record): RecordAddProcessorResult {
        return sequenceOf(record)
            .map { r -> getFolderInfoForRecord(r) }.filter { it.second != RecordAddFolderInfo.INVALID }
            .onEach { }
            .map { f -> createRecordAddJson(f) }
            .onEach { }
            .map { f -> uploadRecord(f) }
            .onEach { }
            .map { f -> processResponse(f) }
            .ifEmpty { sequenceOf(RecordAddProcessorResult.UnresolvableError) }
            .first()
    }

    /**
     * On Success, the new revision is stored locally. On InvalidFileIds, those ids are stripped
     * from local records so that addRecord's second attempt builds fresh JSON without them.
     */
    private fun processResponse(triple: Triple<Record, RecordAddFolderInfo, RecordAddApi.RecordAddResult>): RecordAddProcessorResult = when (val response = triple.third) {
        is RecordAddApi.RecordAddResult.Success -> {
            val recordUid = triple.first.uid!!
            val recordAddFolderInfo = triple.second
            val recordNewRevision = response.revision
            saveRevision(recordUid, recordNewRevision, recordAddFolderInfo)

            RecordAddProcessorResult.Success(null)
        }
        is RecordAddApi.RecordAddResult.InvalidFileIds -> {
            removeInvalidFilesHelper.removeInvalidFilesFromRecords(response.invalidFileIds)
            RecordAddProcessorResult.Retry
        }
        is RecordAddApi.RecordAddResult.Failure -> RecordAddProcessorResult.UnresolvableError
    }

    /**
     * The record's own revision is always written first. The folder link updated depends on
     * folderType. For example, a SharedFolderFolder record with a null sharedFolderUid only gets
     * its record revision updated.
     */
    private fun saveRevision(recordUid: String, newRevision: Long, recordAddFolderInfo: RecordAddFolderInfo) {
        updateRecordRevision(recordUid, newRevision)

        when (recordAddFolderInfo.folderType) {
            FolderType.UserFolder ->
                recordAddFolderInfo.folderUid?.let {
                    updateUserFolderRecordRevision(recordUid, newRevision, it)
                }
            FolderType.SharedFolderFolder ->
                if (recordAddFolderInfo.folderUid != null && recordAddFolderInfo.sharedFolderUid != null) {
                    updateSharedFolderFolderRecordRevision(
                        recordUid,
                        newRevision,
                        recordAddFolderInfo.sharedFolderUid,
                        recordAddFolderInfo.folderUid
                    )
                    // A record in a subfolder of a shared folder also bumps the shared folder's
                    // own revision.
                    updateSharedFolderRevision(recordUid, newRevision, recordAddFolderInfo.sharedFolderUid)
                }
            FolderType.SharedFolder ->
                recordAddFolderInfo.sharedFolderUid?.let {
                    updateSharedFolderRevision(recordUid, newRevision, it)
                }
            else -> {
                // no folder revision to update
            }
        }
    }

    private fun updateRecordRevision(recordUid: String, newRevision: Long) {
        // If the record is no longer stored locally, nothing is saved here, but the folder links
        // in saveRevision are still updated.
        val nonTempRec = recordDaoFacade.getRecordByUid(recordUid) ?: return

        // Clearing modified, together with DoNotMarkRecordModified below, keeps the just-uploaded
        // record from being treated as a pending local change.
        nonTempRec.modified = false
        nonTempRec.revision = newRevision

        recordDaoFacade.save(nonTempRec,
            RecordDAO.Extra.Save,
            RecordDAO.RecordModified.DoNotMarkRecordModified,
            RecordDAO.Force.Force)
    }

    private fun updateUserFolderRecordRevision(recordUid: String, newRevision: Long, folderUid: String) {
        val vo = repository.getUserFolderRecord(folderUid, recordUid)
        // EMPTY is the repository's sentinel for no link row; in that case nothing is saved.
        if (vo == UserFolderRecordVo.EMPTY) return

        // copy keeps every other field of the link and only replaces the revision.
        val updatedVo = vo.copy(revision = newRevision)
        repository.saveUserFolderRecord(updatedVo)
    }

    private fun updateSharedFolderFolderRecordRevision(
        recordUid: String,
        newRevision: Long,
        sharedFolderUid: String,
        folderUid: String
    ) {
        val vo = repository.getSharedFolderFolderRecord(sharedFolderUid, folderUid, recordUid)
        if (vo == SharedFolderFolderRecordVo.EMPTY) return

        val updatedVo = vo.copy(revision = newRevision)
        repository.saveSharedFolderFolderRecord(updatedVo)
    }

    private fun updateSharedFolderRevision(recordUid: String, newRevision: Long, sharedFolderUid: String) {
        // A shared folder that cannot be fetched is skipped silently.
        val vo = sharedFolderService.fetchFolder(sharedFolderUid) ?: return

        vo.revision = newRevision
        sharedFolderService.saveFolder(vo, replaceOld)
    }

    private fun getFolderInfoForRecord(record: Record): Pair<Record, RecordAddFolderInfo> {
        val uid = record.uid!!
        // No folder info is treated like INVALID: the record is filtered out and not uploaded.
        val info = recordAddFolderHelper.getFolderInfoForRecord(uid) ?: RecordAddFolderInfo.INVALID
        return Pair(record, info)
    }

    private fun createRecordAddJson(pair: Pair<Record, RecordAddFolderInfo>): Triple<Record, RecordAddFolderInfo, JSONObject> {
        val json = mapper.createRecordAddJson(pair.first, pair.second)
        return Triple(pair.first, pair.second, json)
    }

    private fun uploadRecord(triple: Triple<Record, RecordAddFolderInfo, JSONObject>): Triple<Record, RecordAddFolderInfo, RecordAddApi.RecordAddResult> {
        val response = recordAddApi.uploadRecord(triple.third)
        return Triple(triple.first, triple.second, response)
    }

    /**
     * A zero revision marks a record the server has never accepted. For example, a record with
     * revision 0 and isDeleted true is not uploaded.
     */
    private fun isNewRecord(record: Record): Boolean = record.revision == 0L && !record.isDeleted

    private fun getEnterpriseEccPublicKey(): ByteArray? {
        // Only enterprise accounts request the key; for others, typed records receive null.
        if (!accountTypeFacade.isEnterpriseAccount()) return null

        return when (val result = getEnterprisePublicKeyApi.getEnterprisePublicKey()) {
            is GetEnterprisePublicKeyApi.GetEnterprisePublicKeyResult.Failure -> null
            is GetEnterprisePublicKeyApi.GetEnterprisePublicKeyResult.Success -> result.enterpriseECCPublicKey
        }
    }
}
