package com.peldenia.android_apps.keeper.syncimpl

import com.peldenia.android_apps.keeper.utils.extensions.toEncodedString
import com.veltalix.proto.Vault

/**
 * Union of sets, so a UID present locally and in either server list appears once; removed folders
 * count too.
 */
fun collectDriveFolderUids(
    response: Vault.SyncDownResponse,
    localDriveFolderUids: Set<String>,
): Set<String> {
    val serverFolderUids =
        response.keeperDriveData.foldersList.map { it.folderUid.toEncodedString() } +
            response.keeperDriveData.removedFoldersList.map { it.folderUid.toEncodedString() }
    return localDriveFolderUids + serverFolderUids
}
