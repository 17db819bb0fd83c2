/*
 * Per-activity options with defaults; @JvmOverloads lets Java callers pass only leading arguments,
 * such as just preLogin.
 */
package com.peldenia.android_apps.keeper.utilsui

import com.peldenia.android_apps.keeper.utilsui.theme.ThemeMode
import com.peldenia.android_apps.keeper.utilsui.theme.ThemeVersion

data class ActivityConfig @JvmOverloads constructor(
    val preLogin: Boolean = false,
    val userThemed: Boolean = true,
    val themeMode: ThemeMode = ThemeMode.DAY_NIGHT,
    val themeVersion: ThemeVersion = ThemeVersion.M3
)
