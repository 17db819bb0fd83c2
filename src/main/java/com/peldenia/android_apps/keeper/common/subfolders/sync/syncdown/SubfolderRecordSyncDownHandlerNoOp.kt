/*
 * Implements every SubfolderRecordSyncDownHandler callback as a no-op, so user-folder and
 * shared-folder record changes from sync-down are received and dropped. Its two queries always
 * answer false, so no record is ever treated as belonging to a user folder or a shared folder.
 */
package com.peldenia.android_apps.keeper.common.subfolders.sync.syncdown

import com.peldenia.android_apps.keeper.syncapi.SubfolderRecordSyncDownHandler
import com.veltalix.proto.Vault
import com.peldenia.android_apps.keeper.syncapi.SyncType
import java.util.concurrent.atomic.AtomicBoolean

class SubfolderRecordSyncDownHandlerNoOp : SubfolderRecordSyncDownHandler {

    private val logTag: String = SubfolderRecordSyncDownHandlerNoOp::class.java.simpleName

    /**
     * The canceled flag is ignored, as is every argument here.
     */
    override fun onRemovedRecords(
        removedRecordsUids: List<String>,
        canceled: AtomicBoolean?
    ) = doNothing()

    override fun onSharedFolderRemovedRecords(sharedFolderRemovedRecords: MutableMap<String, List<String>>) = doNothing()

    override fun onSharedFolderFolderRecordsUpdated(
        sharedFolderFolderRecords: List<Vault.SharedFolderFolderRecord>,
        syncType: SyncType,
        canceled: AtomicBoolean?
    ) = doNothing()

    override fun onSharedFolderFolderRecordsRemoved(
        sharedFolderFolderRecordRemoved: List<Vault.SharedFolderFolderRecord>,
        canceled: AtomicBoolean?
    ) = doNothing()

    /**
     * Always false, whatever the uid, and nothing is looked up.
     */
    override fun isUserFolderRecord(recordUid: String): Boolean {
        doNothing()
        return false
    }

    override fun isSharedFolderRecord(recordUid: String): Boolean {
        doNothing()
        return false
    }

    override fun onUserFolderRecordsUpdated(
        userFolderRecordsList: List<Vault.UserFolderRecord>,
        syncType: SyncType,
        canceled: AtomicBoolean?
    ) = doNothing()

    override fun onUserFoldersRecordsRemoved(
        userFoldersRemovedRecords: List<Vault.UserFolderRecordRemove>,
        canceled: AtomicBoolean?
    ) = doNothing()

    /**
     * Common body of every callback. Returning Unit lets the expression-bodied overrides match
     * their Unit-returning signatures.
     */
    fun doNothing() = Unit
}
