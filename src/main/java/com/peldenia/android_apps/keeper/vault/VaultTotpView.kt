/*
 * Draws a vault item's one-time code as a rounded strip holding a progress indicator, the code
 * split into two halves, and a show/hide toggle. VaultTotpFullRow lays out VaultTotp and
 * VaultTotpOptions, and VaultTotp puts VaultTotpProgress before the two halves. The caller owns
 * showTotp, a MutableState read by both halves and written by the toggle icon, so a tap there
 * recomposes the masked texts. A long press on the strip hands the joined code to the caller's
 * callback.
 */
package com.peldenia.android_apps.keeper.vault

import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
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
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp
import com.peldenia.android_apps.keeper.R
import com.peldenia.android_apps.keeper.common.totp.ObservedTotp
import com.peldenia.android_apps.keeper.common.totp.TotpRefreshCalculator
import com.peldenia.android_apps.keeper.compose.TotpProgress
import com.peldenia.android_apps.keeper.compose.theme.KeeperDimens
import com.peldenia.android_apps.keeper.compose.theme.KeeperPadding
import com.peldenia.android_apps.keeper.compose.util.PreviewKeeperTheme

@Composable
fun VaultTotpProgress(
    observedTotp: ObservedTotp?,
    totpProgressTint: Color
) {
    // With no observed code nothing is drawn, and the function returns before either remember call
    // runs.
    if (observedTotp == null) {
        return
    }
    // Unkeyed, so one calculator lives as long as this call site and is shared with every
    // countdown built below, even after the period changes.
    val calculator = remember {
        TotpRefreshCalculator()
    }
    // Kept across recompositions; keyed on the period, the only part of observedTotp the
    // countdown uses, so one with another period rebuilds it.
    val totpCountdown = remember(observedTotp.period) {
        TotpCountdown(observedTotp, calculator)
    }
    Box (
        contentAlignment = Alignment.TopStart
    ){
        // observeAsState turns the countdown's LiveData progress into Compose state, so each new
        // value recomposes TotpProgress.
        TotpProgress(totpCountdown.progress.observeAsState(), totpProgressTint)
    }
}

@Composable
fun VaultTotpOptions(
    showTotp: MutableState<Boolean>,
    iconTint: Color
) {
    // The icon follows the current state of showTotp; tapping it flips that same state.
    val iconRes = if (showTotp.value) {
        R.drawable.ic_visibility_off_white_24dp
    }
    else {
        R.drawable.ic_visibility_white_24dp
    }
    val icon: Painter = painterResource(iconRes)
    val contentDescription = stringResource(R.string.fastfill_show_hide_description)
    Row (
        horizontalArrangement = Arrangement.End,
        verticalAlignment = Alignment.Top
    ) {
        // This icon only changes showTotp; the strip's long press in VaultTotpFullRow is a
        // separate handler.
        Icon(
            painter = icon,
            contentDescription = contentDescription,
            modifier = Modifier
                .size(
                    size = KeeperDimens.getDimens(MaterialTheme).iconSize
                )
                .combinedClickable (
                    onClick = {
                        showTotp.value = !showTotp.value
                    }
                ),
            tint = iconTint
        )
    }
}

@Composable
fun VaultTotp(
    observedTotp: ObservedTotp,
    totpPair: Pair<String, String>?,
    showTotp: MutableState<Boolean>,
    selectionColors: VaultSelectedColors,
) {
    // Without a pair the whole row is skipped, progress indicator included, even though
    // observedTotp is present.
    if (totpPair == null) { return }
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        VaultTotpProgress(observedTotp, selectionColors.totpProgressTint)
        Spacer(modifier = Modifier.padding(start = KeeperPadding.getPadding(MaterialTheme).standard))
        // Each half is masked on its own with the same three-dot placeholder, so a hidden code
        // shows the same width whatever its digits.
        Text(
            text = if (showTotp.value) totpPair.first else "•••",
            modifier = Modifier.padding(end = KeeperPadding.getPadding(MaterialTheme).small),
            color = MaterialTheme.colorScheme.onTertiary,
            style = MaterialTheme.typography.titleLarge
        )
        Text(
            text = if (showTotp.value) totpPair.second else "•••",
            color = MaterialTheme.colorScheme.onTertiary,
            style = MaterialTheme.typography.titleLarge
        )
    }
}

@Composable
fun VaultTotpFullRow(
    isList: Boolean,
    observedTotp: ObservedTotp,
    totpPair: Pair<String, String>?,
    showTotp: MutableState<Boolean>,
    selectionColors: VaultSelectedColors,
    onLongClickContainer: (String?) -> Unit
) {

    // Start inset is 81dp in list mode and 56dp otherwise.
    val startWidth = if (isList) {
        81.dp
    }
    else {
        56.dp
    }

    // Modifier order matters: the first padding sits outside the clip as an inset, the clip comes
    // before the clickable and background so the press feedback and fill are cut to the rounded
    // corners, and the last padding spaces the content inside the filled area.
    Row(
        modifier = Modifier
            .padding(
                start = startWidth,
                top = KeeperPadding.getPadding(MaterialTheme).small
            )
            .clip(
                shape = RoundedCornerShape(
                    size = KeeperDimens.getDimens(MaterialTheme).cornerRadius
                )
            )
            .combinedClickable(
                onClick = { /* Intentionally Empty */ },
                onLongClick = {
                    totpPair?.let {
                        // The halves are joined with nothing between them, e.g. "111" and "222"
                        // give "111222"; with a null pair no call is made, so the nullable String
                        // parameter is never passed null from here.
                        onLongClickContainer(it.first + it.second)
                    }
                }
            )
            .background(
                color = MaterialTheme.colorScheme.tertiary
            )
            .padding(
                horizontal = KeeperPadding.getPadding(MaterialTheme).standard,
                vertical = KeeperPadding.getPadding(MaterialTheme).small
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        VaultTotp(observedTotp, totpPair, showTotp, selectionColors)
        // The weighted spacer takes the leftover width, pushing the toggle to the far end of the
        // strip.
        Spacer(modifier = Modifier.weight(1f))
        VaultTotpOptions(showTotp, selectionColors.totpIconTint)
    }
}

/**
 * Shows two strips, one with the code hidden and one with it shown, each using a different
 * vaultSelectedColors flag.
 */
@PreviewLightDark
@Composable
fun PreviewVaultTotpFullRow() {
    val showTotp = mutableStateOf(true)
    val doNotShowTotp = mutableStateOf(false)
    PreviewKeeperTheme {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Hidden case: both halves render as the three-dot placeholder.
            VaultTotpFullRow(
                false,
                ObservedTotp("", 10000, "", "", ""),
                Pair("111", "222"),
                doNotShowTotp,
                vaultSelectedColors(false),
                { }
            )
            VaultTotpFullRow(
                false,
                ObservedTotp("", 10000, "", "", ""),
                Pair("111", "222"),
                showTotp,
                vaultSelectedColors(true),
                { }
            )
        }
    }
}
