package com.peldenia.android_apps.keeper.vaultapi

// region VaultFolderType
enum class VaultFolderType {
    /**
     * RootFolderParams also reports UserFolder, so only its null uid tells the root apart.
     */
    UserFolder,
    SharedFolder,
    SharedFolderFolder
}
// endregion
