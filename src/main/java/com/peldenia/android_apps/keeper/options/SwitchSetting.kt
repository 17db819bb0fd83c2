/*
 * Pairs a BaseSetting with its switch state, checked by default.
 */
package com.peldenia.android_apps.keeper.options

data class SwitchSetting(
    val baseSetting: BaseSetting,
    val checked: Boolean = true,
)
