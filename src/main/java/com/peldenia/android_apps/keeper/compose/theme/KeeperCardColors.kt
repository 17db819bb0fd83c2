/*
 * Groups the card color sets of the Keeper theme. Each is a @Composable getter that reads
 * MaterialTheme.colorScheme whenever it is read, so the result follows the active color scheme and
 * can only be read during composition. Plain variants return the CardColors from
 * CardDefaults.cardColors. Outlined variants wrap CardDefaults.outlinedCardColors with a border
 * color in KeeperOutlinedCardColorsData. Alert variants reuse those outlined sets and add icon and
 * button colors. Extra hues such as orange and green come from KeeperColors extensions on the
 * color scheme, which resolve only inside with(KeeperColors).
 */
package com.peldenia.android_apps.keeper.compose.theme

import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable

/**
 * Provides color schemes for various types of cards in the Keeper app.
 * This object contains predefined color schemes for different card variants and states.
 */
object KeeperCardColors {
    /**
     * Returns the color scheme for the lowest surface container.
     * Uses the theme's lowest surface container color with the on-primary-container color as content color.
     */
    val surfaceContainerLowest
        /**
         * The getter reads the theme on every access instead of storing a value, so a change of
         * color scheme shows up on the next recomposition.
         */
        @Composable
        get() = CardDefaults.cardColors(
            containerColor = MaterialTheme.colorScheme.surfaceContainerLowest,
            contentColor = MaterialTheme.colorScheme.onPrimaryContainer
        )

    /**
     * These arguments are positional. CardDefaults.cardColors takes the container color first and
     * the content color second, so swapping them would swap the card's background and text colors.
     */
    val surfaceContainerLow
        @Composable
        get() = CardDefaults.cardColors(MaterialTheme.colorScheme.surfaceContainerLow, MaterialTheme.colorScheme.onSurface)

    /**
     * The neutral outlined card has a surface fill, onSurface content and the subdued
     * outlineVariant border; outlinedCardColors returns this same set.
     */
    val surfaceOutlined
        @Composable
        get() = KeeperOutlinedCardColorsData(
            cardColors = CardDefaults.outlinedCardColors(
                containerColor = MaterialTheme.colorScheme.surface,
                contentColor = MaterialTheme.colorScheme.onSurface
            ),
            borderColor = MaterialTheme.colorScheme.outlineVariant
        )

    /** An outlined card that is not selected, and one that is. */
    val outlinedCardColors: KeeperOutlinedCardColorsData
        /**
         * This getter delegates to surfaceOutlined, so any edit to surfaceOutlined also changes
         * the unselected outlined look.
         */
        @Composable
        get() = surfaceOutlined

    /**
     * The selected state is whatever primaryContainerOutlined returns: a primaryContainer fill
     * with a primary border.
     */
    val selectedOutlinedCardColors: KeeperOutlinedCardColorsData
        @Composable
        get() = primaryContainerOutlined

    /**
     * Border and content match surfaceOutlined; only the fill differs, using surfaceContainer.
     */
    val surfaceContainerOutlined
        @Composable
        get() = KeeperOutlinedCardColorsData(
            cardColors = CardDefaults.outlinedCardColors(
                containerColor = MaterialTheme.colorScheme.surfaceContainer,
                contentColor = MaterialTheme.colorScheme.onSurface
            ),
            borderColor = MaterialTheme.colorScheme.outlineVariant
        )

    val primaryContainer
        @Composable
        get() = CardDefaults.cardColors(MaterialTheme.colorScheme.primaryContainer, MaterialTheme.colorScheme.onPrimaryContainer)

    /**
     * Content stays onSurface on the primaryContainer fill. Both selectedOutlinedCardColors and
     * primaryOutlinedAlert read this set, so edits here affect both.
     */
    val primaryContainerOutlined
        @Composable
        get() = KeeperOutlinedCardColorsData(
            cardColors = CardDefaults.outlinedCardColors(
                containerColor = MaterialTheme.colorScheme.primaryContainer,
                contentColor = MaterialTheme.colorScheme.onSurface
            ),
            borderColor = MaterialTheme.colorScheme.primary
        )

    /**
     * This is a solid tertiary fill with onTertiary content, carrying no border color, unlike the
     * outlined tertiary variants below.
     */
    val tertiary
        @Composable
        get() = CardDefaults.cardColors(MaterialTheme.colorScheme.tertiary, MaterialTheme.colorScheme.onTertiary)

    /**
     * No contentColor is passed, so outlinedCardColors uses its default, which derives the content
     * color from the tertiaryContainer fill instead of fixing it to onSurface.
     */
    val tertiaryContainerOutlined
        @Composable
        get() = KeeperOutlinedCardColorsData(
            cardColors = CardDefaults.outlinedCardColors(
                containerColor = MaterialTheme.colorScheme.tertiaryContainer,
            ),
            borderColor = MaterialTheme.colorScheme.outline
        )

    /**
     * This set also takes the default content color, derived here from the tertiary fill; its
     * border is outlineVariant, whereas tertiaryContainerOutlined uses outline.
     */
    val tertiaryOutlined
        @Composable
        get() = KeeperOutlinedCardColorsData(
            cardColors = CardDefaults.outlinedCardColors(
                containerColor = MaterialTheme.colorScheme.tertiary,
            ),
            borderColor = MaterialTheme.colorScheme.outlineVariant
        )

