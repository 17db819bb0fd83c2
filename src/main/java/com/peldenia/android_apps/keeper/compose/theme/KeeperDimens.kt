/*
 * Gathers the app's fixed sizes into one object whose Dp getters each read an Android dimension
 * resource through dimensionResource, so the values follow whatever resource qualifiers the
 * current configuration selects. Every size getter is composable and can only be read during
 * composition. The remaining members are ways to reach the same object: extension properties on
 * both MaterialTheme types, functions taking a theme argument and the current property all return
 * KeeperDimens itself, so there is no separate instance per theme.
 */
package com.peldenia.android_apps.keeper.compose.theme

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.Dp
import com.peldenia.android_apps.keeper.compose.R

object KeeperDimens {

    /**
     * These are member extensions declared inside the object, so callers need KeeperDimens in
     * scope as a receiver or must import them from it; the Material 2 and Material 3 variants
     * differ only in receiver type.
     */
    val MaterialTheme.dimens get() = KeeperDimens
    val androidx.compose.material3.MaterialTheme.dimens get() = KeeperDimens

    /**
     * The JvmName keeps this function's JVM signature apart from the getter of the material3
     * dimens extension property above, which also compiles to getDimens taking a material3
     * MaterialTheme; without it the two declarations would clash.
     */
    @JvmName("dimensOf")
    fun getDimens(theme: androidx.compose.material3.MaterialTheme): KeeperDimens = KeeperDimens
    val androidx.compose.material3.MaterialTheme.keeperDimens get() = KeeperDimens

    /** The same object under the other names that screens use. */
    object Companion {
        /**
         * Companion here is a plain nested object rather than a companion object, so these
         * extensions resolve only where that object is in scope.
         */
        val androidx.compose.material3.MaterialTheme.dimens get() = KeeperDimens
        val androidx.compose.material3.MaterialTheme.keeperDimens get() = KeeperDimens
    }
    /**
     * Each of these ignores its argument and returns the object itself, so the result never
     * depends on the value passed.
     */
    fun dimens(theme: Any): KeeperDimens = this
    fun of(theme: Any): KeeperDimens = this
    fun from(theme: Any): KeeperDimens = this
    fun fromTheme(theme: Any): KeeperDimens = this
    fun forTheme(theme: Any): KeeperDimens = this
    val current: KeeperDimens get() = this

    /**
     * Each size getter calls dimensionResource on every read, and ReadOnlyComposable lets the call
     * skip creating its own composition group because it only reads.
     */
    val avatarSize: Dp
        @Composable
        @ReadOnlyComposable
        get() = dimensionResource(R.dimen.avatar_size)

    val dotIndicatorSize: Dp
        @Composable
        @ReadOnlyComposable
        get() = dimensionResource(R.dimen.dot_indicator_size)

    val emptyStateImageHeight: Dp
        @Composable
        @ReadOnlyComposable
        get() = dimensionResource(R.dimen.empty_state_image_height)

    /** The record icon: its box, the border (theme or record colour) and the image's corners. */
    val iconBoxSize: Dp
        @Composable
        @ReadOnlyComposable
        get() = dimensionResource(R.dimen.icon_box_size)

    val iconBorderWidth: Dp
        @Composable
        @ReadOnlyComposable
        get() = dimensionResource(R.dimen.icon_border_width)

    val recordColorBorderWidth: Dp
        @Composable
        @ReadOnlyComposable
        get() = dimensionResource(R.dimen.record_color_border_width)

    val iconCornerRadius: Dp
        @Composable
        @ReadOnlyComposable
        get() = dimensionResource(R.dimen.icon_corner_radius)

    val progressIndicatorSize: Dp
        @Composable
        @ReadOnlyComposable
        get() = dimensionResource(R.dimen.progress_indicator_size)

    val iconSize: Dp
        @Composable
        @ReadOnlyComposable
        get() = dimensionResource(R.dimen.icon_size)

    val largeIconSize: Dp
        @Composable
        @ReadOnlyComposable
        get() = dimensionResource(R.dimen.icon_size_large)

    val iconWithBorder: Dp
        @Composable
        @ReadOnlyComposable
        get() = dimensionResource(R.dimen.icon_with_border)

    val statusIconSize: Dp
        @Composable
        @ReadOnlyComposable
        get() = dimensionResource(R.dimen.status_icon_size)

    val totpProgressSize: Dp
        @Composable
        @ReadOnlyComposable
        get() = dimensionResource(R.dimen.totp_progress_size)

    val progressLarge: Dp
        @Composable
        @ReadOnlyComposable
        get() = dimensionResource(R.dimen.progress_large)

    val progressThickness: Dp
        @Composable
        @ReadOnlyComposable
        get() = dimensionResource(R.dimen.progress_thickness)

    val bottomNavMaxWidth: Dp
        @Composable
        @ReadOnlyComposable
        get() = dimensionResource(R.dimen.bottom_nav_max_width)

    /**
     * Reads the bordered card's border width resource, not a width for the card itself.
     */
    val borderedCardWidth: Dp
        @Composable
        @ReadOnlyComposable
        get() = dimensionResource(R.dimen.bordered_card_border_width)

    val borderedCardCornerSize: Dp
        @Composable
        @ReadOnlyComposable
        get() = dimensionResource(R.dimen.bordered_card_corner_size)

    val progressIndicatorCornerRadius: Dp
        @Composable
        get() = dimensionResource(R.dimen.progress_indicator_corner_radius)

    val cornerRadius: Dp
        @Composable
        @ReadOnlyComposable
        get() = dimensionResource(R.dimen.corner_radius)

    val buttonHeight: Dp
        @Composable
        @ReadOnlyComposable
        get() = dimensionResource(R.dimen.button_height)

    val buttonSmallHeight: Dp
        @Composable
        @ReadOnlyComposable
        get() = dimensionResource(R.dimen.button_small_height)

    val rowHeight: Dp
        @Composable
        @ReadOnlyComposable
        get() = dimensionResource(R.dimen.nominal_row_height)
}
