/*
 * Provides outlined card composables styled with the app's theme defaults. KeeperOutlinedCard
 * delegates to KeeperOutlinedCardBasic, adding full width and laying its content in a padded,
 * vertically centred row. KeeperOutlinedCardBasic passes colour, border, shape and elevation
 * straight to Material3 OutlinedCard and places content without any wrapper. Previews render
 * default, tinted, grey and basic variants.
 */
package com.peldenia.android_apps.keeper.compose.util

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CardElevation
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedCard
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp

import com.peldenia.android_apps.keeper.compose.R
import com.peldenia.android_apps.keeper.compose.theme.KeeperDimens
import com.peldenia.android_apps.keeper.compose.theme.KeeperPadding

/**
 * Colour defaults read MaterialTheme during composition, so they follow whichever theme encloses
 * the caller.
 */
@Composable
fun KeeperOutlinedCard(
    modifier: Modifier = Modifier,
    backgroundColor: Color = MaterialTheme.colorScheme.primaryContainer,
    borderColor: Color = MaterialTheme.colorScheme.primary,
    borderWidth: Dp = KeeperDimens.borderedCardWidth,
    cornerShape: Shape = RoundedCornerShape(KeeperDimens.borderedCardCornerSize),
    elevation: CardElevation = CardDefaults.outlinedCardElevation(),
    content: @Composable () -> Unit
) {
    // fillMaxWidth is chained after the caller's modifier, so a width the caller set earlier in
    // its chain limits the card rather than being overridden.
    KeeperOutlinedCardBasic(
        modifier = modifier.fillMaxWidth(),
        backgroundColor = backgroundColor,
        borderColor = borderColor,
        borderWidth = borderWidth,
        cornerShape = cornerShape,
        elevation = elevation,
    ) {
        // Children of content are placed side by side, not stacked, with small padding keeping
        // them off the border.
        Row(
            modifier = Modifier
                .padding(KeeperPadding.small),
            verticalAlignment = Alignment.CenterVertically
        ) {
            content()
        }
    }
}

@Composable
fun KeeperOutlinedCardBasic(
    modifier: Modifier = Modifier,
    backgroundColor: Color = MaterialTheme.colorScheme.primaryContainer,
    borderColor: Color = MaterialTheme.colorScheme.primary,
    borderWidth: Dp = KeeperDimens.borderedCardWidth,
    cornerShape: Shape = RoundedCornerShape(KeeperDimens.borderedCardCornerSize),
    elevation: CardElevation = CardDefaults.outlinedCardElevation(),
    content: @Composable () -> Unit
) {
    // Only the container colour is replaced; content colour and the other outlinedCardColors
    // values keep their Material defaults, and the border is rebuilt from width and colour on each
    // composition.
    OutlinedCard(
        modifier = modifier,
        shape = cornerShape,
        colors = CardDefaults.outlinedCardColors(
            containerColor = backgroundColor,
        ),
        elevation = elevation,
        border = BorderStroke(borderWidth, borderColor),
    ) {
        content()
    }
}

@UserPreview
@Composable
private fun OutlinedCardUserThemePreview() {
    // Wrapping in PreviewKeeperTheme makes the MaterialTheme-based defaults resolve against that
    // theme instead of the bare preview theme.
    PreviewKeeperTheme {
        OutlinedCardPreviews()
    }
}

/**
 * Also renders on its own, so the same cards can be compared without PreviewKeeperTheme.
 */
@Preview(showBackground = true)
@Composable
private fun OutlinedCardPreviews() {
    Column(
        modifier = Modifier.padding(KeeperPadding.standard),
        verticalArrangement = Arrangement.spacedBy(KeeperPadding.standard)
    ) {
        // Basic card with default styling
        KeeperOutlinedCard(
            content = {
                Text("Card")
            }
        )

        // Card with custom styling
        KeeperOutlinedCard(
            backgroundColor = colorResource(id = R.color.keeper_red).copy(alpha = 0.08f),
            borderColor = colorResource(id = R.color.keeper_red),
            content = {
                Text("Card")
            }
        )
        // Grey fill with a second grey border shows a low-contrast variant.
        KeeperOutlinedCard(
            backgroundColor = colorResource(id = R.color.keeper_light_grey),
            borderColor = colorResource(id = R.color.keeper_light_grey_2),
            content = {
                Text("Card")
            }
        )
        // The basic card has neither full width nor row padding, so it sizes to its text.
        KeeperOutlinedCardBasic(
            content = {
                Text("Card")
            }
        )
    }
}
