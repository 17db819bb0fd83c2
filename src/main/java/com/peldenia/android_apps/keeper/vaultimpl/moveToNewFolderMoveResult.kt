/*
 * Moves nodes from the selected folder into the folder described by folderParams, using the same
 * move helper call as an ordinary move.
 */
package com.peldenia.android_apps.keeper.vaultimpl

import com.peldenia.android_apps.keeper.common.vault.MoveHelper
import com.peldenia.android_apps.keeper.common.vault.node.VaultNode
import com.peldenia.android_apps.keeper.vaultapi.FolderParams
import com.peldenia.android_apps.keeper.vaultapi.VaultFolderType

suspend fun moveToNewFolderMoveResult(viewModel: VaultViewModel, nodes: List<VaultNode>, selectedFolderUid: String, selectedFolderType: VaultFolderType, folderParams: FolderParams): MoveHelper.MoveResult {
    // The selected folder is the origin and folderParams supplies the destination uid and type, so
    // swapping these pairs would move the nodes the other way.
    return viewModel.moveHelper.moveNodes(
        nodes,
        selectedFolderUid,
        selectedFolderType,
        folderParams.uid,
        folderParams.folderType
    )
}
