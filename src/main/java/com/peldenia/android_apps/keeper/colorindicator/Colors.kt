/*
 * Maps color-name strings to color resources and resolves a name into a Compose Color while
 * composing, giving null whenever no color applies.
 */
package com.peldenia.android_apps.keeper.colorindicator

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource

/**
 * A null value marks "none", so that name resolves the same way as an unknown name.
 */
internal val colorResourceIds: Map<String, Int?> = mapOf(
    "red" to R.color.custom_color_indicator_red,
    "green" to R.color.custom_color_indicator_green,
    "blue" to R.color.custom_color_indicator_blue,
    "orange" to R.color.custom_color_indicator_orange,
    "yellow" to R.color.custom_color_indicator_yellow,
    "gray" to R.color.custom_color_indicator_gray,
    "none" to null
)

private val borderDrawableIds: Map<String, Int> = mapOf(
    "red" to R.drawable.color_indicator_border_red,
    "green" to R.drawable.color_indicator_border_green,
    "blue" to R.drawable.color_indicator_border_blue,
    "orange" to R.drawable.color_indicator_border_orange,
    "yellow" to R.drawable.color_indicator_border_yellow,
    "gray" to R.drawable.color_indicator_border_gray,
    "none" to R.drawable.icon_border
)

@Composable
fun colorNameToColor(colorName: String?): Color? {
    // Null, blank, unknown and "none" all give null, while "red" looks up its resource id and
    // reads it through colorResource.
    return colorName?.takeIf { it.isNotBlank() }?.let { name ->
        colorResourceIds[name]?.let { colorResource(id = it) }
    }
}
