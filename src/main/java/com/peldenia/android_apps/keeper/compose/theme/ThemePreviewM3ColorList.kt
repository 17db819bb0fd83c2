/*
 * Renders one Column of ColorText rows, one row per color. Each row gets a hand-written label and
 * the color value it names. Colors are read from MaterialTheme.colorScheme during composition, so
 * the rows follow the scheme of the nearest enclosing MaterialTheme. Surface-container colors and
 * Keeper colors are not scheme fields. They come from KeeperColors getters that receive that same
 * scheme. Rows appear top to bottom in call order, grouped by role.
 */
package com.peldenia.android_apps.keeper.compose.theme

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

// Lists each Material 3 and Keeper theme color by name
internal val ThemePreviewM3ColorList: @Composable () -> Unit = {
    Column(
        modifier = Modifier
            .fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Primary colors
        ColorText("primary", MaterialTheme.colorScheme.primary)
        // Each label is a literal kept apart from the property it reads, so renaming or swapping a
        // color means editing both the text and the argument to keep them matching.
        ColorText("onPrimary", MaterialTheme.colorScheme.onPrimary)
        ColorText("inversePrimary", MaterialTheme.colorScheme.inversePrimary)
        // Container and on-container colors sit next to each other, so a content color can be
        // compared with the background it pairs with.
        ColorText("primaryContainer", MaterialTheme.colorScheme.primaryContainer)
        ColorText("onPrimaryContainer", MaterialTheme.colorScheme.onPrimaryContainer)
        
        // Secondary colors
        ColorText("secondary", MaterialTheme.colorScheme.secondary)
        ColorText("onSecondary", MaterialTheme.colorScheme.onSecondary)
        ColorText("secondaryContainer", MaterialTheme.colorScheme.secondaryContainer)
        ColorText("onSecondaryContainer", MaterialTheme.colorScheme.onSecondaryContainer)
        
        // Tertiary colors
        ColorText("tertiary", MaterialTheme.colorScheme.tertiary)
        ColorText("onTertiary", MaterialTheme.colorScheme.onTertiary)
        ColorText("tertiaryContainer", MaterialTheme.colorScheme.tertiaryContainer)
        ColorText("onTertiaryContainer", MaterialTheme.colorScheme.onTertiaryContainer)
        
        // Background & Surface colors
        ColorText("background", MaterialTheme.colorScheme.background)
        ColorText("onBackground", MaterialTheme.colorScheme.onBackground)
        ColorText("surface", MaterialTheme.colorScheme.surface)
        ColorText("onSurface", MaterialTheme.colorScheme.onSurface)
        // The label inverseOnSurface copies the ColorScheme property name exactly, rather than
        // following the onX pattern used elsewhere.
        ColorText("inverseSurface", MaterialTheme.colorScheme.inverseSurface)
        ColorText("inverseOnSurface", MaterialTheme.colorScheme.inverseOnSurface)
        ColorText("surfaceVariant", MaterialTheme.colorScheme.surfaceVariant)
        ColorText("onSurfaceVariant", MaterialTheme.colorScheme.onSurfaceVariant)
        ColorText("surfaceTint", MaterialTheme.colorScheme.surfaceTint)
        
        // Surface containers
        ColorText("surfaceContainer", KeeperColors.getSurfaceContainer(MaterialTheme.colorScheme))
        // All five container rows show whatever each KeeperColors getter returns for the scheme in
        // effect; how that value is derived lives in those getters, not here.
        ColorText("surfaceContainerLowest", KeeperColors.getSurfaceContainerLowest(MaterialTheme.colorScheme))
        ColorText("surfaceContainerLow", KeeperColors.getSurfaceContainerLow(MaterialTheme.colorScheme))
        ColorText("surfaceContainerHigh", KeeperColors.getSurfaceContainerHigh(MaterialTheme.colorScheme))
        ColorText("surfaceContainerHighest", KeeperColors.getSurfaceContainerHighest(MaterialTheme.colorScheme))
        
        // Error colors
        ColorText("error", MaterialTheme.colorScheme.error)
        ColorText("onError", MaterialTheme.colorScheme.onError)
        ColorText("errorContainer", MaterialTheme.colorScheme.errorContainer)
        ColorText("onErrorContainer", MaterialTheme.colorScheme.onErrorContainer)
        
        // Outline colors
        ColorText("outline", MaterialTheme.colorScheme.outline)
        ColorText("outlineVariant", MaterialTheme.colorScheme.outlineVariant)
        
        // Scrim color
        ColorText("scrim", MaterialTheme.colorScheme.scrim)
        
        // Keeper colors
        ColorText("keeperGreen", KeeperColors.getKeeperGreen(MaterialTheme.colorScheme))
        // Every Keeper color is fetched through a getter passed the current scheme, so these rows
        // change between schemes only as far as each getter uses that argument.
        ColorText("onKeeperGreen", KeeperColors.getOnKeeperGreen(MaterialTheme.colorScheme))
        ColorText("keeperGreenContainer", KeeperColors.getKeeperGreenContainer(MaterialTheme.colorScheme))
        ColorText("onKeeperGreenContainer", KeeperColors.getOnKeeperGreenContainer(MaterialTheme.colorScheme))
        ColorText("keeperOrange", KeeperColors.getKeeperOrange(MaterialTheme.colorScheme))
        ColorText("onKeeperOrange", KeeperColors.getOnKeeperOrange(MaterialTheme.colorScheme))
        // keeperBlue, keeperWhite and keeperGray have no on-color partner here, unlike the green
        // and orange entries above.
        ColorText("keeperBlue", KeeperColors.getKeeperBlue(MaterialTheme.colorScheme))
        ColorText("keeperWhite", KeeperColors.getKeeperWhite(MaterialTheme.colorScheme))
        ColorText("keeperGray", KeeperColors.getKeeperGray(MaterialTheme.colorScheme))
        
        // Keeper item colors
        ColorText("keeperItemRed", KeeperColors.getKeeperItemRed(MaterialTheme.colorScheme))
        // Item colors are the last group, so they render at the bottom; this Column adds no scroll
        // modifier, so rows past the available height are not brought into view.
        ColorText("keeperItemBlue", KeeperColors.getKeeperItemBlue(MaterialTheme.colorScheme))
        ColorText("keeperItemGold", KeeperColors.getKeeperItemGold(MaterialTheme.colorScheme))
        ColorText("keeperItemGreen", KeeperColors.getKeeperItemGreen(MaterialTheme.colorScheme))
        ColorText("keeperItemOrange", KeeperColors.getKeeperItemOrange(MaterialTheme.colorScheme))
        ColorText("keeperItemGray", KeeperColors.getKeeperItemGray(MaterialTheme.colorScheme))
    }
}
