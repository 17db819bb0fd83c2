/*
 * Receives user-folder record changes from sync as untyped lists. It keeps only entries of the
 * expected protobuf types, or non-null uids, and passes non-empty batches to the injected
 * subfolder handler. Deleted uids go to the subfolder handler first and are then hard-deleted
 * locally, one at a time, until the cancel flag is set. Each entry point returns without calling
 * the handler when nothing survives filtering.
 */
package com.peldenia.android_apps.keeper.syncimpl

import android.content.Context

import com.peldenia.android_apps.keeper.common.record.RecordDAO
import com.peldenia.android_apps.keeper.syncapi.SubfolderRecordSyncDownHandler
import com.peldenia.android_apps.keeper.syncapi.SyncType
import com.peldenia.android_apps.keeper.syncapi.SyncUserFolderRecordHandler
import com.peldenia.android_apps.keeper.utils.extensions.toEncodedString
import com.google.protobuf.ByteString
import com.veltalix.proto.Vault

import java.util.concurrent.atomic.AtomicBoolean

class SyncUserFolderRecordHandlerImpl(
    private val context: Context,
    private val subfolderRecordSyncDownHandler: SubfolderRecordSyncDownHandler
) :
    SyncUserFolderRecordHandler {

    /**
     * Entries of any other type are dropped without notice, so a list holding only foreign objects
     * behaves like a null list.
     */
    override fun onUserFolderRecordsRemoved(userFoldersRemovedRecords: List<*>?, canceled: AtomicBoolean?) {
        val removed = userFoldersRemovedRecords.orEmpty().filterIsInstance<Vault.UserFolderRecordRemove>()
        if (removed.isNotEmpty()) {
            subfolderRecordSyncDownHandler.onUserFoldersRecordsRemoved(removed, canceled)
        }
    }

    /**
     * A null list, or one with no UserFolderRecord entries, makes no call. A missing sync type is
     * passed on as Partial.
     */
    override fun onUserFolderRecordsUpdated(userFolderRecords: List<*>?, syncType: SyncType?, canceled: AtomicBoolean?) {
        val records = userFolderRecords.orEmpty().filterIsInstance<Vault.UserFolderRecord>()
        if (records.isNotEmpty()) {
            subfolderRecordSyncDownHandler.onUserFolderRecordsUpdated(records, syncType ?: SyncType.Partial, canceled)
        }
    }

    /**
     * The subfolder handler sees the uids first. Local rows are deleted afterwards, keyed by each
     * uid's encoded string.
     */
    override fun onUserFolderRecordsDeleted(uids: List<String?>?, canceled: AtomicBoolean?) {
        val recordUids = uids.orEmpty().filterNotNull()
        if (recordUids.isEmpty()) return
        // The forward happens before any cancel check, so the subfolder handler gets the full uid
        // list even when the sync is already canceled. Empty uid strings are forwarded here but
        // skipped by the local delete below.
        forwardRemovedRecords(recordUids, canceled)
        // Stops collecting uids as soon as the sync is canceled
        recordUids.asSequence().takeWhile { canceled?.get() != true }.filter { it.isNotEmpty() }
            .forEach { RecordDAO.deleteHard(it) }
    }

    /**
     * Public so removals can be forwarded without the local delete that onUserFolderRecordsDeleted
     * adds.
     */
    fun removeRecords(removedRecords: List<ByteString>, canceled: AtomicBoolean?) {
        // Empty ByteStrings are dropped before encoding, so a list of only empty uids makes no
        // call.
        forwardRemovedRecords(removedRecords.filter { !it.isEmpty }.map { it.toEncodedString() }, canceled)
    }

    private fun forwardRemovedRecords(removedRecords: List<String>, canceled: AtomicBoolean?) {
        if (removedRecords.isNotEmpty()) {
            subfolderRecordSyncDownHandler.onRemovedRecords(removedRecords, canceled)
        }
    }
}
