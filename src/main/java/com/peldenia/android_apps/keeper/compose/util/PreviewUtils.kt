/*
 * Wraps KeeperTheme for Compose previews and refuses to run outside inspection mode.
 * PreviewKeeperUserTheme and PreviewKeeperThemeM2 only pick defaults or a style id, and both route
 * through PreviewKeeperTheme, where the preview check happens before delegating to KeeperTheme.
 */
package com.peldenia.android_apps.keeper.compose.util

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.platform.LocalInspectionMode

import com.peldenia.android_apps.keeper.compose.R
import com.peldenia.android_apps.keeper.compose.theme.KeeperTheme
import com.peldenia.android_apps.keeper.compose.theme.LayoutType
import com.peldenia.android_apps.keeper.utilsui.theme.Theme
import com.peldenia.android_apps.keeper.utilsui.theme.ThemeVersion

@Composable
fun PreviewKeeperTheme(
    themeOverride: Int? = null,
    isTablet: Boolean = false,
    layoutType: LayoutType = LayoutType.DEFAULT,
    themeVersion: ThemeVersion = ThemeVersion.M3,
    content: @Composable () -> Unit
) {
    // check throws IllegalStateException when inspection mode is off, so calling this from app
    // code crashes on first composition.
    check(isPreviewMode()) {
        "This theme is for @Preview only. Use KeeperTheme directly instead."
    }
    
    KeeperTheme(
        isTablet = isTablet,
        layoutType = layoutType,
        themeVersion = themeVersion,
        themeOverride = themeOverride,
        content = content
    )
}

@Composable
fun PreviewKeeperUserTheme(
    userTheme: Theme = Theme.Default,
    isTablet: Boolean = false,
    layoutType: LayoutType = LayoutType.DEFAULT,
    themeVersion: ThemeVersion = ThemeVersion.M3,
    content: @Composable () -> Unit
) {
    // The when is exhaustive over ThemeVersion, so the style id always follows the chosen version;
    // for example, M2 with Theme.Default uses its m2StyleId.
    val themeOverride = when (themeVersion) {
        ThemeVersion.M2 -> userTheme.m2StyleId
        ThemeVersion.M3 -> userTheme.m3StyleId
    }
    PreviewKeeperTheme(
        themeOverride = themeOverride,
        isTablet = isTablet,
        layoutType = layoutType,
        themeVersion = themeVersion,
        content = content
    )
}

/**
 * Preview-specific theme function for M2 testing
 */
@Composable
fun PreviewKeeperThemeM2(
    themeOverride: Int? = R.style.Theme_Keeper_M2,
    isTablet: Boolean = false,
    layoutType: LayoutType = LayoutType.DEFAULT,
    themeVersion: ThemeVersion = ThemeVersion.M2,
    content: @Composable () -> Unit
) {
    // Arguments pass through unchanged; only the M2 defaults differ from PreviewKeeperTheme.
    PreviewKeeperTheme(
        themeOverride = themeOverride,
        isTablet = isTablet,
        layoutType = layoutType,
        themeVersion = themeVersion,
        content = content
    )
}

@Composable
@ReadOnlyComposable
fun isPreviewMode(): Boolean = LocalInspectionMode.current
