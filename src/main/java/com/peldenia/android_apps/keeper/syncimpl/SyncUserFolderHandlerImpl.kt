package com.peldenia.android_apps.keeper.syncimpl

import com.peldenia.android_apps.keeper.syncapi.SubfolderSyncDownHandler
import com.peldenia.android_apps.keeper.syncapi.SyncType
import com.peldenia.android_apps.keeper.syncapi.SyncUserFolderHandler
import java.util.concurrent.atomic.AtomicBoolean

internal class SyncUserFolderHandlerImpl(private val subfolderSyncDown: SubfolderSyncDownHandler) :
    SyncUserFolderHandler {

    override fun removeUserFolders(
        removedUserFolderUids: List<String>,
        canceled: AtomicBoolean
    ) {
        // An empty list skips the call, so subfolderSyncDown is never handed an empty list.
        if (!removedUserFolderUids.isEmpty()) {
            subfolderSyncDown.removeUserFolders(removedUserFolderUids, canceled)
        }
    }

    override fun syncUserFolders(
        userFolders: List<String>,
        syncType: SyncType,
        canceled: AtomicBoolean
    ) {
        // Same guard: an empty folder list makes no sync-down call at all.
        if (!userFolders.isEmpty()) {
            subfolderSyncDown.syncDownUserFolders(userFolders, syncType, canceled)
        }
    }
}
