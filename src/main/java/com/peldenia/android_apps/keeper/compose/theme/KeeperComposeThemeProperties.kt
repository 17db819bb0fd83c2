package com.peldenia.android_apps.keeper.compose.theme

import androidx.annotation.StyleRes
import com.peldenia.android_apps.keeper.utilsui.theme.ThemeVersion

/**
 * Sealed, so a when over it needs only the Custom and Inherited branches. Both default to
 * ThemeVersion.M3, and a null themeModeOverride in Custom means no override.
 */
sealed interface KeeperComposeThemeProperties {
    /**
     * Use this when you want to explicitly define the theme properties: the theme resource,
     * the theme version and an optional theme mode override.
     *
     * Example:
     *    KeeperComposeTheme(themeProperties = KeeperComposeThemeProperties.Custom(
     *     themeResId = themeResId,
     *     themeVersion = ThemeVersion.M3,
     *     themeModeOverride = themeModeOverride
     * ))
     */
    data class Custom(
        @StyleRes val themeResId: Int,
        val themeVersion: ThemeVersion = ThemeVersion.M3,
        val themeModeOverride: ThemeModeOverride? = null
    ) : KeeperComposeThemeProperties

    /**
     * Use this when you want the Compose theme to follow the app's existing theme and mode,
     * giving only the theme version.
     *
     * Example:
     *    KeeperComposeTheme(themeProperties = KeeperComposeThemeProperties.Inherited(ThemeVersion.M3))
     */
    data class Inherited(val themeVersion: ThemeVersion = ThemeVersion.M3) : KeeperComposeThemeProperties
}
