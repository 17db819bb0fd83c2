/*
 * Per-activity settings: a pre-login flag and a theme choice, both with defaults.
 */
package com.peldenia.android_apps.keeper.common

data class ActivityConfig(val preLogin: Boolean = false,
                          val themeType: ThemeType = ThemeType.USER)
