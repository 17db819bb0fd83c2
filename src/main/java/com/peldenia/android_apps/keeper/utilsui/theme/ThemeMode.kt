/*
 * Enumerates three theme modes: day, night, and day-night.
 */
package com.peldenia.android_apps.keeper.utilsui.theme

enum class ThemeMode {
    DAY,
    NIGHT,
    DAY_NIGHT
}
