package com.peldenia.android_apps.keeper.compose.theme

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.compositeOver
import com.peldenia.android_apps.keeper.compose.R
import com.peldenia.android_apps.keeper.compose.util.themeColorResource

/**
 * Theme-aware Keeper colors for Jetpack Compose.
 *
 * Usage:
 * ```kotlin
 * color = MaterialTheme.colorScheme.keeperGreen
 * ```
 *
 * ## Architecture
 * The palette split:
 * - **MD3 tokens** (background, surface, primary, onSurface, error, etc.) — Standard UI elements
 * - **Keeper brand colors** (keeperGreen, keeperOrange, etc.) — Brand accents
 * - **Decrypted item colors** (keeperItemRed, keeperItemBlue, etc.) — User-chosen color tags
 *
 * Keeper accents are defined as theme attributes (`colorKeeper*`) and resolved at runtime
 * via [themeColorResource]. MD3 scheme colors use standard Material roles.
 */

object KeeperColors {

    /**
     * The button colour presets; they read the current MaterialTheme when used.
     */
    @JvmName("buttonColorsOf")
    fun getButtonColors(colorScheme: ColorScheme): KeeperButtonColors = KeeperButtonColors
    @JvmName("userThemeColorsOf")
    fun getUserThemeColors(colorScheme: ColorScheme): KeeperUserThemeColors = KeeperUserThemeColors
    /** The card colour presets ([KeeperCardColors]); they read the current MaterialTheme when used. */
    fun cardColors(colorScheme: ColorScheme? = null): KeeperCardColors = KeeperCardColors
    fun searchBarColors(colorScheme: ColorScheme): KeeperSearchBarColors = KeeperSearchBarColors

    @Composable
    @JvmName("keeperWhiteOf")
    fun getKeeperWhite(colorScheme: ColorScheme): Color = colorScheme.keeperWhite

    @Composable
    @JvmName("defaultFolderColorOf")
    fun getDefaultFolderColor(colorScheme: ColorScheme): Color = colorScheme.defaultFolderColor

    @Composable
    @JvmName("successOf")
    fun getSuccess(colorScheme: ColorScheme): Color = colorScheme.success

    /** A selected symbol chip (the password generator's special characters) and its text. */
    /** The record icon's box fill and its border when the record has no colour of its own. */
    @Composable
    fun iconBackgroundColor(colorScheme: ColorScheme): Color = colorScheme.surface
    @Composable
    fun iconBorderColor(colorScheme: ColorScheme): Color = colorScheme.iconBorder

    /** A selected row or item: its container and the content drawn on it. */
    @Composable
    fun selectedContainerColor(colorScheme: ColorScheme): Color = colorScheme.secondaryContainer
    @Composable
    fun selectedContentColor(colorScheme: ColorScheme): Color = colorScheme.onSecondaryContainer
    @Composable
    fun selectedTextColor(colorScheme: ColorScheme): Color = selectedContentColor(colorScheme)

    /** Behind the action revealed by swiping a row. */
    fun swipeActionBackground(colorScheme: ColorScheme): Color = colorScheme.secondaryContainer

    fun symbolSelectedBackground(colorScheme: ColorScheme): Color = colorScheme.primary
    fun symbolSelectedText(colorScheme: ColorScheme): Color = colorScheme.onPrimary

    // ═══════════════════════════════════════════════════════════════════════
    // CATEGORY 1: STANDARD MD3 COLORS (Access via MaterialTheme.colorScheme.*)
    // ═══════════════════════════════════════════════════════════════════════
    // Use MaterialTheme.colorScheme directly for these:
    // - background, onBackground
    // - surface, onSurface, surfaceVariant, onSurfaceVariant
    // - primary, onPrimary, primaryContainer, onPrimaryContainer
    // - secondary, onSecondary, secondaryContainer
    // - tertiary, onTertiary
    // - error, onError
    // - outline, outlineVariant

