package com.peldenia.android_apps.keeper.common.reference.activity

/**
 * Which folder tree the folder selector shows: Keeper Drive folders or the legacy user and shared
 * folders. Parcelled by name (see FolderSelectorParams).
 */
public enum class FolderSelectorDisplay {
    DriveFolders,
    LegacyFolders,
}
