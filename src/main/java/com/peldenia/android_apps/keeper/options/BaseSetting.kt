/*
 * Holds one settings entry's texts, type, shown value and a changeable visibility flag.
 */
package com.peldenia.android_apps.keeper.options

data class BaseSetting(val title: String, val description: String = "", val optDescription: String = "",
                       val type: SettingType, var visible: Boolean = true, val value: String = "",
                       val learnMore: String = "")
