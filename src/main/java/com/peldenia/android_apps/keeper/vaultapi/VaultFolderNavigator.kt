package com.peldenia.android_apps.keeper.vaultapi

/**
 * Triggers vault refreshes and folder navigation.
 */
interface VaultFolderNavigator {
    /** Trigger a vault refresh without navigating to any specific folder. */
    fun refreshVault()

    /** Refresh the vault and navigate to the folder identified by [folderUid]. */
    fun refreshVaultAndOpenFolder(folderUid: String)
}
