/*
 * Enumerates two theme versions, M2 and M3, with no data.
 */
package com.peldenia.android_apps.keeper.utilsui.theme

enum class ThemeVersion {
    M2,
    M3
}
