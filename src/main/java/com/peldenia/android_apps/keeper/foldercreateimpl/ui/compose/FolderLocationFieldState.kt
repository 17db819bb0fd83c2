/*
 * Holds the location field's selected type, which is Root unless set.
 */
package com.peldenia.android_apps.keeper.foldercreateimpl.ui.compose

internal data class FolderLocationFieldState(
    val folderLocationType: FolderLocationType = FolderLocationType.Root
)
