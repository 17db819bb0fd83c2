package com.peldenia.android_apps.keeper.syncimpl

import com.peldenia.android_apps.keeper.syncapi.SubfolderSyncDownHandler
import com.peldenia.android_apps.keeper.syncapi.SyncType
import com.peldenia.android_apps.keeper.syncapi.SyncUserFolderHandler
import com.peldenia.android_apps.keeper.utils.extensions.toByteString
import com.veltalix.proto.Vault
import java.util.concurrent.atomic.AtomicBoolean

internal class SyncUserFolderHandlerImpl(private val subfolderSyncDown: SubfolderSyncDownHandler) :
    SyncUserFolderHandler {

    override fun onUserFoldersRemoved(
        removedUserFolderUids: List<String?>?,
        canceled: AtomicBoolean?
    ) {
        // Null entries are dropped, and an empty list skips the call, so subfolderSyncDown is
        // never handed an empty list.
        val removed = removedUserFolderUids.orEmpty().filterNotNull()
            .map { Vault.UserFolderRemove.newBuilder().setFolderUid(it.toByteString()).build() }
        if (!removed.isEmpty()) {
            subfolderSyncDown.onUserFoldersRemoved(removed, canceled)
        }
    }

    override fun onUserFoldersUpdated(
        userFolders: List<*>?,
        syncType: SyncType?,
        canceled: AtomicBoolean?
    ) {
        // Same guard: an empty folder list makes no sync-down call at all. A missing sync type is
        // taken as a partial sync, which never deletes.
        val folders = userFolders.orEmpty().filterIsInstance<Vault.UserFolder>()
        if (!folders.isEmpty()) {
            subfolderSyncDown.onUserFoldersUpdated(folders, syncType ?: SyncType.Partial, canceled)
        }
    }
}
