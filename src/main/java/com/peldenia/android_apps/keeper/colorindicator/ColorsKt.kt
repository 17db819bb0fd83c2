/*
 * Maps color names to color resource ids and resolves a name to a Compose Color during
 * composition. It also exposes the name-to-id map to callers.
 */
package com.peldenia.android_apps.keeper.colorindicator

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource

/**
 * "none" is a known key whose id is null, so it yields no color.
 */
private val colorResourceIds = mapOf(
    "red" to R.color.custom_color_indicator_red,
    "green" to R.color.custom_color_indicator_green,
    "blue" to R.color.custom_color_indicator_blue,
    "orange" to R.color.custom_color_indicator_orange,
    "yellow" to R.color.custom_color_indicator_yellow,
    "gray" to R.color.custom_color_indicator_gray,
    "none" to null
)

private val borderDrawableIds = mapOf(
    "red" to R.drawable.color_indicator_border_red,
    "green" to R.drawable.color_indicator_border_green,
    "blue" to R.drawable.color_indicator_border_blue,
    "orange" to R.drawable.color_indicator_border_orange,
    "yellow" to R.drawable.color_indicator_border_yellow,
    "gray" to R.drawable.color_indicator_border_gray,
    "none" to R.drawable.icon_border
)

@Composable
fun colorNameToColor(
    colorName: String?
): Color? {
    if (colorName.isNullOrBlank()) return null
    // Null is returned both for unknown names such as "purple", which miss the map, and for
    // "none", whose id is null. Only a non-null id reaches colorResource.
    val id = colorResourceIds[colorName] ?: return null
    return colorResource(id = id)
}

/**
 * The getter returns the same mapOf instance each time, so callers see its insertion order and the
 * "none" entry with a null id.
 */
val Colors: Map<String, Int?> get() = colorResourceIds
