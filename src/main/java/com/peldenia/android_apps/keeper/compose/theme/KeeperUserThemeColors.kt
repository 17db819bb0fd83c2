/*
 * Resolves the user-theme colors from attributes of the current Android theme, one R.attr entry
 * per property, through themeColorResource. Each getter is a read-only composable that resolves on
 * every read, so it must be called during composition and follows whichever theme styles the
 * hosting context. Adding a color means declaring the attribute, giving it a value in the themes,
 * and adding a getter here.
 */
package com.peldenia.android_apps.keeper.compose.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.graphics.Color

import com.peldenia.android_apps.keeper.compose.R
import com.peldenia.android_apps.keeper.compose.util.themeColorResource

/**
 * A custom color palette object for "User Theme colors".
 * It provides access to theme-specific color values resolved from theme attributes.
 */
object KeeperUserThemeColors {

    val userPrimary: Color
        @Composable @ReadOnlyComposable get() = themeColorResource(R.attr.colorUserPrimary)

    val onUserPrimary: Color
        @Composable @ReadOnlyComposable get() = themeColorResource(R.attr.colorOnUserPrimary)

    val onUserPrimaryDim: Color
        @Composable @ReadOnlyComposable get() = themeColorResource(R.attr.colorOnUserPrimaryDim)

    val userSecondary: Color
        @Composable @ReadOnlyComposable get() = themeColorResource(R.attr.colorUserSecondary)

    val onUserSecondary: Color
        @Composable @ReadOnlyComposable get() = themeColorResource(R.attr.colorOnUserSecondary)

    val userIconPrimary: Color
        @Composable @ReadOnlyComposable get() = themeColorResource(R.attr.colorUserIconPrimary)

    val userIconSecondary: Color
        @Composable @ReadOnlyComposable get() = themeColorResource(R.attr.colorUserIconSecondary)
}
