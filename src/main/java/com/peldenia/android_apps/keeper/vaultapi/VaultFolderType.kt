/*
 * Declares five folder kinds as a plain enum without properties or methods.
 */
package com.peldenia.android_apps.keeper.vaultapi

// region VaultFolderType
enum class VaultFolderType {
    RootFolder,
    UserFolder,
    SharedFolder,
    SharedFolderFolder,
    DriveFolder
}
// endregion
