package com.peldenia.android_apps.keeper.common.vault

import androidx.compose.ui.graphics.Color

/**
 * Data class representing shared folder information for vault row display.
 * 
 * @param uid The unique identifier of the shared folder
 * @param title The display title of the shared folder
 * @param recordCount The number of records in the shared folder, if known
 * @param circleTintColor The color to tint the circle background
 * @param defaultFolderColor Whether the folder uses the default folder color
 * @param themeTintColor The theme-specific tint color for icons
 */
data class VaultSharedFolderData(
    val uid: String,
    val title: String,
    val recordCount: Int?,
    val circleTintColor: Color,
    val defaultFolderColor: Boolean,
    val themeTintColor: Color,
)
