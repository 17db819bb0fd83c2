/*
 * Renders a full-height modal bottom sheet that asks the user to confirm sending a share invite to
 * one email address. ShareInviteSheet only hosts the sheet and forwards its arguments to the
 * private content composable, which reads avatarData and email from ShareInviteSheetState and
 * keeps no state of its own. onDismiss is wired both to the sheet's dismiss request and to the
 * Cancel button, so swiping the sheet away and tapping Cancel reach the caller the same way.
 * onConfirm fires only from the send-invite button and does not close the sheet by itself.
 */
package com.peldenia.android_apps.keeper.compose.sharing

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.peldenia.android_apps.keeper.compose.KeeperAvatar
import com.peldenia.android_apps.keeper.compose.KeeperButton
import com.peldenia.android_apps.keeper.compose.KeeperModalBottomSheet
import com.peldenia.android_apps.keeper.compose.KeeperSecondaryButton
import com.peldenia.android_apps.keeper.compose.R
import com.peldenia.android_apps.keeper.compose.horizontalSpacerStandard
import com.peldenia.android_apps.keeper.compose.verticalSpacerMedium
import com.peldenia.android_apps.keeper.compose.verticalSpacerSmall
import com.peldenia.android_apps.keeper.compose.verticalSpacerStandard
import com.peldenia.android_apps.keeper.compose.theme.KeeperDimens
import com.peldenia.android_apps.keeper.compose.theme.KeeperPadding

/**
 * The opt-in is required because rememberModalBottomSheetState is an experimental Material3 API.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ShareInviteSheet(
    state: ShareInviteSheetState,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit
) {
    // skipPartiallyExpanded = true makes the sheet open straight to full height instead of
    // stopping at a half-expanded state.
    KeeperModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    ) {
        ShareInviteSheetContent(
            state = state,
            onConfirm = onConfirm,
            onDismiss = onDismiss
        )
    }
}

@Composable
private fun ShareInviteSheetContent(
    state: ShareInviteSheetState,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit
) {
    // padding and dimens are extensions declared inside KeeperPadding and KeeperDimens, so
    // with(...) brings them into scope to read the theme-based values.
    val padding = with(KeeperPadding) { MaterialTheme.padding }
    val dimens = with(KeeperDimens) { MaterialTheme.dimens }

    // Children align to the start by default; the icon and title override this with
    // align(CenterHorizontally).
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = padding.large)
            .padding(top = padding.small, bottom = padding.large),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // contentDescription is null, so accessibility services skip the icon and read the title
        // that follows.
        Icon(
            painter = painterResource(id = R.drawable.ic_info_outline_black_24dp),
            contentDescription = null,
            modifier = Modifier
                .size(dimens.iconSize)
                .align(Alignment.CenterHorizontally),
            tint = MaterialTheme.colorScheme.primary
        )
        verticalSpacerSmall()
        Text(
            text = stringResource(R.string.send_share_invite_title),
            style = MaterialTheme.typography.titleLarge,
            modifier = Modifier.align(Alignment.CenterHorizontally)
        )
        verticalSpacerMedium()
        Text(
            text = stringResource(R.string.send_share_invite_body),
            style = MaterialTheme.typography.bodyMedium,
            modifier = Modifier
                .padding(vertical = padding.medium)
                .fillMaxWidth()
        )
        // The recipient row places the avatar beside the email address, centred vertically.
        Row(
            modifier = Modifier.padding(vertical = padding.medium),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            KeeperAvatar(state.avatarData)
            horizontalSpacerStandard()
            Text(
                text = state.email,
                style = MaterialTheme.typography.bodyLarge
            )
        }
        // Shown in onSurfaceVariant so it reads as secondary to the main body text.
        Text(
            text = stringResource(R.string.account_non_disclosure_message),
            style = MaterialTheme.typography.bodyMedium,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            modifier = Modifier.padding(vertical = padding.medium)
        )
        verticalSpacerStandard()
        KeeperButton(
            onClick = onConfirm,
            modifier = Modifier.fillMaxWidth()
        ) {
            // uppercase() converts the localized label at runtime, using Kotlin's locale-invariant
            // rules.
            Text(text = stringResource(R.string.unable_to_share_send_invite).uppercase())
        }
        verticalSpacerSmall()
        // Uses the same onDismiss as the sheet's dismiss request, so Cancel behaves exactly like
        // swiping the sheet away.
        KeeperSecondaryButton(onClick = onDismiss, modifier = Modifier.fillMaxWidth()) {
            Text(text = stringResource(R.string.cancel).uppercase())
        }
    }
}
