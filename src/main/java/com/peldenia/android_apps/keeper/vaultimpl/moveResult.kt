/*
 * Moves the given nodes from an origin folder to a destination folder through the view model's
 * move helper and returns its move result.
 */
package com.peldenia.android_apps.keeper.vaultimpl

import com.peldenia.android_apps.keeper.common.vault.MoveHelper
import com.peldenia.android_apps.keeper.common.vault.node.VaultNode
import com.peldenia.android_apps.keeper.vaultapi.VaultFolderType

suspend fun moveResult(viewModel: VaultViewModel, nodes: List<VaultNode>, originUid: String, originFolderType: VaultFolderType, destinationUid: String, destinationType: VaultFolderType): MoveHelper.MoveResult {
    // Each folder is given as a uid followed by its folder type, with the origin pair first and
    // the destination pair second.
    return viewModel.moveHelper.moveNodes(
        nodes,
        originUid,
        originFolderType,
        destinationUid,
        destinationType
    )
}
