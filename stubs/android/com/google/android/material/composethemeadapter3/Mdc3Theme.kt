// Stand-in for the Material 3 Compose theme adapter (compose-theme-adapter-3), which no registry
// serves: reads the colours of the context's Android theme and hands them on to Compose's Material 3
// MaterialTheme.
package com.google.android.material.composethemeadapter3

import android.content.Context
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import com.google.android.material.composethemeadapter.isLightTheme
import com.google.android.material.composethemeadapter.themeColor

@Composable
fun Mdc3Theme(context: Context = LocalContext.current, content: @Composable () -> Unit) {
    val colorScheme = remember(context) {
        val base = if (context.isLightTheme()) lightColorScheme() else darkColorScheme()
        with(context) {
            base.copy(
                primary = themeColor(base.primary, "colorPrimary"),
                onPrimary = themeColor(base.onPrimary, "colorOnPrimary"),
                primaryContainer = themeColor(base.primaryContainer, "colorPrimaryContainer"),
                onPrimaryContainer = themeColor(base.onPrimaryContainer, "colorOnPrimaryContainer"),
                secondary = themeColor(base.secondary, "colorSecondary", "colorAccent"),
                onSecondary = themeColor(base.onSecondary, "colorOnSecondary"),
                secondaryContainer = themeColor(base.secondaryContainer, "colorSecondaryContainer"),
                onSecondaryContainer = themeColor(base.onSecondaryContainer, "colorOnSecondaryContainer"),
                tertiary = themeColor(base.tertiary, "colorTertiary"),
                onTertiary = themeColor(base.onTertiary, "colorOnTertiary"),
                background = themeColor(base.background, "colorBackground"),
                onBackground = themeColor(base.onBackground, "colorOnBackground", "textColorPrimary"),
                surface = themeColor(base.surface, "colorSurface"),
                onSurface = themeColor(base.onSurface, "colorOnSurface"),
                surfaceVariant = themeColor(base.surfaceVariant, "colorSurfaceVariant"),
                onSurfaceVariant = themeColor(base.onSurfaceVariant, "colorOnSurfaceVariant"),
                error = themeColor(base.error, "colorError"),
                onError = themeColor(base.onError, "colorOnError"),
                outline = themeColor(base.outline, "colorOutline"),
            )
        }
    }
    MaterialTheme(colorScheme = colorScheme, content = content)
}
