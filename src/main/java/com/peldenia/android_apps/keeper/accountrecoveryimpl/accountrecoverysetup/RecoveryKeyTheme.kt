/*
 * Wraps composable content in a light Material theme with resource-based yellow and blue accents
 * and a custom default font, then draws it on a Surface. Outside tooling previews it also sets the
 * system status bar to the theme's surface color.
 */
package com.peldenia.android_apps.keeper.accountrecoveryimpl.accountrecoverysetup

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Typography
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.peldenia.android_apps.keeper.utilsui.R

@Composable
fun RecoveryKeyTheme(
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit
) {
    // This is true when the Compose tooling renders a preview, where no real system bars exist.
    val isPreviewMode = LocalInspectionMode.current
    // Typography built with only defaultFontFamily applies the overpass font to every default text
    // style.
    MaterialTheme(
        colors = lightColors(
            primary = colorResource(R.color.keeper_yellow),
            secondary = colorResource(R.color.keeper_yellow),
            secondaryVariant = colorResource(R.color.keeper_blue),
            surface = Color.White,
            onPrimary = Color.White,
            onSecondary = Color.White,
            onSurface = Color.Black
        ),
        typography = Typography(
            defaultFontFamily = FontFamily(
                Font(R.font.overpass)
            )
        )
    ) {
        // The status bar is only tinted outside of previews.
        if (!isPreviewMode) {
            val systemUiController = rememberSystemUiController()
            // Inside this lambda MaterialTheme.colors resolves to the lightColors above, so the
            // status bar becomes Color.White.
            systemUiController.setStatusBarColor(
                color = MaterialTheme.colors.surface
            )
        }
        // Surface defaults to the theme's white surface with black onSurface content color; the
        // caller's modifier applies here.
        Surface(modifier = modifier) {
            content()
        }
    }
}
