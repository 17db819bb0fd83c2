/*
 * Wraps Compose content in the Keeper theme. KeeperTheme can swap the Android context for one
 * themed by a style resource, publishes the layout type and tablet flag as composition locals, and
 * applies the Material 2 or Material 3 theme adapter. Inside the adapter, content may be placed in
 * a Surface of the same Material version, then passes through ThemeContent, which adds a centered
 * pane only on tablets.
 */
package com.peldenia.android_apps.keeper.compose.theme

import android.content.Context
import android.view.ContextThemeWrapper

import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.platform.LocalContext

import com.peldenia.android_apps.keeper.compose.util.CenterPaneLayout
import com.peldenia.android_apps.keeper.utilsui.theme.ThemeVersion
import com.google.android.material.composethemeadapter.MdcTheme
import com.google.android.material.composethemeadapter3.Mdc3Theme

/**
 * Static local, so readers outside any KeeperTheme get DEFAULT.
 */
val LocalKeeperLayout = staticCompositionLocalOf { LayoutType.DEFAULT }

val LocalIsTablet = staticCompositionLocalOf { false }

@Composable
fun KeeperTheme(isTablet: Boolean = false, layoutType: LayoutType = LayoutType.DEFAULT, themeVersion: ThemeVersion = ThemeVersion.M3, themeOverride: Int? = null, contentContainerType: ContentContainerType = ContentContainerType.Surface, content: @Composable () -> Unit) {
    // Read here, outside the provider, so the wrapper is built on the caller's context; providing
    // it as LocalContext lets the theme adapters see the override's attributes.
    val theme = getThemeContext(themeOverride)

    CompositionLocalProvider(LocalKeeperLayout provides layoutType, LocalIsTablet provides isTablet, LocalContext provides theme) {
        val themeContent: @Composable () -> Unit = {
            when (contentContainerType) {
                ContentContainerType.Surface -> ContentInSurface(themeVersion) { ThemeContent(isTablet, layoutType, content) }
                ContentContainerType.None -> ThemeContent(isTablet, layoutType, content)
            }
        }
        // Nesting order is theme adapter outermost, then optional Surface, then center pane, then
        // content.
        when (themeVersion) {
            ThemeVersion.M2 -> MdcTheme { themeContent() }
            ThemeVersion.M3 -> Mdc3Theme { themeContent() }
        }
    }
}

/**
 * The Keeper theme as activities and fragments set it: Material 3 in a surface.
 */
@Composable
fun ComposeTheme(isTablet: Boolean = false, layoutType: LayoutType = LayoutType.DEFAULT, content: @Composable () -> Unit) {
    KeeperTheme(isTablet = isTablet, layoutType = layoutType, content = content)
}

@Composable
internal fun ContentInSurface(themeVersion: ThemeVersion, content: @Composable () -> Unit) {
    when (themeVersion) {
        ThemeVersion.M2 -> Surface { content() }
        ThemeVersion.M3 -> androidx.compose.material3.Surface { content() }
    }
}

@Composable
internal fun ThemeContent(
    isTablet: Boolean,
    layoutType: LayoutType,
    content: @Composable () -> Unit
) {
    // Both conditions must hold: a phone with CENTER_PANE, or a tablet with DEFAULT, gets content
    // unwrapped.
    if (isTablet && layoutType == LayoutType.CENTER_PANE) {
        CenterPaneLayout {
            content()
        }
    } else {
        content()
    }
}

@Composable
private fun getThemeContext(themeOverride: Int?): Context {
    val originalContext = LocalContext.current
    // A null override returns the caller's context unchanged.
    return if (themeOverride != null) {
        ContextThemeWrapper(originalContext, themeOverride)
    } else {
        originalContext
    }
}
