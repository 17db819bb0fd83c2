/*
 * Draws a record's passkey entry as a clickable card. The state's expanded flag picks what it
 * shows: the header alone, or the header followed by the username and relying party. The card's
 * Boolean click callback is passed through unchanged, so whoever builds the next state must flip
 * the flag. Both layouts reuse one header, whose trailing arrow follows the flag.
 */
package com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.fields

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import com.peldenia.android_apps.keeper.compose.HorizontalSpacerMedium
import com.peldenia.android_apps.keeper.compose.VerticalSpacerSmall
import com.peldenia.android_apps.keeper.compose.theme.KeeperDimens
import com.peldenia.android_apps.keeper.compose.theme.KeeperPadding
import com.peldenia.android_apps.keeper.recordimpl.R
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.RecordFieldCard

@Composable
internal fun RecordDetailPasskeyField(
    state: RecordDetailPasskeyFieldState,
    onClick: (Boolean) -> Unit
) {
    // The start edge gets large padding and the other three sides get medium, so content sits
    // further in on the leading edge.
    RecordFieldCard(
        modifier = with(KeeperPadding) {
            Modifier.padding(
                top = MaterialTheme.keeperPadding.medium,
                bottom = MaterialTheme.keeperPadding.medium,
                start = MaterialTheme.keeperPadding.large,
                end = MaterialTheme.keeperPadding.medium
            )
        },
        onClick = onClick
    ) {
        // When collapsed, only createdDate is shown; username and relyingParty are ignored until
        // expanded is true.
        if (state.expanded) {
            PasskeyFieldExpanded(passkeyCreateDate = state.createdDate, username = state.username, relyingParty = state.relyingParty)
        } else {
            PasskeyFieldCollapsed(state.createdDate)
        }
    }
}

@Composable
private fun PasskeyFieldCollapsed(passkeyCreateDate: String) {
    PasskeyHeader(expanded = false, passkeyCreateDate)
}

@Composable
private fun PasskeyFieldExpanded(passkeyCreateDate: String, username: String, relyingParty: String) {
    Column {
        PasskeyHeader(expanded = true, passkeyCreateDate)
        VerticalSpacerSmall()
        PasskeyDetails(username, relyingParty)
    }
}

@Composable
private fun PasskeyHeader(expanded: Boolean, createdDate: String) {
    Row(
        modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.SpaceBetween
    ) {
        // The 40dp image reuses the passkey string as its content description, so screen readers
        // announce the same word as the title beside it.
        Image(
            modifier = Modifier.size(40.dp), painter = painterResource(id = R.drawable.passkey_40dp), contentDescription = stringResource(
                R.string.passkey
            )
        )
        HorizontalSpacerMedium()
        // weight(1f) gives the text column all width left over after the image, spacers and arrow,
        // which pushes the arrow to the end edge.
        Column(modifier = Modifier.weight(1f)) {
            Text(stringResource(R.string.passkey), style = MaterialTheme.typography.titleMedium, color = MaterialTheme.colorScheme.onSurface)
            Text(createdDate, style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.onSurfaceVariant)
        }
        HorizontalSpacerMedium()
        // The arrow points up when expanded and down when collapsed. Its null description marks it
        // as decorative, since the whole card takes the click.
        Icon(
            painter = painterResource(id = if (expanded) R.drawable.baseline_arrow_drop_up_24 else R.drawable.ic_arrow_drop_down_black_24dp),
            contentDescription = null
        )
    }
}

@Composable
private fun PasskeyDetails(username: String, relyingParty: String) {
    Column {
        // Each value sits below a bodySmall label. The values use the ambient text style instead
        // of bodySmall, so they stand out from their labels.
        Text(stringResource(R.string.Username), style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.onSurfaceVariant)
        Text(
            text = username,
            color = MaterialTheme.colorScheme.onSurfaceVariant
        )

        VerticalSpacerSmall()

        Text(stringResource(R.string.relying_party), style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.onSurfaceVariant)
        Text(
            text = relyingParty,
            color = MaterialTheme.colorScheme.onSurfaceVariant
        )
    }
}
