/*
 * Leaves the given shared folder and returns the service's Boolean result unchanged.
 */
package com.peldenia.android_apps.keeper.common.vault

internal suspend fun VaultViewModel.leftSharedFolder(sharedFolderUid: String): Boolean {
    return sharedFolderService.leaveSharedFolder(sharedFolderUid)
}
