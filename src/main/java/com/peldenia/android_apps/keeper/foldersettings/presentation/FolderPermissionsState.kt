/*
 * Holds four independent folder permission flags, each false unless set explicitly.
 */
package com.peldenia.android_apps.keeper.foldersettings.presentation

data class FolderPermissionsState(
    val canShareRecord: Boolean = false,
    val canEditRecord: Boolean = false,
    val canManageRecords: Boolean = false,
    val canManageUsers: Boolean = false
)
