/*
 * Names the two theme modes, day and night, that an override can pick.
 */
package com.peldenia.android_apps.keeper.compose.theme

enum class ThemeModeOverride {
    Day,
    Night
}
