/*
 * Display values for one drive folder: title, an optional record count, an icon resource and the
 * tint colours.
 */
package com.peldenia.android_apps.keeper.common.vault

import androidx.annotation.DrawableRes
import androidx.compose.ui.graphics.Color

data class VaultDriveFolderData(val uid: String, val title: String, val recordCount: Int?, @DrawableRes val iconResId: Int,
                                val circleTintColor: Color, val defaultFolderColor: Boolean, val themeTintColor: Color)
