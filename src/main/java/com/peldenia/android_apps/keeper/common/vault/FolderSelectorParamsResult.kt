/*
 * Builds the folder selector's parameters from the view model's current folder uid, its flagged
 * state, the requested action and the references of the selected nodes. It also chooses which
 * folder display to show.
 */
package com.peldenia.android_apps.keeper.common.vault

import com.peldenia.android_apps.keeper.common.reference.activity.FolderSelectorDisplay
import com.peldenia.android_apps.keeper.common.reference.activity.FolderSelectorParams
import com.peldenia.android_apps.keeper.common.vault.VaultSearchFilter

internal suspend fun VaultViewModel.folderSelectorParams(
    action: String,
    selectedNodes: VaultSearchFilter.SelectedNodes
): FolderSelectorParams {
    // Drive folders are shown only when the selection helper reports drive as enabled; in every
    // other case the legacy folder display is used.
    val display = if (selectionHelper.isDriveEnabled()) {
        FolderSelectorDisplay.DriveFolders
    } else {
        FolderSelectorDisplay.LegacyFolders
    }
    return FolderSelectorParams(
        parentFolderUid = getCurrentFolderUid(),
        isPersonalFolder = isCurrentNodeFlagged(),
        action = action,
        selectedPathsReferences = getSelectedNodeReferencesFor(selectedNodes),
        folderSelectorDisplay = display
    )
}
