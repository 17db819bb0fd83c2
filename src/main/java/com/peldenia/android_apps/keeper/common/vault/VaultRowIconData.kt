/*
 * Holds a vault row icon's fetcher data, resource, theme tint and optional record color.
 */
package com.peldenia.android_apps.keeper.common.vault

import androidx.compose.ui.graphics.Color

data class VaultRowIconData(
    val fetcherData: Any,
    val iconResId: Int,
    val themeTintColor: Color,
    val recordColor: Color?,
)
