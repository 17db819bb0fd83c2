/*
 * Moves records from the current folder into a new legacy folder described by folderParams.
 */
package com.peldenia.android_apps.keeper.common.vault

import com.peldenia.android_apps.keeper.common.vault.MoveHelper
import com.peldenia.android_apps.keeper.vaultapi.FolderParams
import com.peldenia.android_apps.keeper.vaultapi.VaultFolderType

internal suspend fun VaultViewModel.moveToNewLegacyFolderResult(
    recordUids: List<String>,
    currentFolderUid: String,
    folderType: VaultFolderType,
    folderParams: FolderParams
): MoveHelper.MoveResult {
    // Unlike moveToCreatedFolderResult, here folderParams supplies the destination uid and type,
    // and folderType describes the source folder.
    return moveHelper.moveNodes(
        recordUids = recordUids,
        fromFolderUid = currentFolderUid,
        fromFolderType = folderType,
        toFolderUid = folderParams.uid,
        toFolderType = folderParams.folderType
    )
}
