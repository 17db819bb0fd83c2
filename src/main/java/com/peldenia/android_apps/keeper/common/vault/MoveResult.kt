/*
 * Moves the given records from a source folder to a target folder, each given by uid and folder
 * type, through the move helper.
 */
package com.peldenia.android_apps.keeper.common.vault

import com.peldenia.android_apps.keeper.common.vault.MoveHelper
import com.peldenia.android_apps.keeper.vaultapi.VaultFolderType

internal suspend fun VaultViewModel.moveResult(
    recordUids: List<String>,
    sourceFolderUid: String,
    sourceFolderType: VaultFolderType,
    targetFolderUid: String,
    targetFolderType: VaultFolderType
): MoveHelper.MoveResult {
    // Source values map to the from parameters and target values to the to parameters, so swapping
    // them would reverse the move.
    return moveHelper.moveNodes(
        recordUids = recordUids,
        fromFolderUid = sourceFolderUid,
        fromFolderType = sourceFolderType,
        toFolderUid = targetFolderUid,
        toFolderType = targetFolderType
    )
}
