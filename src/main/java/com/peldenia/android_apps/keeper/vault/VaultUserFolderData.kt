/*
 * Describes how a user folder row is drawn: its identity, icon, custom color tint, a flag for an
 * uncustomized color, and a theme tint.
 */
package com.peldenia.android_apps.keeper.vault

import androidx.annotation.DrawableRes
import androidx.compose.ui.graphics.Color

data class VaultUserFolderData(
    val uid: String,
    val title: String,
    @DrawableRes
    val iconResId: Int,
    val circleTintColor: Color,
    val defaultFolderColor: Boolean,
    val themeTintColor: Color,
)
