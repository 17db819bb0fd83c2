/*
 * Draws an alert card inside an outlined card, with an optional icon, a title row and an optional
 * centred row of up to two buttons. The slot-based overload does all the layout. The overload that
 * takes a resource id and a title string wraps them in composables and delegates to it. Colours
 * come from a KeeperOutlinedCardAlertColorsData, which defaults to the theme's
 * primaryOutlinedAlert. Both buttons share its buttonColor.
 */
package com.peldenia.android_apps.keeper.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.peldenia.android_apps.keeper.compose.theme.KeeperColors
import com.peldenia.android_apps.keeper.compose.theme.KeeperOutlinedCardAlertColorsData
import com.peldenia.android_apps.keeper.compose.theme.KeeperPadding
import com.peldenia.android_apps.keeper.compose.util.KeeperOutlinedCardBasic

/**
 * Only contentColor is overridden, so the container and disabled colours stay at the
 * ButtonDefaults.buttonColors defaults.
 */
@Composable
private fun CardAlertButton(
    modifier: Modifier = Modifier,
    color: Color,
    text: String,
    onClick: () -> Unit
) {
    KeeperButton(
        onClick = onClick,
        colors = ButtonDefaults.buttonColors(
            contentColor = color
        ),
        modifier = modifier
    ) {
        KeeperButtonText(text = text)
    }
}

/**
 * The caller supplies composable slots. A null icon skips both the icon and its spacer. The button
 * row exists only when primaryText is non-blank.
 */
@Composable
fun KeeperOutlinedCardAlert(
    modifier: Modifier = Modifier,
    data: KeeperOutlinedCardAlertColorsData =
        KeeperColors.cardColors(MaterialTheme.colorScheme).primaryOutlinedAlert,
    icon: @Composable (() -> Unit)?,
    title: @Composable () -> Unit,
    primaryText: String? = null,
    secondaryText: String? = null,
    primaryAction: () -> Unit = {},
    secondaryAction: () -> Unit = {},
) {
    KeeperOutlinedCardBasic(
        modifier = modifier.fillMaxWidth(),
        backgroundColor = data.outlinedCardColors.cardColors.containerColor,
        borderColor = data.outlinedCardColors.borderColor,
        content = {
            // No bottom padding when the button row is shown below the title
            val paddingBottom = when {
                // For example, primaryText "OK" gives a bottom padding of 0.dp, while null, "" or
                // "  " all give the standard padding. The same blank test is used for the button
                // row below, so the two always agree.
                primaryText.isNullOrBlank().not() -> 0.dp
                else -> KeeperPadding.padding(MaterialTheme).standard
            }

            Column(
                modifier = Modifier.padding(
                    start = KeeperPadding.padding(MaterialTheme).standard,
                    top = KeeperPadding.padding(MaterialTheme).standard,
                    end = KeeperPadding.padding(MaterialTheme).standard,
                    bottom = paddingBottom
                ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Row(
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    if (icon != null) {
                        icon()
                        // The spacer is added only together with the icon, so a card without an
                        // icon starts the title at the content's start edge.
                        HorizontalSpacerStandard()
                    }
                    title()
                }

                // The secondaryText is ignored when primaryText is blank, so a lone secondary
                // button can never be shown.
                if (!primaryText.isNullOrBlank()) {
                    VerticalSpacerStandard()
                    // FlowRow moves the buttons onto a new line when they do not fit side by side.
                    // Each line is centred and uses medium spacing between buttons.
                    FlowRow(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.spacedBy(
                            KeeperPadding.padding(MaterialTheme).medium,
                            Alignment.CenterHorizontally
                        ),
                        content = {
                            if (!secondaryText.isNullOrBlank()) {
                                // The secondary button is emitted first, so it sits before the
                                // primary button when both fit on one line.
                                CardAlertButton(
                                    color = data.buttonColor,
                                    text = secondaryText,
                                    onClick = secondaryAction
                                )
                            }

                            CardAlertButton(
                                color = data.buttonColor,
                                text = primaryText,
                                onClick = primaryAction
                            )
                        }
                    )
                }
            }
        }
    )
}

/**
 * This is a convenience form: icon is a drawable resource id and title is plain text shown in the
 * titleMedium style.
 */
@Composable
fun KeeperOutlinedCardAlert(
    modifier: Modifier = Modifier,
    data: KeeperOutlinedCardAlertColorsData =
        KeeperColors.cardColors(MaterialTheme.colorScheme).primaryOutlinedAlert,
    icon: Int? = null,
    iconContentDescription: String? = null,
    title: String,
    primaryText: String? = null,
    secondaryText: String? = null,
    primaryAction: () -> Unit = {},
    secondaryAction: () -> Unit = {},
) {
    KeeperOutlinedCardAlert(
        modifier = modifier,
        data = data,
        icon = icon?.let { iconRes ->
            @Composable {
                Icon(
                    painter = painterResource(iconRes),
                    contentDescription = iconContentDescription,
                    tint = data.iconColor
                )
            }
        },
        title = {
            Text(
                text = title,
                style = MaterialTheme.typography.titleMedium
            )
        },
        primaryText = primaryText,
        secondaryText = secondaryText,
        primaryAction = primaryAction,
        secondaryAction = secondaryAction
    )
}
