package com.peldenia.android_apps.keeper.vault

import androidx.compose.ui.graphics.Color

/**
 * Class used for passing selected / unselected colors for things like title, subtitle
 */
data class VaultSelectedColors(
    val titleTint: Color,
    val subtitleTint: Color,
    val statusIconTint: Color,
    val totpIconTint: Color,
    val totpProgressTint: Color
)
