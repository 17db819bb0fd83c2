/*
 * Renders Android Studio previews of the Material 3 theme that PreviewKeeperTheme supplies. One
 * preview stacks a labelled swatch for each listed ColorScheme role, and the other writes each
 * Typography style's name in that style. Both read theme values through private composable
 * extension properties on KeeperTheme that forward to MaterialTheme, so those reads resolve only
 * during composition, under whatever theme PreviewKeeperTheme provides. ColorText draws each
 * swatch row.
 */
package com.peldenia.android_apps.keeper.compose.theme

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.peldenia.android_apps.keeper.compose.util.PreviewKeeperTheme

/** Current Material color scheme, read through KeeperTheme for these previews. */
private val KeeperTheme.colorScheme: ColorScheme
    @Composable get() = MaterialTheme.colorScheme

/** Current Material typography, read through KeeperTheme for these previews. */
private val KeeperTheme.typography: Typography
    /**
     * Composable for the same reason as colorScheme: MaterialTheme.typography is read from the
     * current composition.
     */
    @Composable get() = MaterialTheme.typography

/**
 * Lists 26 roles, one ColorText each, in alphabetical order of role name. At 36dp per row they
 * need 936dp of height, and the Column has no scroll modifier, so rows below the preview frame's
 * height are cut off.
 */
@Preview(
    name = "Light Theme Color Pallete",
    group = "Theme",
)
@Composable
private fun PreviewColors() {
    PreviewKeeperTheme {
        Column(
            modifier = Modifier.fillMaxSize(),
        ) {
            // The label string is typed separately from the property it names, so the two must be
            // kept matching by hand when a row is added or renamed.
            ColorText(colorName = "background", colorValue = KeeperTheme.colorScheme.background)
            ColorText(colorName = "error", colorValue = KeeperTheme.colorScheme.error)
            ColorText(
                colorName = "inverseOnSurface",
                colorValue = KeeperTheme.colorScheme.inverseOnSurface
            )
            ColorText(
                colorName = "inversePrimary",
                colorValue = KeeperTheme.colorScheme.inversePrimary
            )
            ColorText(colorName = "inverseSurface", colorValue = KeeperTheme.colorScheme.inverseSurface)
            ColorText(colorName = "onBackground", colorValue = KeeperTheme.colorScheme.onBackground)
            ColorText(colorName = "onError", colorValue = KeeperTheme.colorScheme.onError)
            ColorText(colorName = "onErrorContainer", colorValue = KeeperTheme.colorScheme.onErrorContainer)
            ColorText(colorName = "onPrimary", colorValue = KeeperTheme.colorScheme.onPrimary)
            ColorText(colorName = "onPrimaryContainer", colorValue = KeeperTheme.colorScheme.onPrimaryContainer)
            ColorText(colorName = "onSecondary", colorValue = KeeperTheme.colorScheme.onSecondary)
            ColorText(
                colorName = "onSecondaryContainer",
                colorValue = KeeperTheme.colorScheme.onSecondaryContainer
            )
            ColorText(colorName = "onSurface", colorValue = KeeperTheme.colorScheme.onSurface)
            ColorText(colorName = "onSurfaceVariant", colorValue = KeeperTheme.colorScheme.onSurfaceVariant)
            ColorText(colorName = "onTertiary", colorValue = KeeperTheme.colorScheme.onTertiary)
            ColorText(colorName = "onTertiaryContainer", colorValue = KeeperTheme.colorScheme.onTertiaryContainer)
            ColorText(colorName = "outline", colorValue = KeeperTheme.colorScheme.outline)
            ColorText(
                colorName = "outlineVariant",
                colorValue = KeeperTheme.colorScheme.outlineVariant
            )
            ColorText(colorName = "primary", colorValue = KeeperTheme.colorScheme.primary)
            ColorText(colorName = "primaryContainer", colorValue = KeeperTheme.colorScheme.primaryContainer)
            ColorText(colorName = "scrim", colorValue = KeeperTheme.colorScheme.scrim)
            ColorText(colorName = "secondary", colorValue = KeeperTheme.colorScheme.secondary)
            ColorText(
                colorName = "secondaryContainer",
                colorValue = KeeperTheme.colorScheme.secondaryContainer
            )
            ColorText(
                colorName = "surfaceTint",
                colorValue = KeeperTheme.colorScheme.surfaceTint
            )
            ColorText(colorName = "tertiary", colorValue = KeeperTheme.colorScheme.tertiary)
            ColorText(colorName = "tertiaryContainer", colorValue = KeeperTheme.colorScheme.tertiaryContainer)
        }
    }
}

/**
 * Shows one full-width strip painted in colorValue, with colorName centred on top so the swatch
 * stays visible on both sides of the label.
 */
@Composable
private fun ColorText(
    colorName: String,
    colorValue: Color
) {
    // In this modifier chain the background comes before height, yet it still fills the whole 36dp
    // strip, because it draws over the size settled by the modifiers after it.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(colorValue)
            .height(36.dp), contentAlignment = Alignment.TopStart
    ) {
        // align(Alignment.Center) overrides the Box's TopStart content alignment for this child.
        // The surface background covers only the text bounds, so the label stays readable whatever
        // the swatch colour, while the swatch shows around it.
        Text(
            text = colorName,
            modifier = Modifier
                .background(MaterialTheme.colorScheme.surface)
                .align(Alignment.Center),
            style = MaterialTheme.typography.titleLarge
        )
    }
}

/**
 * Renders 15 styles from displayLarge down to labelSmall, each sample text being the style's own
 * name.
 */
@Preview(
    name = "Light Theme Typography",
    group = "Theme",
)
@Composable
private fun PreviewTypography() {
    PreviewKeeperTheme {
        Column(
            modifier = Modifier.fillMaxSize(),
        ) {
            Text(text = "displayLarge", style = KeeperTheme.typography.displayLarge)
            // One SpacerVerticalM separates each pair of samples, 14 in all, with none after the
            // last style.
            SpacerVerticalM()
            Text(text = "displayMedium", style = KeeperTheme.typography.displayMedium)
            SpacerVerticalM()
            Text(text = "displaySmall", style = KeeperTheme.typography.displaySmall)
            SpacerVerticalM()
            Text(text = "headlineLarge", style = KeeperTheme.typography.headlineLarge)
            SpacerVerticalM()
            Text(text = "headlineMedium", style = KeeperTheme.typography.headlineMedium)
            SpacerVerticalM()
            Text(text = "headlineSmall", style = KeeperTheme.typography.headlineSmall)
            SpacerVerticalM()
            Text(text = "titleLarge", style = KeeperTheme.typography.titleLarge)
            SpacerVerticalM()
            Text(text = "titleMedium", style = KeeperTheme.typography.titleMedium)
            SpacerVerticalM()
            Text(text = "titleSmall", style = KeeperTheme.typography.titleSmall)
            SpacerVerticalM()
            Text(text = "bodyLarge", style = KeeperTheme.typography.bodyLarge)
            SpacerVerticalM()
            Text(text = "bodyMedium", style = KeeperTheme.typography.bodyMedium)
            SpacerVerticalM()
            Text(text = "bodySmall", style = KeeperTheme.typography.bodySmall)
            SpacerVerticalM()
            Text(text = "labelLarge", style = KeeperTheme.typography.labelLarge)
            SpacerVerticalM()
            Text(text = "labelMedium", style = KeeperTheme.typography.labelMedium)
            SpacerVerticalM()
            Text(text = "labelSmall", style = KeeperTheme.typography.labelSmall)
        }
    }
}
