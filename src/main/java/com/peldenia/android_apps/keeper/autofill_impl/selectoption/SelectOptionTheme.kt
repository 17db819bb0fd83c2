/*
 * Supplies the Material theme and the logo image set for the select-option screens, choosing light
 * or dark variants from one flag. The composable SelectOptionTheme wraps its content in
 * MaterialTheme and provides the matching images through LocalSelectOptionImages, which
 * SelectOptionTheme.images reads back.
 */
package com.peldenia.android_apps.keeper.autofill_impl.selectoption

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material.Colors
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Typography
import androidx.compose.material.darkColors
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import com.peldenia.android_apps.keeper.autofill_impl.R

object SelectOptionTheme {
    /**
     * Readable only inside SelectOptionTheme content; anywhere else the local has no value and its
     * default throws.
     */
    val images: SelectOptionImages
        @Composable
        get() = LocalSelectOptionImages.current
}

private val LightImages = SelectOptionImages(
    autofillLogo = R.drawable.keeper_fill_black
)

private val DarkImages = SelectOptionImages(
    autofillLogo = R.drawable.keeper_fill_white
)

private val typography = Typography(
    defaultFontFamily = FontFamily(
        Font(R.font.overpass_400)
    )
)

/**
 * Composable because colorResource resolves colors during composition. Only primary and secondary
 * are set, so the other colors keep the lightColors defaults.
 */
@Composable
private fun LightColorPalette() = lightColors(
    primary = colorResource(id = R.color.md_blue_grey_700),
    secondary = colorResource(id = R.color.md_grey_300)

)

@Composable
private fun DarkColorPalette() = darkColors(
    primary = Color.White,
    secondary = colorResource(id = R.color.md_grey_500),
    background = colorResource(id = R.color.md_grey_800),
    surface = colorResource(id = R.color.md_grey_800),

)

@Composable
fun SelectOptionTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit
) {
    val colors = if (darkTheme) {
        DarkColorPalette()
    } else {
        LightColorPalette()
    }

    val images = if (darkTheme) {
        DarkImages
    } else {
        LightImages
    }

    MaterialTheme(
        colors = colors,
        typography = typography,
        content = {
            CompositionLocalProvider(
                LocalSelectOptionImages provides images
            ) {
                content()
            }
        }
    )
}
