/*
 * Stacks a fixed set of Keeper button variants in one padded column so they can be viewed
 * together. Each button takes a trailing content lambda with a text label, and every click handler
 * is empty. Buttons without a colors argument keep whatever default that button uses. The others
 * pick one entry from the palette that KeeperColors builds from the current MaterialTheme color
 * scheme.
 */
package com.peldenia.android_apps.keeper.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.peldenia.android_apps.keeper.compose.theme.KeeperColors

object KeeperButtonShowcaseLambda {
    /**
     * The Column puts 8 dp of padding around the whole stack and 10 dp between each pair of
     * buttons. It centers them horizontally, so buttons of different widths share one axis.
     */
    val content: @Composable () -> Unit = {
        Column(
            modifier = Modifier.padding(8.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

                // Full-size buttons here use KeeperButtonText and small ones use
                // KeeperButtonSmallText, and every entry below follows that pairing.
                KeeperButton(
                    onClick = {}
                ) {
                    KeeperButtonText("Default Button")
                }

                KeeperButtonSmall(
                    onClick = {}
                ) {
                    KeeperButtonSmallText("Small Default Button")
                }

                // getButtonColors is called again for each colored button and reads
                // MaterialTheme.colorScheme at composition, so these colors follow whichever
                // scheme is in effect, such as a dark one.
                KeeperButton(
                    onClick = {},
                    colors = KeeperColors.getButtonColors(MaterialTheme.colorScheme).secondary
                ) {
                    KeeperButtonText("Secondary Button")
                }

                KeeperButton(
                    onClick = {},
                    colors = KeeperColors.getButtonColors(MaterialTheme.colorScheme).tertiary
                ) {
                    KeeperButtonText("Tertiary Button")
                }

                KeeperButton(
                    onClick = {},
                    colors = KeeperColors.getButtonColors(MaterialTheme.colorScheme).error
                ) {
                    KeeperButtonText("Error Button")
                }


                // The outlined variants repeat the default, then small, then colored order of the
                // filled buttons above.
                KeeperOutlinedButton(
                    onClick = {}
                ) {
                    KeeperButtonText("Outlined Default Button")
                }

                KeeperOutlinedButtonSmall(
                    onClick = {}
                ) {
                    KeeperButtonSmallText("Outlined Small Button")
                }

                KeeperOutlinedButton(
                    onClick = {},
                    colors = KeeperColors.getButtonColors(MaterialTheme.colorScheme).outlinedOnSecondary
                ) {
                    KeeperButtonText("Outlined Secondary Button")
                }

                KeeperElevatedButton(
                    onClick = {}
                ) {
                    KeeperButtonText("Elevated Button")
                }


                KeeperTextButton(
                    onClick = {}
                ) {
                    KeeperButtonText("Text Button")
                }

                // The text buttons take surface-based palette entries instead of the secondary,
                // tertiary or error entries used by the filled buttons.
                KeeperTextButton(
                    onClick = {},
                    colors = KeeperColors.getButtonColors(MaterialTheme.colorScheme).textOnSurface
                ) {
                    KeeperButtonText("Surface Text Button")
                }

                KeeperTextButton(
                    onClick = {},
                    colors = KeeperColors.getButtonColors(MaterialTheme.colorScheme).textOnSurfaceVariant
                ) {
                    KeeperButtonText("Surface Variant Text Button")
                }


                // This repeats the first entry exactly, so the column ends with a second default
                // button.
                KeeperButton(
                    onClick = {}
                ) {
                    KeeperButtonText("Default Button")
                }

        }
    }
}
