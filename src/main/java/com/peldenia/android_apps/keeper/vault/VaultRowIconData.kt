package com.peldenia.android_apps.keeper.vault

import androidx.annotation.DrawableRes
import androidx.compose.ui.graphics.Color

/**
 * Configuration class for record / folder icon
 * @param fetcherData Data that can be read by our DataFetcher mechanism
 * @param iconResId Drawable resource ID to use if the value fails to load from our DataFetcher
 * @param themeTintColor A color that might be used to tint the icon
 */
data class VaultRowIconData(
    val fetcherData: Any,
    @DrawableRes val iconResId: Int,
    val themeTintColor: Color
)
