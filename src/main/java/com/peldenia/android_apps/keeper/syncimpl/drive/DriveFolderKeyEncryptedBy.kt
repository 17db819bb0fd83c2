package com.peldenia.android_apps.keeper.syncimpl.drive

/**
 * The key a drive folder key is encrypted with, from Folder.FolderKeyEncryptionType.
 */
internal enum class DriveFolderKeyEncryptedBy {
    UserKey,
    ParentFolderKey,
    TeamKey
}
