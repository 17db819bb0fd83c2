/*
 * Renders the Material 2 palette slots as full-width labelled strips inside PreviewKeeperThemeM2,
 * so the theme's colors can be compared in the IDE preview. Each slot's color is applied as the
 * strip background. The labels are fixed strings and are not derived from the colors they sit on.
 */
package com.peldenia.android_apps.keeper.compose.theme

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.peldenia.android_apps.keeper.compose.util.PreviewKeeperThemeM2

/**
 * Private and parameterless, so it is used only by the preview tooling and never from app code.
 */
@Composable
@Preview()
private fun PreviewColors(){
    PreviewKeeperThemeM2 {
        Column {
            ColorText("White on Cyan",MaterialTheme.colors.primary)
            ColorText("Black on Yellow",MaterialTheme.colors.primaryVariant)
            ColorText("White on Red",MaterialTheme.colors.secondary)
            ColorText("Black on Green",MaterialTheme.colors.secondaryVariant)
            ColorText("Black on Blue",MaterialTheme.colors.surface)
            ColorText("White on Magenta",MaterialTheme.colors.error)
            // The on-colors are shown the same way as backgrounds, each under the same placeholder
            // label.
            ColorText("????",MaterialTheme.colors.onPrimary)
            ColorText("????",MaterialTheme.colors.onSecondary)
            ColorText("????",MaterialTheme.colors.onSurface)
            ColorText("????",MaterialTheme.colors.onError)
        }
    }
}

@Composable
private fun ColorText(colorName:String, colorValue:Color){
    // The text color is always Cyan whatever the background. Only the background changes from
    // strip to strip, and the 8.dp padding sits inside the colored area because it comes after
    // background.
    Text(text = colorName, modifier = Modifier.fillMaxWidth().background(colorValue).padding(8.dp), color = Color.Cyan)
}
