// Stand-in for the Material Components Compose theme adapter (compose-theme-adapter), which no
// registry serves: reads the colours of the context's Android theme and hands them on to Compose's
// MaterialTheme.
package com.google.android.material.composethemeadapter

import android.content.Context
import androidx.compose.material.MaterialTheme
import androidx.compose.material.darkColors
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.platform.LocalContext

/** The first of the named theme attributes that the theme sets to a colour, or [default]. */
internal fun Context.themeColor(default: Color, vararg names: String): Color {
    for (name in names) {
        val attr = resources.getIdentifier(name, "attr", packageName).takeIf { it != 0 }
            ?: resources.getIdentifier(name, "attr", "android").takeIf { it != 0 } ?: continue
        val a = obtainStyledAttributes(intArrayOf(attr))
        try {
            if (a.hasValue(0)) runCatching { a.getColor(0, 0) }.getOrNull()?.let { return Color(it) }
        } finally {
            a.recycle()
        }
    }
    return default
}

internal fun Context.isLightTheme(): Boolean = themeColor(Color.White, "colorBackground").luminance() > 0.5f

@Composable
fun MdcTheme(context: Context = LocalContext.current, content: @Composable () -> Unit) {
    val colors = remember(context) {
        val light = context.isLightTheme()
        val base = if (light) lightColors() else darkColors()
        with(context) {
            base.copy(
                primary = themeColor(base.primary, "colorPrimary"),
                primaryVariant = themeColor(base.primaryVariant, "colorPrimaryVariant", "colorPrimaryDark"),
                secondary = themeColor(base.secondary, "colorSecondary", "colorAccent"),
                secondaryVariant = themeColor(base.secondaryVariant, "colorSecondaryVariant"),
                background = themeColor(base.background, "colorBackground"),
                surface = themeColor(base.surface, "colorSurface"),
                error = themeColor(base.error, "colorError"),
                onPrimary = themeColor(base.onPrimary, "colorOnPrimary"),
                onSecondary = themeColor(base.onSecondary, "colorOnSecondary"),
                onBackground = themeColor(base.onBackground, "colorOnBackground", "textColorPrimary"),
                onSurface = themeColor(base.onSurface, "colorOnSurface"),
                onError = themeColor(base.onError, "colorOnError"),
                isLight = light,
            )
        }
    }
    MaterialTheme(colors = colors, content = content)
}
