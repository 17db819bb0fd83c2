/*
 * Three theme values; ActivityConfig uses USER as its default theme.
 */
package com.peldenia.android_apps.keeper.common

enum class ThemeType {
    USER,
    DAY,
    NIGHT
}
