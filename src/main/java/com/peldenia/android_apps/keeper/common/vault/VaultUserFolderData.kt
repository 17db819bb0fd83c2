/*
 * Immutable holder for one user folder's display values: id, title, optional record count, icon
 * and tints.
 */
package com.peldenia.android_apps.keeper.common.vault

import androidx.compose.ui.graphics.Color

data class VaultUserFolderData(
    val uid: String,
    val title: String,
    val recordCount: Int?,
    val iconResId: Int,
    val circleTintColor: Color,
    val defaultFolderColor: Boolean,
    val themeTintColor: Color
)
