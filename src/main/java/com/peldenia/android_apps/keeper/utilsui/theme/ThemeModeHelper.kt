/*
 * Checks whether an activity's night mode agrees with the user's saved theme choice or with a new
 * configuration. initThemeModes records the system night mode and the activity's masked night
 * bits, then reads the setting. activityThemeModeMatchesUserThemeMode and isMatchSystemThemeMode
 * throw if called before it, since userThemeMode is lateinit. updateUserThemeMode re-reads the
 * setting alone and leaves the recorded modes unchanged.
 */
package com.peldenia.android_apps.keeper.utilsui.theme

import android.content.res.Configuration
import com.peldenia.android_apps.keeper.settings.SettingsInterface
import javax.inject.Inject

class ThemeModeHelper
@Inject
constructor(
        private val settings: SettingsInterface,
) {
    private var _systemUiMode: Int? = null
    private var _activityUiMode: Int? = null
    private lateinit var userThemeMode: UserThemeMode

    private val systemUiMode: Int?
        get() {
            return _systemUiMode
        }

    private val activityUiMode: Int?
        get() {
            return _activityUiMode
        }

    fun initThemeModes(activityConfiguration: Configuration, systemUiMode: Int) {
        _systemUiMode = systemUiMode
        _activityUiMode = getUiModeFromConfiguration(activityConfiguration)
        updateUserThemeMode()
    }

    fun updateUserThemeMode() {
        userThemeMode = getUserThemeMode()
    }

    fun activityThemeModeMatchesUserThemeMode(): Boolean {
        return when (userThemeMode) {
            // The system value is compared exactly as passed in, so it must hold only night-mask
            // bits, such as UI_MODE_NIGHT_YES, to match.
            UserThemeMode.MatchSystem -> systemUiMode == activityUiMode
            UserThemeMode.Light -> activityUiMode == Configuration.UI_MODE_NIGHT_NO
            UserThemeMode.Dark -> activityUiMode == Configuration.UI_MODE_NIGHT_YES
        }
    }

    fun activityThemeModeMatchesConfigurationThemeMode(configuration: Configuration): Boolean {
        val activityThemeMode = activityUiMode
        val configurationThemeMode = getUiModeFromConfiguration(configuration)

        // The activity mode is null before initThemeModes, so an uninitialized helper always
        // reports no match.
        return activityThemeMode != null && activityThemeMode == configurationThemeMode
    }

    fun isMatchSystemThemeMode() = userThemeMode == UserThemeMode.MatchSystem

    private fun getUserThemeMode(): UserThemeMode {
        // Read again on each update; fromIndex turns unknown indexes into MatchSystem.
        val themeModeIndex: Int = settings.getInt("theme_mode_selected_index")
        return UserThemeMode.fromIndex(themeModeIndex)
    }

    private fun getUiModeFromConfiguration(configuration: Configuration): Int {
        return configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
    }
}
