package com.peldenia.android_apps.keeper.compose

import androidx.annotation.DrawableRes
import androidx.compose.ui.graphics.Color

/**
 * Data for a record icon: the model the image is fetched from, and the resource ID of the
 * icon that is shown as placeholder while fetching.
 *
 * @param iconResId The ID of the resource to use for the icon, used as the placeholder and
 * error image of the fetched image.
 *
 * @param themeTintColor The manually-provided tint color to use for coloring the icon,
 * used when the recordColor is not provided or is unset.
 */
data class KeeperRecordIconData(
    val fetcherData: Any?,
    @DrawableRes val iconResId: Int,
    val themeTintColor: Color,
    val recordColor: Color? = null,
)
