/*
 * Builds the parameters for opening a folder selector from the view model's current location and
 * the user's selected nodes.
 */
package com.peldenia.android_apps.keeper.vaultimpl

import com.peldenia.android_apps.keeper.common.folderselector.FolderSelectorUseCase
import com.peldenia.android_apps.keeper.common.reference.activity.FolderSelectorParams
import com.peldenia.android_apps.keeper.common.vault.VaultSearchFilter

suspend fun folderSelectorParams(viewModel: VaultViewModel, action: String, params: VaultSearchFilter.SelectedNodes, folderSelectorUseCase: FolderSelectorUseCase): FolderSelectorParams {
    // Arguments follow the constructor's order: current uid, whether the current node is special,
    // the action, the converted selection, then the use case.
    return FolderSelectorParams(
        viewModel.getCurrentUid(),
        viewModel.isCurrentNodeSpecial,
        action,
        viewModel.toUserSelectedNodesOf(params),
        folderSelectorUseCase
    )
}
