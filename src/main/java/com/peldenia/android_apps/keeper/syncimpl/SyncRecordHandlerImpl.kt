/*
 * Applies the record part of a sync-down response to local storage. handleSyncDownResponse
 * hard-deletes removed records unless a shared folder still holds them. deleteSharedFolderRecords
 * deletes records that no shared-folder or user-folder entry references. saveRecords sets the
 * download handler's full-sync flag, then hands the response to a RecordDownloadHandlerFacade
 * built from the three download handlers. Removal loops read the shared canceled flag.
 */
package com.peldenia.android_apps.keeper.syncimpl

import com.peldenia.android_apps.keeper.common.database.SharedFolderDAO
import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.common.record.RecordDAO
import com.peldenia.android_apps.keeper.common.record.RecordDaoFacade
import com.peldenia.android_apps.keeper.common.subfolders.data.source.SubfolderRepository
import com.peldenia.android_apps.keeper.syncapi.BreachWatchRecordDownloadHandler
import com.peldenia.android_apps.keeper.syncapi.SubfolderRecordSyncDownHandler
import com.peldenia.android_apps.keeper.syncapi.SyncRecordHandler
import com.peldenia.android_apps.keeper.syncapi.SyncType
import com.peldenia.android_apps.keeper.utils.extensions.toEncodedString
import com.veltalix.proto.Vault
import com.google.protobuf.ByteString
import io.reactivex.Observable
import io.reactivex.functions.Predicate
import java.util.concurrent.atomic.AtomicBoolean

class SyncRecordHandlerImpl(
    private val breachWatchDownloadHandler: BreachWatchRecordDownloadHandler,
    private val securityScoreDownloadHandler: SecurityScoreRecordDownloadHandler,
    private val recordDownloadHandler: RecordDownloadHandler,
    private val recordDaoFacade: RecordDaoFacade,
    private val subfolderRepository: SubfolderRepository,
    private val subfolderRecordSyncDownHandler: SubfolderRecordSyncDownHandler,
    private val sharedFolderDao: SharedFolderDAO,
    private val syncHandlerUtils: SyncHandlerUtils
) : SyncRecordHandler<Record> {
    /**
     * Plain removed UIDs and removed shared-folder record UIDs go through the same check, so a
     * record still held by a shared folder is kept.
     */
    override fun handleSyncDownResponse(response: Vault.SyncDownResponse, canceled: AtomicBoolean) {
        syncHandlerUtils.observeUntilCanceled(response.collectRemovedUids(), canceled)
            .subscribe { removeRecordIfUnshared(it as ByteString) }
    }

    override fun hasRecordChanges(records: List<Vault.Record>): Boolean {
        // An empty list reports false without querying the database.
        if (records.isEmpty()) return false
        // UIDs are encoded to strings to match the keys of the map that recordsExist returns; for
        // example {a=true, b=false} yields true.
        val recordUids = records.map { it.recordUid.toEncodedString() }
        // True when any of them is not stored yet.
        return recordDaoFacade.recordsExist(recordUids).containsValue(false)
    }

    override fun filterRemovedSharedFolders(
        removedSharedFolders: List<Vault.SharedFolderRemove>
    ): List<String> {
        val removedUids = removedSharedFolders.map { it.sharedFolderUid.toEncodedString() }
        // An empty removal list returns early without reading every shared-folder-folder record.
        if (removedUids.isEmpty()) return emptyList()

        // Keeps the record UIDs whose shared folder is being removed; for example, removed {F1}
        // with rows (F1,r1),(F2,r2) gives [r1].
        return subfolderRepository.getAllSharedFolderFolderRecords()
            .filter { removedUids.contains(it.sharedFolderUid) }
            .map { it.recordUid }
    }

    override fun deleteSharedFolderRecords(sffRecordUids: List<String>, canceled: AtomicBoolean) {
        if (sffRecordUids.isEmpty()) return
        // takeWhile ends the stream at the first UID seen after cancellation, so UIDs handled
        // before that stay deleted.
        Observable.fromIterable(sffRecordUids)
            .takeWhile(createCancelPredicate(canceled))
            .subscribe(::removeOrphanedRecord)
    }

    override suspend fun saveRecords(
        response: Vault.SyncDownResponse,
        userEmail: String,
        syncType: SyncType,
        canceled: AtomicBoolean,
        onRecordsSaved: (List<Record>) -> Unit
    ) {
        // The flag lives on the injected handler, so each call overwrites the value set by the
        // previous sync.
        recordDownloadHandler.isFullSync = syncType == SyncType.Full
        val syncDownRecordFacade = RecordDownloadHandlerFacade(
            breachWatchDownloadHandler,
            securityScoreDownloadHandler,
            recordDownloadHandler,
            canceled
        )

        syncDownRecordFacade.syncDownRecords(response, userEmail, onRecordsSaved)
    }

    /**
     * Typed as Predicate<Any> so it fits any stream; it passes items only while canceled is false.
     */
    private fun createCancelPredicate(canceled: AtomicBoolean) = Predicate<Any> { !canceled.get() }

    private fun Vault.SyncDownResponse.getRemovedSharedFolderRecordUids() =
        removedSharedFolderRecordsList.map { it.recordUid }

    /**
     * Duplicates are not removed, so a UID in both lists is checked twice.
     */
    private fun Vault.SyncDownResponse.collectRemovedUids() =
        removedRecordsList + getRemovedSharedFolderRecordUids()

    private fun removeRecordIfUnshared(recordUid: ByteString) {
        val uid = recordUid.toEncodedString()
        // Both checks must come back empty or false before the hard delete runs.
        val sharedFolderExistsForRecord = sharedFolderDao.fetchRecords(uid).isNotEmpty()
        val sffRecordExists = subfolderRecordSyncDownHandler.isSharedFolderRecord(uid)
        if (!sharedFolderExistsForRecord && !sffRecordExists) RecordDAO.deleteHard(uid)
    }

    private fun removeOrphanedRecord(sffRecordUid: String) {
        // The record is only deleted when no folder still references it.
        if (!subfolderRecordSyncDownHandler.isSharedFolderRecord(sffRecordUid)
            && !subfolderRecordSyncDownHandler.isUserFolderRecord(sffRecordUid)) {
            // Deletion goes through the facade here, while removeRecordIfUnshared calls
            // RecordDAO.deleteHard directly.
            recordDaoFacade.deleteRecord(sffRecordUid)
        }
    }
}
