/*
 * Identifies a folder by its type and uid for menu visibility.
 */
package com.peldenia.android_apps.keeper.vaultimpl

import com.peldenia.android_apps.keeper.vaultapi.VaultFolderType

data class FolderMenuVisibilitySnapshot(
    val folderType: VaultFolderType,
    val folderUid: String
)
