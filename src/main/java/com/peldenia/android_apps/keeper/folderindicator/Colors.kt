/*
 * Maps folder color names to Android resources: a color resource that tints the folder indicator,
 * and a border drawable for the folder icon.
 */
package com.peldenia.android_apps.keeper.folderindicator

/**
 * "none" maps to null, so with get alone a lookup of "none" looks the same as a lookup of an
 * unknown name.
 */
val folderColorNameToColorResId = mapOf(
    "red" to R.color.folder_indicator_custom_color_red,
    "green" to R.color.folder_indicator_custom_color_green,
    "blue" to R.color.folder_indicator_custom_color_blue,
    "orange" to R.color.folder_indicator_custom_color_orange,
    "yellow" to R.color.folder_indicator_custom_color_yellow,
    "gray" to R.color.folder_indicator_custom_color_gray,
    "none" to null
)

/**
 * Unlike the color map, "none" here yields the plain icon_border drawable, so every listed name
 * has a border.
 */
val folderColorNameToIconBorderDrawable = mapOf(
    "red" to R.drawable.colored_folder_border_red,
    "green" to R.drawable.colored_folder_border_green,
    "blue" to R.drawable.colored_folder_border_blue,
    "orange" to R.drawable.colored_folder_border_orange,
    "yellow" to R.drawable.colored_folder_border_yellow,
    "gray" to R.drawable.colored_folder_border_gray,
    "none" to R.drawable.icon_border,
)
