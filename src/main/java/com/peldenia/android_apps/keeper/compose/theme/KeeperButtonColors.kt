package com.peldenia.android_apps.keeper.compose.theme

import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable

/**
 * Provides Keeper-specific button color presets that map to specific use cases
 * in the Keeper app design system using M3's color scheme.
 */
object KeeperButtonColors {

    /**
     * Primary button colors for main call-to-action buttons.
     * Uses secondary color scheme: secondary-colored background with onSecondary text.
     */
    val primary: ButtonColors
        /**
         * This is a getter, not a stored value. Each read in a composition builds colors from the
         * current MaterialTheme, so a theme switch is picked up. Reading it outside a composable
         * does not compile.
         */
        @Composable
        get() = ButtonDefaults.buttonColors(
            containerColor = MaterialTheme.colorScheme.secondary,
            contentColor = MaterialTheme.colorScheme.onSecondary
        )

    /**
     * Secondary button colors for less prominent actions.
     * Uses tertiary background with onTertiary text.
     */
    val secondary: ButtonColors
        @Composable
        get() = ButtonDefaults.buttonColors(
            containerColor = MaterialTheme.colorScheme.tertiary,
            contentColor = MaterialTheme.colorScheme.onTertiary
        )

    /**
     * Secondary button colors for destructive actions that need to stand out less.
     * Uses tertiary background with error text for destructive but muted actions.
     */
    val secondaryDestructive: ButtonColors
        /**
         * Same container as secondary; only the content color differs. Disabled colors stay at
         * ButtonDefaults values.
         */
        @Composable
        get() = ButtonDefaults.buttonColors(
            containerColor = MaterialTheme.colorScheme.tertiary,
            contentColor = MaterialTheme.colorScheme.error
        )

    /**
     * Tertiary button colors.
     * Uses Keeper blue background with Keeper white text.
     */
    val tertiary: ButtonColors
        /**
         * Colors come from KeeperColors, given the current scheme, not straight from a scheme
         * role.
         */
        @Composable
        get() = ButtonDefaults.buttonColors(
            containerColor = with(KeeperColors) { MaterialTheme.colorScheme.keeperBlue },
            contentColor = with(KeeperColors) { MaterialTheme.colorScheme.keeperWhite }
        )

    /**
     * Error button colors for destructive actions.
     * Uses error color scheme for clear error state indication.
     */
    val error: ButtonColors
        @Composable
        get() = ButtonDefaults.buttonColors(
            containerColor = MaterialTheme.colorScheme.error,
            contentColor = MaterialTheme.colorScheme.onError
        )

    /**
     * Elevated button with Keeper's secondary colors for elevated actions.
     * Provides elevation separation when needed.
     */
    val elevatedDefault: ButtonColors
        /**
         * ButtonColors holds no elevation. The lift must be set on the button that uses these
         * colors.
         */
        @Composable
        get() = ButtonDefaults.elevatedButtonColors(
            containerColor = MaterialTheme.colorScheme.secondary,
            contentColor = MaterialTheme.colorScheme.onSecondary
        )

    /**
     * Default outlined button colors using Keeper styling.
     * Provides outlined variant with Keeper-specific color scheme.
     */
    val outlinedDefault: KeeperOutlinedButtonColorsData
        /**
         * ButtonColors has no border field, so borderColor is carried beside it. Callers must
         * apply it to the button's border themselves. The container keeps the outlined default.
         */
        @Composable
        get() = KeeperOutlinedButtonColorsData(
            buttonColors = ButtonDefaults.outlinedButtonColors(
                contentColor = MaterialTheme.colorScheme.onSurface
            ),
            borderColor = MaterialTheme.colorScheme.secondary
        )

    /**
     * Outlined button with on-secondary colors.
     * Uses onSecondary color for border and content.
     */
    val outlinedOnSecondary: KeeperOutlinedButtonColorsData
        /**
         * Content and border share onSecondary, so the outline matches the label.
         */
        @Composable
        get() = KeeperOutlinedButtonColorsData(
            buttonColors = ButtonDefaults.outlinedButtonColors(
                contentColor = MaterialTheme.colorScheme.onSecondary
            ),
            borderColor = MaterialTheme.colorScheme.onSecondary
        )

    /**
     * Default text button colors using M3's default styling.
     * Provides text buttons with M3-compliant default colors.
     */
    val textDefault: ButtonColors
        /**
         * No overrides, so this matches a plain TextButton.
         */
        @Composable
        get() = ButtonDefaults.textButtonColors()

    /**
     * Text button colors using onSurface color scheme.
     * Provides text buttons with standard onSurface text color.
     */
    val textOnSurface: ButtonColors
        /**
         * Only the content color is overridden. Container and disabled colors stay at the
         * text-button defaults.
         */
        @Composable
        get() = ButtonDefaults.textButtonColors(
            contentColor = MaterialTheme.colorScheme.onSurface
        )

    /**
     * Text button colors using onSurfaceVariant color scheme.
     * Provides text buttons with onSurfaceVariant text color for lower emphasis.
     */
    val textOnSurfaceVariant: ButtonColors
        /**
         * Same as textOnSurface except for the content color role.
         */
        @Composable
        get() = ButtonDefaults.textButtonColors(
            contentColor = MaterialTheme.colorScheme.onSurfaceVariant
        )
}
