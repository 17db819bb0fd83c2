/*
 * An immutable snapshot of the checkbox flags plus the folder type to preselect.
 */
package com.peldenia.android_apps.keeper.foldercreateimpl.ui.compose

internal data class LegacyFolderOptionState(
    val checked: Boolean,
    val enabled: Boolean,
    val selectedType: LegacyFolderType,
)
