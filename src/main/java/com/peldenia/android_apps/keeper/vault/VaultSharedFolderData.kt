/*
 * Holds display data for one shared folder: its uid, title, and tint and theme colors.
 */
package com.peldenia.android_apps.keeper.vault

import androidx.compose.ui.graphics.Color

data class VaultSharedFolderData(
    val uid: String,
    val title: String,
    val circleTintColor: Color,
    val defaultFolderColor: Boolean,
    val themeTintColor: Color
)
