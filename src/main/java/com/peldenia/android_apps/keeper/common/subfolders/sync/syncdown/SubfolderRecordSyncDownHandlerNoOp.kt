package com.peldenia.android_apps.keeper.common.subfolders.sync.syncdown

import com.peldenia.android_apps.keeper.syncapi.SubfolderRecordSyncDownHandler
import com.peldenia.android_apps.keeper.syncapi.SyncType
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Ignores every sync-down event. The query methods report that no record lies in any user folder
 * or shared-folder folder.
 */
class SubfolderRecordSyncDownHandlerNoOp : SubfolderRecordSyncDownHandler {

    private val logTag: String = SubfolderRecordSyncDownHandlerNoOp::class.java.simpleName

    override fun handleRemovedRecords(
        removedRecordsUids: List<String>,
        canceled: AtomicBoolean
    ) = doNothing()

    override fun handleSharedFolderRemovedRecords(sharedFolderRemovedRecords: Map<String, Set<String>>) = doNothing()

    override fun handleSharedFolderFolderRecords(
        sharedFolderFolderRecords: List<String>,
        syncType: SyncType,
        canceled: AtomicBoolean
    ) = doNothing()

    override fun handleSharedFolderFolderRecordsRemoved(
        sharedFolderFolderRecordRemoved: List<String>,
        canceled: AtomicBoolean
    ) = doNothing()

    /**
     * Always false, so callers treat the record as not being in a user folder.
     */
    override fun hasUserFolderRecord(recordUid: String): Boolean {
        doNothing()
        return false
    }

    /**
     * Always false, so callers treat the record as not being in a shared-folder folder.
     */
    override fun hasSharedFolderFolderRecord(recordUid: String): Boolean {
        doNothing()
        return false
    }

    override fun handleUserFolderRecords(
        userFolderRecordsJson: List<String>,
        syncType: SyncType,
        canceled: AtomicBoolean
    ) = doNothing()

    override fun handleUserFolderRecordsRemoved(
        userFoldersRemovedRecords: List<String>,
        canceled: AtomicBoolean
    ) = doNothing()

    /**
     * Shared Unit body used by every override.
     */
    fun doNothing() = Unit
}
