/*
 * Wraps ThemeModeHelper so SettingsActivity can initialise theme modes and decide whether a
 * configuration change requires recreating itself.
 */
package com.peldenia.android_apps.keeper.options

import android.content.res.Configuration

import androidx.lifecycle.ViewModel

import com.peldenia.android_apps.keeper.utilsui.theme.ThemeModeHelper

import javax.inject.Inject

class SettingsActivityViewModel @Inject constructor(private val themeModeHelper: ThemeModeHelper) : ViewModel() {

    fun initThemeModes(activityConfiguration: Configuration, systemUiMode: Int) {
        themeModeHelper.initThemeModes(activityConfiguration, systemUiMode)
    }

    /**
     * Example: if the user follows the system mode and the new configuration's mode differs from
     * the activity's, this gives true; with a fixed user mode it always gives false.
     */
    fun shouldRestartFromSystemUiModeChange(configChangeConfiguration: Configuration) = themeModeHelper.isMatchSystemThemeMode() &&
            !themeModeHelper.activityThemeModeMatchesConfigurationThemeMode(configChangeConfiguration)
}