    /**
     * A secondary border surrounds a secondaryContainer fill; secondaryOutlinedAlert builds on
     * this set.
     */
    val secondaryContainerOutlined
        @Composable
        get() = KeeperOutlinedCardColorsData(
            cardColors = CardDefaults.outlinedCardColors(
                containerColor = MaterialTheme.colorScheme.secondaryContainer,
                contentColor = MaterialTheme.colorScheme.onSurface
            ),
            borderColor = MaterialTheme.colorScheme.secondary
        )

    val errorContainer
        @Composable
        get() = CardDefaults.cardColors(
            containerColor = MaterialTheme.colorScheme.errorContainer,
            contentColor = MaterialTheme.colorScheme.onErrorContainer
        )

    /**
     * An error-colored border surrounds an errorContainer fill with onSurface text;
     * errorOutlinedAlert reuses this set.
     */
    val errorContainerOutlined
        @Composable
        get() = KeeperOutlinedCardColorsData(
            cardColors = CardDefaults.outlinedCardColors(
                containerColor = MaterialTheme.colorScheme.errorContainer,
                contentColor = MaterialTheme.colorScheme.onSurface
            ),
            borderColor = MaterialTheme.colorScheme.error
        )

    /**
     * with(KeeperColors) brings its color scheme extensions, such as alertIconColors, into scope;
     * without it these names do not resolve. Alert variants give the outlined card colors with the
     * icon tint and the title (button) color.
     */
    val errorOutlinedAlert
        @Composable
        get() = with(KeeperColors) {
            // Reusing errorContainerOutlined keeps this alert's fill and border identical to the
            // plain error outline; the button color is error, the same as that border.
            KeeperOutlinedCardAlertColorsData(
                outlinedCardColors = errorContainerOutlined,
                iconColor = MaterialTheme.colorScheme.alertIconColors.errorIcon,
                buttonColor = MaterialTheme.colorScheme.error
            )
        }

    val secondaryOutlinedAlert
        @Composable
        get() = with(KeeperColors) {
            // The button uses onSecondaryContainer rather than the secondary border color, so the
            // title and border differ here.
            KeeperOutlinedCardAlertColorsData(
                outlinedCardColors = secondaryContainerOutlined,
                iconColor = MaterialTheme.colorScheme.alertIconColors.secondaryIcon,
                buttonColor = MaterialTheme.colorScheme.onSecondaryContainer
            )
        }

    /**
     * Primary is used for the title (button) color.
     */
    val primaryOutlinedAlert
        @Composable
        get() = with(KeeperColors) {
            // primaryContainerOutlined already carries a primary border, so the border and the
            // title share one color.
            KeeperOutlinedCardAlertColorsData(
                outlinedCardColors = primaryContainerOutlined,
                iconColor = MaterialTheme.colorScheme.alertIconColors.primaryIcon,
                buttonColor = MaterialTheme.colorScheme.primary
            )
        }


    /**
     * Fill and content both come from KeeperColors extensions on the color scheme, so the
     * with(KeeperColors) block is needed here and in each container getter below.
     */
    val orangeContainer
        @Composable
        get() = with(KeeperColors) {
            CardDefaults.cardColors(
                containerColor = MaterialTheme.colorScheme.orangeContainer,
                contentColor = MaterialTheme.colorScheme.onOrangeContainer
            )
        }

    val blueContainer
        @Composable
        get() = with(KeeperColors) {
            // The content color is the standard onPrimaryContainer rather than a KeeperColors
            // extension.
            CardDefaults.cardColors(
                containerColor = MaterialTheme.colorScheme.blueContainer,
                contentColor = MaterialTheme.colorScheme.onPrimaryContainer
            )
        }

    val purpleContainer
        @Composable
        get() = with(KeeperColors) {
            CardDefaults.cardColors(
                containerColor = MaterialTheme.colorScheme.purpleContainer,
                contentColor = MaterialTheme.colorScheme.onPurpleContainer
            )
        }

    val greenContainer
        @Composable
        get() = with(KeeperColors) {
            CardDefaults.cardColors(
                containerColor = MaterialTheme.colorScheme.greenContainer,
                contentColor = MaterialTheme.colorScheme.onGreenContainer
            )
        }

    val blue2Container
        @Composable
        get() = with(KeeperColors) {
            CardDefaults.cardColors(
                containerColor = MaterialTheme.colorScheme.blue2Container,
                contentColor = MaterialTheme.colorScheme.onBlue2Container
            )
        }

    val darkContainer
        @Composable
        get() = with(KeeperColors) {
            // The dark pair of KeeperColors extensions supplies both fill and content.
            CardDefaults.cardColors(
                containerColor = MaterialTheme.colorScheme.darkContainer,
                contentColor = MaterialTheme.colorScheme.onDarkContainer
            )
        }

    val dark2Container
        @Composable
        get() = with(KeeperColors) {
            // This follows the same pattern as darkContainer, using the dark2 pair of extensions.
            CardDefaults.cardColors(
                containerColor = MaterialTheme.colorScheme.dark2Container,
                contentColor = MaterialTheme.colorScheme.onDark2Container
            )
        }
}
