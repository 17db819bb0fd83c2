/*
 * Shows a TOTP code in two halves beside a countdown indicator, with the digits hidden or shown by
 * one shared boolean state. VaultTotpFullRow indents and rounds the row, copies the joined code on
 * long press, and places VaultTotp beside the toggle from VaultTotpOptions. The toggle flips the
 * same MutableState that VaultTotp reads to choose its text and style, so both recompose together.
 * VaultTotpProgress builds a countdown from the totp and a refresh calculator and observes its
 * progress.
 */
package com.peldenia.android_apps.keeper.common.vault

import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.peldenia.android_apps.keeper.common.R
import com.peldenia.android_apps.keeper.compose.Progress
import com.peldenia.android_apps.keeper.compose.theme.KeeperDimens.Companion.keeperDimens
import com.peldenia.android_apps.keeper.compose.theme.KeeperPadding.Companion.keeperPadding
import com.peldenia.android_apps.keeper.compose.theme.typography.KeeperTypography
import com.peldenia.android_apps.keeper.otpapi.ObservedTotp
import com.peldenia.android_apps.keeper.otpapi.TotpRefreshCalculator

@Composable
fun VaultTotp(
    totp: ObservedTotp,
    pair: Pair<String, String>?,
    state: MutableState<Boolean>
) {
    // A null pair draws nothing, not even the progress indicator.
    pair ?: return
    Row(
        verticalAlignment = Alignment.CenterVertically,
    ) {
        VaultTotpProgress(totp)
        Spacer(modifier = Modifier.padding(start = MaterialTheme.keeperPadding.medium))
        // Shown digits use the mono style. Hidden ones use the masked style with a fixed
        // placeholder, so the real code never reaches the Text.
        val textStyle =
            if (state.value) KeeperTypography.getMono(MaterialTheme.typography).bodyLarge
            else KeeperTypography.getMasked(MaterialTheme.typography).bodyLarge
        // The end padding keeps a small gap between the first and second halves of the code.
        Text(
            text = if (state.value) pair.first else "•••",
            modifier = Modifier.padding(end = MaterialTheme.keeperPadding.small),
            color = MaterialTheme.colorScheme.onSurface,
            style = textStyle
        )
        Text(
            text = if (state.value) pair.second else "•••",
            color = MaterialTheme.colorScheme.onSurface,
            style = textStyle
        )
    }
}

@Composable
fun VaultTotpFullRow(
    hasIcon: Boolean,
    totp: ObservedTotp,
    pair: Pair<String, String>?,
    state: MutableState<Boolean>,
    colors: VaultSelectedColors,
    onCopy: (String) -> Unit
) {
    // The start offset is 56 + 25 = 81dp with an icon and 56dp without one.
    val iconHeight = if (hasIcon)
        25.dp
    else
        0.dp
    val iconOffset = 56.dp + iconHeight
    // The clip comes after the start padding, so the rounded corners fit the indented area and
    // clip everything chained after it.
    val iconIndentationModifier = Modifier
        .padding(start = iconOffset, top = MaterialTheme.keeperPadding.small)
        .clip(RoundedCornerShape(MaterialTheme.keeperDimens.radius))

    // Copying the code needs a long press; a plain tap does nothing.
    val totpRowModifier = iconIndentationModifier
        .combinedClickable(
            enabled = true,
            onLongClick = { pair?.let { onCopy(it.first + it.second) } },
            onClick = {}
        )
        .background(MaterialTheme.colorScheme.surface)
        .padding(
            horizontal = MaterialTheme.keeperPadding.medium,
            vertical = MaterialTheme.keeperPadding.small
        )

    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = totpRowModifier
    ) {
        VaultTotp(totp, pair, state)
        // The weighted spacer takes the free width and pushes the visibility toggle to the row's
        // end.
        Spacer(Modifier.weight(1f))
        // The toggle gets the same state VaultTotp reads, so tapping it updates the code's text
        // and style.
        VaultTotpOptions(state, colors.totpIconTint)
    }
}

@Composable
fun VaultTotpOptions(state: MutableState<Boolean>, tint: Color) {
    // The icon shows what a tap will do: visibility-off while the code is shown, visibility while
    // it is hidden.
    val icon = if (state.value) R.drawable.ic_visibility_off_white_24dp else R.drawable.ic_visibility_white_24dp

    Row(
        horizontalArrangement = Arrangement.End,
    ) {
        // A tap inverts the shared state, which recomposes this icon and the code text.
        Icon(
            painter = painterResource(icon),
            contentDescription = stringResource(id = R.string.fastfill_show_hide_description),
            modifier = Modifier
                .size(MaterialTheme.keeperDimens.iconSize)
                .combinedClickable(
                    enabled = true,
                    onClick = { state.value = !state.value }
                ),
            tint = tint
        )
    }
}

@Composable
fun VaultTotpProgress(totp: ObservedTotp?) {
    totp ?: return
    // The calculator is remembered without a key, so one instance lasts for as long as this
    // composable stays in the composition.
    val details = remember { TotpRefreshCalculator() }
    // Keyed on the period, the only part of the totp the countdown uses, so a totp with another
    // period rebuilds it.
    val countdown = remember(totp.period) { TotpCountdown(totp, details) }

    Box(
        contentAlignment = Alignment.Center
    ) {
        // The observed state is null until the progress LiveData first emits, and Progress
        // receives the State as it is.
        val value = countdown.progress.observeAsState()
        Progress(value)
    }
}
