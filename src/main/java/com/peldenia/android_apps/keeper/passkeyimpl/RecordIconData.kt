/*
 * Groups a fallback drawable, a theme tint color and an icon source for drawing a record's icon.
 */
package com.peldenia.android_apps.keeper.passkeyimpl

import androidx.annotation.DrawableRes
import androidx.compose.ui.graphics.Color

data class RecordIconData(
    @DrawableRes val fallbackIconResId: Int,
    val themeTintColor: Color,
    val iconFetcherData: IconFetcherData,
)
