/*
 * Maps each color value string to the color resource used to tint its palette circle. NONE maps to
 * transparent. Any string outside these seven keys returns null from a lookup, and callers must
 * supply their own fallback.
 */
@file:JvmName("ColorsKt")

package com.peldenia.android_apps.keeper.folderindicator.datastructures

import com.peldenia.android_apps.keeper.folderindicator.R

val colorPropValToResId = mapOf(
    ColorPropertyValue.RED to R.color.folder_indicator_custom_color_red,
    ColorPropertyValue.GREEN to R.color.folder_indicator_custom_color_green,
    ColorPropertyValue.BLUE to R.color.folder_indicator_custom_color_blue,
    ColorPropertyValue.GOLD to R.color.folder_indicator_custom_color_gold,
    ColorPropertyValue.YELLOW to R.color.folder_indicator_custom_color_yellow,
    ColorPropertyValue.GRAY to R.color.folder_indicator_custom_color_gray,
    ColorPropertyValue.NONE to R.color.folder_indicator_custom_color_transparent
)