    // ═══════════════════════════════════════════════════════════════════════
    // CATEGORY 2: KEEPER BRAND COLORS (Accent/highlight colors)
    // ═══════════════════════════════════════════════════════════════════════

    val ColorScheme.keeperGreen: Color @Composable get() = themeColorResource(R.attr.colorKeeperGreen)
    /**
     * Each accent ignores its ColorScheme receiver and resolves a theme attribute at read time, so
     * it must be read during composition and follows theme changes.
     */
    val ColorScheme.onKeeperGreen: Color @Composable get() = themeColorResource(R.attr.colorOnKeeperGreen)
    val ColorScheme.keeperGreenContainer: Color @Composable get() = themeColorResource(R.attr.colorKeeperGreenContainer)
    val ColorScheme.onKeeperGreenContainer: Color @Composable get() = themeColorResource(R.attr.colorOnKeeperGreenContainer)
    val ColorScheme.keeperOrange: Color @Composable get() = themeColorResource(R.attr.colorKeeperOrange)
    val ColorScheme.onKeeperOrange: Color @Composable get() = themeColorResource(R.attr.colorOnKeeperOrange)
    val ColorScheme.keeperBlue: Color @Composable get() = themeColorResource(R.attr.colorKeeperBlue)
    val ColorScheme.keeperWhite: Color @Composable get() = themeColorResource(R.attr.colorKeeperWhite)
    val ColorScheme.keeperGray: Color @Composable get() = themeColorResource(R.attr.colorKeeperGray)

    // ═══════════════════════════════════════════════════════════════════════
    // CATEGORY 3: KEEPER DECRYPTED ITEM COLORS (User-chosen color tags)
    // ═══════════════════════════════════════════════════════════════════════
    val ColorScheme.keeperItemRed: Color @Composable get() = themeColorResource(R.attr.colorKeeperItemRed)
    /**
     * Item tag colors also ignore the receiver. keeperItemGreen and keeperItemGray use attributes
     * separate from the brand keeperGreen and keeperGray.
     */
    val ColorScheme.keeperItemBlue: Color @Composable get() = themeColorResource(R.attr.colorKeeperItemBlue)
    val ColorScheme.keeperItemGold: Color @Composable get() = themeColorResource(R.attr.colorKeeperItemGold)
    val ColorScheme.keeperItemGreen: Color @Composable get() = themeColorResource(R.attr.colorKeeperItemGreen)
    val ColorScheme.keeperItemOrange: Color @Composable get() = themeColorResource(R.attr.colorKeeperItemOrange)
    val ColorScheme.keeperItemGray: Color @Composable get() = themeColorResource(R.attr.colorKeeperItemGray)

    // ═══════════════════════════════════════════════════════════════════════
    // CATEGORY 4: COMPOSE DESIGN-TOKEN COLORS
    // ═══════════════════════════════════════════════════════════════════════

