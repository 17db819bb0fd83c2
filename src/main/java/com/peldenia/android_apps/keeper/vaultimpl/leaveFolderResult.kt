/*
 * Leaves the shared folder through the shared folder service and returns its success flag.
 */
package com.peldenia.android_apps.keeper.vaultimpl

suspend fun leaveFolderResult(viewModel: VaultViewModel, ownerUid: String): Boolean {
    return viewModel.sharedFolderService.leaveFolder(ownerUid)
}
