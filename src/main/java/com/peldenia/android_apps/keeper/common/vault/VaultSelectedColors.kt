package com.peldenia.android_apps.keeper.common.vault

import androidx.compose.ui.graphics.Color

/**
 * Data class representing color theme for selected vault rows.
 */
data class VaultSelectedColors(
    val titleTint: Color,
    val subtitleTint: Color,
    val statusIconTint: Color,
    val totpIconTint: Color,
)