    val ColorScheme.surfaceContainer: Color @Composable get() = themeColorResource(R.attr.colorSurfaceContainer)
    /**
     * These resolve from theme attributes, not from the receiver, so a copied or custom
     * ColorScheme does not change them.
     */
    val ColorScheme.surfaceContainerLowest: Color @Composable get() = themeColorResource(R.attr.colorSurfaceContainerLowest)
    val ColorScheme.surfaceContainerLow: Color @Composable get() = themeColorResource(R.attr.colorSurfaceContainerLow)
    val ColorScheme.surfaceContainerHigh: Color @Composable get() = themeColorResource(R.attr.colorSurfaceContainerHigh)
    val ColorScheme.surfaceContainerHighest: Color @Composable get() = themeColorResource(R.attr.colorSurfaceContainerHighest)
    /**
     * These aliases read MaterialTheme.colorScheme rather than the receiver, so they follow the
     * scheme of the enclosing MaterialTheme even when called on another ColorScheme.
     */
    val ColorScheme.divider: Color @Composable get() = MaterialTheme.colorScheme.outlineVariant
    /**
     * iconBorder follows the brand gray, not an MD3 outline role.
     */
    val ColorScheme.iconBorder: Color @Composable get() = MaterialTheme.colorScheme.keeperGray
    val ColorScheme.dotBackground: Color @Composable get() = MaterialTheme.colorScheme.surface
    val ColorScheme.dotBorder: Color @Composable get() = MaterialTheme.colorScheme.outlineVariant
    val ColorScheme.placeholder: Color @Composable get() = MaterialTheme.colorScheme.tertiary
    val ColorScheme.defaultFolderColor: Color @Composable get() = MaterialTheme.colorScheme.onPrimaryContainer
    val ColorScheme.subtext: Color @Composable get() = MaterialTheme.colorScheme.onSurfaceVariant
    /**
     * This is an alias of keeperGreen, so recoloring the brand green also changes every success
     * color.
     */
    val ColorScheme.success: Color @Composable get() = keeperGreen
    val ColorScheme.onAvatar: Color @Composable get() = keeperWhite
    val ColorScheme.tooltipContainer: Color @Composable get() = MaterialTheme.colorScheme.inverseSurface
    val ColorScheme.chipSelectedContainer: Color @Composable get() = MaterialTheme.colorScheme.secondaryContainer
    val ColorScheme.chipSelectedLabel: Color @Composable get() = MaterialTheme.colorScheme.onSecondaryContainer

    // Card container pairs (KeeperCardColors): tints of the brand and item colours over the surface.
    val ColorScheme.orangeContainer: Color @Composable get() = keeperOrange.copy(alpha = 0.16f).compositeOver(surface)
    val ColorScheme.onOrangeContainer: Color @Composable get() = onSurface
    val ColorScheme.blueContainer: Color @Composable get() = keeperBlue.copy(alpha = 0.16f).compositeOver(surface)
    val ColorScheme.purpleContainer: Color @Composable get() = tertiaryContainer
    val ColorScheme.onPurpleContainer: Color @Composable get() = onTertiaryContainer
    val ColorScheme.greenContainer: Color @Composable get() = keeperGreenContainer
    val ColorScheme.onGreenContainer: Color @Composable get() = onKeeperGreenContainer
    val ColorScheme.blue2Container: Color @Composable get() = keeperItemBlue.copy(alpha = 0.16f).compositeOver(surface)
    val ColorScheme.onBlue2Container: Color @Composable get() = onSurface
    val ColorScheme.darkContainer: Color @Composable get() = inverseSurface
    val ColorScheme.onDarkContainer: Color @Composable get() = inverseOnSurface
    val ColorScheme.dark2Container: Color @Composable get() = onSurfaceVariant
    val ColorScheme.onDark2Container: Color @Composable get() = surface

    // ═══════════════════════════════════════════════════════════════════════
    // COMPONENT-SPECIFIC COLOR HOLDERS (Alphabetical)
    // ═══════════════════════════════════════════════════════════════════════
    // Access via e.g. `MaterialTheme.colorScheme.buttonColors`.

    val ColorScheme.buttonColors: KeeperButtonColors get() = KeeperButtonColors
    /**
     * Plain getters return the shared singleton holders, and the receiver only scopes the access
     * syntax. Colors resolve later, when a holder's composable getter such as
     * KeeperCheckboxColors.default is read.
     */
    val ColorScheme.checkboxColors: KeeperCheckboxColors get() = KeeperCheckboxColors
    val ColorScheme.fabColors: KeeperFabColors get() = KeeperFabColors
    val ColorScheme.navDrawerColors: KeeperNavDrawerColors get() = KeeperNavDrawerColors
    val ColorScheme.userThemeColors: KeeperUserThemeColors get() = KeeperUserThemeColors
    val ColorScheme.cardColors: KeeperCardColors get() = KeeperCardColors
    val ColorScheme.keeperCardColors: KeeperCardColors get() = KeeperCardColors
    val ColorScheme.alertIconColors: KeeperAlertIconColors get() = KeeperAlertIconColors
}
