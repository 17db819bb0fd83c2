package com.peldenia.android_apps.keeper.foldercreateapi

/**
 * The kinds of folder the create-folder screen may offer.
 */
enum class FolderCreationType {
    KeeperDriveFolder,
    LegacyUserFolder,
    LegacySharedFolder,
}
