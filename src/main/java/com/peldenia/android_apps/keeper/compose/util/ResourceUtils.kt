package com.peldenia.android_apps.keeper.compose.util

import androidx.annotation.AttrRes
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource

import com.peldenia.android_apps.keeper.compose.R
import com.peldenia.android_apps.keeper.utilsui.theme.ThemeUtil

/**
 * For use when you need to specify pixel dimensions to something inline in your code.
 */
@Composable
fun pixelDimensionResource(@DimenRes id: Int): Float = with(
    LocalDensity.current
) {
    // Converts with the current screen density; for example, 8dp at density 2.0 gives 16f.
    dimensionResource(id).toPx()
}

/**
 * For use when you need to specify colors through Resources instead of via Compose definitions.
 */
@Composable
fun colorIntResource(@ColorRes id: Int): Int = colorResource(id).toArgb()

/**
 * Resolves a color from a theme attribute. In preview mode, fails when a user theme attribute
 * is requested but missing from the current theme.
 */
@Composable
@ReadOnlyComposable
fun themeColorResource(@AttrRes id: Int): Color {
    // This check runs only in preview mode; at runtime the attribute is resolved without it.
    if (isPreviewMode()) {
        val userColors = listOf(
            R.attr.gradientStartColor,
            R.attr.gradientEndColor,
            R.attr.colorUserPrimary,
            R.attr.colorOnUserPrimary,
            R.attr.colorOnUserPrimaryDim,
            R.attr.colorUserSecondary,
            R.attr.colorOnUserSecondary,
            R.attr.colorUserIconPrimary,
            R.attr.colorUserIconSecondary,
        )
        // Only the listed user attributes can throw here; any other attribute that is missing from
        // the theme passes through to resolution.
        if (userColors.contains(id) && !ThemeUtil.isAttributeFound(LocalContext.current, id)){
            throw IllegalStateException(
                "Using PreviewKeeperTheme instead of PreviewKeeperUserTheme when trying to " +
                        "preview a view that accesses user theme attributes. Please ensure your " +
                        "@Preview is using PreviewKeeperUserTheme."
            )
        }
    }

    // The resolved int is treated as a packed ARGB value by Color(Int).
    val color = ThemeUtil.getThemeColorInt(LocalContext.current, id)

    return Color(color)
}

/**
 * The color that a color resource id names, for tints kept as resource ids.
 */
@Composable
fun @receiver:ColorRes Int.color(): Color = colorResource(this)
