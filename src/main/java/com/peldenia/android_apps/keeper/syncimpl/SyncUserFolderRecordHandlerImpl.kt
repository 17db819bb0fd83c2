package com.peldenia.android_apps.keeper.syncimpl

import android.content.Context

import com.peldenia.android_apps.keeper.common.record.RecordDAO
import com.peldenia.android_apps.keeper.syncapi.SubfolderRecordSyncDownHandler
import com.peldenia.android_apps.keeper.syncapi.SyncType
import com.peldenia.android_apps.keeper.syncapi.SyncUserFolderRecordHandler
import com.peldenia.android_apps.keeper.utils.extensions.toEncodedString
import com.google.protobuf.ByteString

import java.util.concurrent.atomic.AtomicBoolean

/**
 * Only forwards non-empty batches to the subfolder handler, so the delegate never receives an
 * empty list.
 */
class SyncUserFolderRecordHandlerImpl(
    private val context: Context,
    private val subfolderRecordSyncDownHandler: SubfolderRecordSyncDownHandler
) :
    SyncUserFolderRecordHandler {

    override fun handleRemovedUserFolderRecords(userFoldersRemovedRecords: List<Any>, canceled: AtomicBoolean) {
        if (userFoldersRemovedRecords.isNotEmpty()) {
            subfolderRecordSyncDownHandler.handleRemovedUserFolderRecords(userFoldersRemovedRecords, canceled)
        }
    }

    override fun handleUserFolderRecords(userFolderRecords: List<Any>, syncType: SyncType, canceled: AtomicBoolean) {
        if (userFolderRecords.isNotEmpty()) {
            subfolderRecordSyncDownHandler.handleUserFolderRecords(userFolderRecords, syncType, canceled)
        }
    }

    /**
     * The subfolder handler sees the raw ByteString uids first. Local rows are deleted afterwards,
     * keyed by each uid's encoded string.
     */
    override fun handleRemovedUids(uids: List<ByteString>, canceled: AtomicBoolean) {
        if (uids.isEmpty()) return
        removeRecords(uids, canceled)
        // Stops collecting uids as soon as the sync is canceled
        val records = uids.asSequence().takeWhile { !canceled.get() }.filter { !it.isEmpty }.map { it.toEncodedString() }.toList()
        RecordDAO.deleteRecords(context, records)
    }

    /**
     * Public so removals can be forwarded without the local delete that handleRemovedUids adds.
     */
    fun removeRecords(removedRecords: List<Any>, canceled: AtomicBoolean) {
        if (removedRecords.isNotEmpty()) {
            subfolderRecordSyncDownHandler.handleRemovedRecords(removedRecords, canceled)
        }
    }
}
