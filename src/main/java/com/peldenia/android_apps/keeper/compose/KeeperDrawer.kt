package com.peldenia.android_apps.keeper.compose

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.material3.DrawerDefaults
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalDrawerSheet
import androidx.compose.material3.NavigationDrawerItem
import androidx.compose.material3.NavigationDrawerItemColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import com.peldenia.android_apps.keeper.compose.theme.KeeperNavDrawerItemColors
import com.peldenia.android_apps.keeper.compose.theme.KeeperModalDrawerSheetColors
import com.peldenia.android_apps.keeper.compose.theme.KeeperColors
import com.peldenia.android_apps.keeper.compose.theme.KeeperModalDrawerSheetColorsData

/**
 * Wrapper around Material3's [ModalDrawerSheet] that uses our [KeeperColors].
 *
 * @param modifier The modifier to be applied to this drawer sheet
 * @param drawerShape The shape of the drawer sheet
 * @param drawerColors KeeperModalDrawerSheetColorsData that provides the container and content colors of this
 * drawer sheet.
 * @param drawerTonalElevation The tonal elevation of the drawer sheet. See also: [androidx.compose.material3.Surface].
 * @param windowInsets the window insets that the drawer sheet will respect
 * @param content The content of the drawer sheet
 */
@Composable
fun KeeperModalDrawerSheet(
    modifier: Modifier = Modifier,
    drawerShape: Shape = DrawerDefaults.shape,
    drawerColors: KeeperModalDrawerSheetColorsData = KeeperModalDrawerSheetColors.default,
    drawerTonalElevation: Dp = DrawerDefaults.ModalDrawerElevation,
    windowInsets: WindowInsets = WindowInsets(0, 0, 0, 0),
    content: @Composable ColumnScope.() -> Unit
) {
    // The default colors come from the current MaterialTheme color scheme, and both the container
    // and the content color are taken from that one object, so a caller can only override them
    // together. The default window insets are all zero, so the sheet adds no padding for the
    // status or navigation bars unless the caller passes insets.
    ModalDrawerSheet(
        modifier = modifier,
        drawerShape = drawerShape,
        drawerContainerColor = drawerColors.containerColor,
        drawerContentColor = drawerColors.contentColor,
        drawerTonalElevation = drawerTonalElevation,
        windowInsets = windowInsets,
        content = content
    )
}

/**
 * Wrapper around Material3's [NavigationDrawerItem] that uses our [KeeperColors] and text style.
 *
 * @param label The composable slot for this item's label
 * @param selected Whether this item is selected
 * @param onClick The callback to be called when this item is clicked
 * @param modifier The modifier to be applied to this item
 * @param icon An optional icon to be displayed at the start of the item
 * @param badge An optional badge to be displayed at the end of the item. Do not specify a content
 * description as this is included in the item’s semantics.
 * @param shape Defines the shape of this item's container
 * @param colors [NavigationDrawerItemColors] that will be used to resolve the background and content
 * color for this item in different states.
 * @param source MutableInteractionSource that will be used to dispatch [androidx.compose.foundation.interaction.PressInteraction.Press]
 * when this item is pressed. You can create and pass in your own remembered
 * MutableInteractionSource if you want to observe the `Interaction`s and customize the appearance / behavior of
 * this item in different states.
 */
@Composable
fun KeeperNavigationDrawerItem(
    label: @Composable () -> Unit,
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    icon: (@Composable () -> Unit)? = null,
    badge: (@Composable () -> Unit)? = null,
    shape: Shape = MaterialTheme.shapes.large,
    colors: NavigationDrawerItemColors = KeeperNavDrawerItemColors.default,
    source: MutableInteractionSource? = null,
) {
    // Wrapping the label in a CompositionLocalProvider makes labelLarge the default style for any
    // Text in the label slot. A style set directly on that Text still overrides it. Icon and badge
    // are passed through unchanged and are not affected. A null source leaves interaction handling
    // to NavigationDrawerItem itself.
    NavigationDrawerItem(
        icon = icon,
        label = {
            CompositionLocalProvider(
                LocalTextStyle provides MaterialTheme.typography.labelLarge,
                content = label,
            )
        },
        selected = selected,
        onClick = onClick,
        modifier = modifier,
        badge = badge,
        shape = shape,
        colors = colors,
        interactionSource = source,
    )
}
