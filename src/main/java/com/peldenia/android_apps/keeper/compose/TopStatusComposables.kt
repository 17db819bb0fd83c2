/*
 * Renders one top status line, with TopStatus choosing one of three composables from a
 * TopStatusState. Each variant fills the width and applies the same theme bottom spacing, so the
 * gap below the line stays the same when the state changes. The offline and syncing variants
 * right-align an indicator followed by a small muted label. The encryption notice is centered text
 * in a separate typography.
 */
package com.peldenia.android_apps.keeper.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import com.peldenia.android_apps.keeper.compose.theme.KeeperDimens
import com.peldenia.android_apps.keeper.compose.theme.KeeperPadding
import com.peldenia.android_apps.keeper.compose.theme.typography.KeeperTypography

@Composable
fun EncryptionOn() {
    Text(
        text = stringResource(id = R.string.encryption_on),
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = KeeperPadding.of(MaterialTheme).bottomSpacing),
        textAlign = TextAlign.Center,
        style = with(KeeperTypography) { MaterialTheme.typography.ocrA.labelSmall }
    )
}

@Composable
fun OfflineStatus() {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = KeeperPadding.of(MaterialTheme).bottomSpacing),
        horizontalArrangement = Arrangement.End,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(id = R.drawable.cloud_off),
            contentDescription = stringResource(R.string.offline_title)
        )
        // The start padding of iconSpacing separates the label from the icon. The same spacing is
        // used in SyncingStatus, so the two rows line up alike.
        Text(
            text = stringResource(id = R.string.offline_title),
            modifier = Modifier.padding(start = KeeperPadding.of(MaterialTheme).iconSpacing),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.labelSmall
        )
    }
}

@Composable
fun SyncingStatus() {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = KeeperPadding.of(MaterialTheme).bottomSpacing),
        horizontalArrangement = Arrangement.End,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The spinner's size comes from KeeperDimens instead of its default, which keeps it in
        // scale with the small label beside it.
        KeeperCircularProgressIndicator(
            modifier = Modifier.size(KeeperDimens.of(MaterialTheme).progressIndicatorSize),
        )
        Text(
            text = stringResource(id = R.string.syncing_ellipsis),
            modifier = Modifier.padding(start = KeeperPadding.of(MaterialTheme).iconSpacing),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.labelSmall
        )
    }
}

@Composable
fun TopStatus(
    state: TopStatusState
) {
    // The when has no else branch and relies on TopStatusState being sealed. Adding a new state
    // makes this when non-exhaustive, so it fails to compile until the new state gets its own
    // branch.
    when (state) {
        TopStatusState.EncryptionOn -> EncryptionOn()
        TopStatusState.Syncing -> SyncingStatus()
        TopStatusState.Offline -> OfflineStatus()
    }
}
