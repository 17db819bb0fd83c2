/*
 * Renders the centered header of a record detail screen: record icon, title, a row with the record
 * type and its status icons, and, when present, the action controls. The public composable keeps
 * no state of its own. It reads everything from a prebuilt header state and passes both click
 * callbacks unchanged to RecordDetailActions. RecordStatusIconGroup chooses which icons to show
 * from boolean flags, and StatusIcon draws each one at the theme's icon size and color.
 */
package com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.screen.header

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import com.peldenia.android_apps.keeper.compose.HorizontalSpacerSmall
import com.peldenia.android_apps.keeper.compose.HorizontalSpacerXSmall
import com.peldenia.android_apps.keeper.compose.VerticalSpacerLarge
import com.peldenia.android_apps.keeper.compose.VerticalSpacerSmall
import com.peldenia.android_apps.keeper.compose.VerticalSpacerXSmall
import com.peldenia.android_apps.keeper.compose.theme.KeeperDimens
import com.peldenia.android_apps.keeper.recordimpl.R
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.RecordDetailActions
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.RecordIcon

@Composable
fun DefaultRecordDetailHeader(
    state: DefaultRecordDetailHeaderState,
    onRecordActionDropdownMenuItemClick: (String) -> Unit,
    onRecordMiddleActionClick: (String) -> Unit,
) {
    // Filling the width and centering horizontally keeps the icon, title and type row stacked on
    // one vertical axis.
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        RecordIcon(state = state.recordIconState)

        VerticalSpacerSmall()

        // TextAlign.Center keeps each line centered when a long title wraps, not just the text
        // block as a whole.
        Text(text = state.title, textAlign = TextAlign.Center, style = MaterialTheme.typography.titleLarge)

        VerticalSpacerXSmall()

        Row(
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = state.recordType,
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.bodyMedium,
            )
            HorizontalSpacerSmall()
            // The icons sit after a small gap to the right of the type text. If no flag is set,
            // the group emits nothing and only the gap remains.
            RecordStatusIconGroup(state = state.recordStatusState)
        }

        // The large spacer sits inside this block, so a null actions state leaves no trailing
        // empty space under the header.
        state.recordDetailActionsState?.also { actionsState ->
            VerticalSpacerLarge()
            RecordDetailActions(
                actionsState,
                onRecordActionDropdownMenuItemClick,
                onRecordMiddleActionClick,
            )
        }
    }
}

@Composable
private fun RecordStatusIconGroup(state: RecordStatusState) {
    // Tracks whether an icon has already been emitted, so an extra-small spacer goes only between
    // icons and never before the first one. Example: with only isShared and hasRotation set, the
    // shared icon is drawn with no spacer, then one spacer, then the rotation icon.
    var connectorToPrevious = false
    // Icons always appear in this fixed order (favorite, watch favorite, default card, files,
    // TOTP, shared, rotation), whatever the order of the flags in the state.
    if (state.isFavorite) {
        connectorToPrevious = true
        StatusIcon(
            iconRes = R.drawable.ic_star_black_24dp,
            contentDescription = stringResource(R.string.filter_favorite),
        )
    }
    if (state.isWatchFavorite) {
        if (connectorToPrevious) HorizontalSpacerXSmall()
        connectorToPrevious = true
        StatusIcon(
            iconRes = R.drawable.ic_watch_favorite,
            contentDescription = stringResource(R.string.watch_favorite),
        )
    }
    if (state.isDefaultPaymentCard) {
        if (connectorToPrevious) HorizontalSpacerXSmall()
        connectorToPrevious = true
        StatusIcon(
            iconRes = R.drawable.ic_default_card_black_24dp,
            contentDescription = stringResource(R.string.payment_card),
        )
    }
    if (state.hasFiles) {
        if (connectorToPrevious) HorizontalSpacerXSmall()
        connectorToPrevious = true
        // Only the attachment icon is turned, 45 degrees counterclockwise. The other icons are
        // drawn as their drawables stand.
        StatusIcon(
            modifier = Modifier.rotate(-45f),
            iconRes = R.drawable.ic_attachment_black_24dp,
            contentDescription = stringResource(R.string.sidebar_shortcut_files),
        )
    }
    if (state.hasTotp) {
        if (connectorToPrevious) HorizontalSpacerXSmall()
        connectorToPrevious = true
        StatusIcon(
            iconRes = R.drawable.ic_ico_twofactor,
            contentDescription = stringResource(R.string.TOTP),
        )
    }
    if (state.isShared) {
        if (connectorToPrevious) HorizontalSpacerXSmall()
        connectorToPrevious = true
        StatusIcon(
            iconRes = R.drawable.ic_group_black_24dp,
            contentDescription = stringResource(R.string.share),
        )
    }
    // This is the last block, so it leaves the flag unchanged: no later icon reads it.
    if (state.hasRotation) {
        if (connectorToPrevious) HorizontalSpacerXSmall()
        StatusIcon(
            iconRes = R.drawable.ic_pam_rotation,
            contentDescription = stringResource(R.string.rotation_record),
        )
    }
}

@Composable
private fun StatusIcon(modifier: Modifier = Modifier, @DrawableRes iconRes: Int, contentDescription: String) {
    // The size comes from the theme's dimens inside KeeperDimens scope, and the onSurfaceVariant
    // tint gives every status icon the same color.
    Icon(
        painter = painterResource(iconRes),
        contentDescription = contentDescription,
        modifier = modifier.size(with(KeeperDimens) { MaterialTheme.dimens }.iconSize),
        tint = MaterialTheme.colorScheme.onSurfaceVariant,
    )
}
