/*
 * Moves records from the current folder into a folder that was just created, taking the
 * destination uid from the created node.
 */
package com.peldenia.android_apps.keeper.common.vault

import com.peldenia.android_apps.keeper.common.vault.MoveHelper
import com.peldenia.android_apps.keeper.common.vault.node.VaultNode
import com.peldenia.android_apps.keeper.vaultapi.FolderParams
import com.peldenia.android_apps.keeper.vaultapi.VaultFolderType

internal suspend fun VaultViewModel.moveToCreatedFolderResult(
    recordUids: List<String>,
    currentFolderUid: String,
    folderParams: FolderParams,
    createdFolder: VaultNode,
    folderType: VaultFolderType
): MoveHelper.MoveResult {
    // The source type comes from folderParams, while the destination type is the folderType
    // argument, so here folderParams describes the current folder rather than the new one.
    return moveHelper.moveNodes(
        recordUids = recordUids,
        fromFolderUid = currentFolderUid,
        fromFolderType = folderParams.folderType,
        toFolderUid = createdFolder.getUid(),
        toFolderType = folderType
    )
}
