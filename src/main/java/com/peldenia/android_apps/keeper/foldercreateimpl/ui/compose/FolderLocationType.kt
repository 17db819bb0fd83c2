package com.peldenia.android_apps.keeper.foldercreateimpl.ui.compose

/**
 * Where the new folder goes, with the name that the location field shows.
 */
sealed interface FolderLocationType {
    data object Root : FolderLocationType

    data class Folder(val name: String) : FolderLocationType

    data class SharedFolder(val name: String) : FolderLocationType

    data class LegacyFolder(val name: String) : FolderLocationType

    data class LegacySharedFolder(val name: String) : FolderLocationType
}
