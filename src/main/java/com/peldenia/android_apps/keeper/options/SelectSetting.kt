/*
 * Pairs a BaseSetting with its choices. The default index of -1, with an empty list, points at no
 * entry.
 */
package com.peldenia.android_apps.keeper.options

data class SelectSetting(
    val baseSetting: BaseSetting,
    val values: List<String> = emptyList(),
    val selectedIndex: Int = -1
)
