/*
 * Provides shared record-field pieces: a themed card that becomes clickable only when given a
 * handler, and two views of a UiPasswordRating, a strength bar and an icon-and-label row. The card
 * sends short and long presses to one callback with a Boolean flag, and gives its content a
 * default body text style. The bar turns the rating's score into a fraction of the maximum score.
 */
package com.peldenia.android_apps.keeper.recordimpl.ui.compose

import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CardColors
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.peldenia.android_apps.keeper.compose.KeeperLinearProgressIndicator
import com.peldenia.android_apps.keeper.compose.horizontalSpacerXSmall
import com.peldenia.android_apps.keeper.compose.keeperCard
import com.peldenia.android_apps.keeper.compose.theme.KeeperColors
import com.peldenia.android_apps.keeper.compose.theme.KeeperPadding
import com.peldenia.android_apps.keeper.compose.util.color
import com.peldenia.android_apps.keeper.passwordconfigapi.UiPasswordRating
import com.peldenia.android_apps.keeper.recordimpl.domain.RecordUiFieldId

val CardMaxWidth = 400.dp

/**
 * A caller-supplied modifier replaces the default theme padding rather than adding to it, so
 * callers must pass their own padding to keep spacing.
 */
@Composable
fun RecordFieldCard(
    modifier: Modifier = Modifier.padding(
        horizontal = KeeperPadding.forTheme(MaterialTheme).horizontal,
        vertical = KeeperPadding.forTheme(MaterialTheme).vertical
    ),
    colors: CardColors = KeeperColors.cardColors(MaterialTheme.colorScheme).surfaceContainerLow,
    onClick: ((isLongClick: Boolean) -> Unit)? = null,
    content: @Composable () -> Unit
) {
    // A long press calls onClick(true) and a tap calls onClick(false). This modifier is always
    // built but attached only when onClick is non-null.
    val clickableModifier = Modifier.combinedClickable(
        onLongClick = { onClick?.invoke(true) },
        onClick = { onClick?.invoke(false) }
    )
    keeperCard(
        colors = colors,
    ) {
        // only clickable when a click handler is given
        Box(
            modifier = Modifier
                .then(if (onClick == null) Modifier else clickableModifier)
                .then(modifier)
        ) {
            // Any Text inside content uses bodyMedium unless it sets its own style.
            CompositionLocalProvider(LocalTextStyle provides MaterialTheme.typography.bodyMedium) {
                content()
            }
        }
    }
}

@Composable
fun RecordPasswordStrengthBar(modifier: Modifier = Modifier, rating: UiPasswordRating) {
    // Float division keeps partial scores: a score of 2 with a maximum of 4 gives 0.5, where
    // integer division would give 0.
    val fraction = rating.score.toFloat() / UiPasswordRating.maxScore
    KeeperLinearProgressIndicator(
        progress = { fraction },
        modifier = modifier,
        colorsData = rating.colorsData
    )
}

@Composable
fun RecordPasswordStrengthInfo(rating: UiPasswordRating) {
    // The icon may be null, and then the row shows only the label.
    val icon = rating.iconRes()
    val tint = rating.iconTint()
    val label = stringResource(rating.labelRes())

    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        icon?.let {
            // The label doubles as the icon's content description for accessibility.
            Icon(
                painter = painterResource(icon),
                contentDescription = label,
                tint = tint.color()
            )
        }
        // The spacer is added even when there is no icon, so the label always starts after a small
        // gap.
        horizontalSpacerXSmall()
        Text(
            text = label,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodyMedium
        )
    }
}

private val PREVIEW_FIELD_ID = RecordUiFieldId("PREVIEW")
