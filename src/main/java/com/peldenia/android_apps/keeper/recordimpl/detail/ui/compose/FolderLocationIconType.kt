package com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose

/**
 * The icon of the record's location row: the vault root, a folder, or a shared folder.
 */
enum class FolderLocationIconType {
    Root,
    Folder,
    SharedFolder,
    LegacyFolder,
    LegacySharedFolder,
}
