package com.peldenia.android_apps.keeper.compose.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable

/**
 * The app's theme for a Compose screen hosted in a view-based screen. Light or dark follows the
 * host's theme, which KeeperTheme reads; [darkTheme] is the caller's reading of that same mode.
 */
@Composable
fun AppTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    isCenteredLayout: Boolean = false,
    layoutType: LayoutType = LayoutType.DEFAULT,
    content: @Composable () -> Unit
) {
    KeeperTheme(isTablet = isCenteredLayout, layoutType = layoutType, content = content)
}
