package com.peldenia.android_apps.keeper.vaultimpl

/**
 * Builds a [FolderMenuVisibility] from a snapshot.
 */
internal fun buildFolderMenuVisibility(
    model: VaultViewModel,
    snapshot: FolderMenuVisibilitySnapshot,
): FolderMenuVisibility =
    FolderMenuVisibility(
        snapshot = snapshot,
        showFolderSettings = model.isFolderMenuAllowed(snapshot),
        showFolderShare = model.isDriveFolderMenuAllowed(snapshot),
    )
