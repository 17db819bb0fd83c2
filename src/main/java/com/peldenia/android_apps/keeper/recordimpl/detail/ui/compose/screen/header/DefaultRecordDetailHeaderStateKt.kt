/*
 * Draws the record detail header as a centered column: record icon, title, a row with the type
 * text and status icons, and optional action controls. DefaultRecordDetailHeader reads every value
 * from DefaultRecordDetailHeaderState. It passes both callbacks to RecordDetailActions unchanged,
 * so the caller handles menu and middle-action clicks. RecordStatusIconGroup turns the
 * RecordStatusState flags into StatusIcon calls in a fixed order, and StatusIcon gives each icon
 * the same themed size and onSurface tint.
 */
package com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.screen.header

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
import com.peldenia.android_apps.keeper.compose.horizontalSpacerSmall
import com.peldenia.android_apps.keeper.compose.horizontalSpacerXSmall
import com.peldenia.android_apps.keeper.compose.theme.KeeperDimens
import com.peldenia.android_apps.keeper.compose.verticalSpacerLarge
import com.peldenia.android_apps.keeper.compose.verticalSpacerSmall
import com.peldenia.android_apps.keeper.compose.verticalSpacerXSmall
import com.peldenia.android_apps.keeper.recordimpl.R
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.RecordDetailMenuItem
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.MiddleAction
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.RecordDetailActions
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.RecordIcon

/**
 * Children stack top to bottom as icon, title, type-and-status row, then actions; the full-width
 * column lets CenterHorizontally center them across the whole available width.
 */
@Composable
fun DefaultRecordDetailHeader(
    state: DefaultRecordDetailHeaderState,
    onMenuItemSelected: (RecordDetailMenuItem?) -> Unit,
    onActionSelected: (MiddleAction) -> Unit
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        RecordIcon(
            state = state.recordIconState
        )
        verticalSpacerSmall()
        Text(
            text = state.title,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.titleLarge
        )
        verticalSpacerXSmall()
        Row(
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = state.recordType,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodyMedium
            )
            horizontalSpacerSmall()
            RecordStatusIconGroup(state = state.recordStatusState)
        }
        // Copying to a local val lets the null check smart-cast it; when it is null, neither the
        // large spacer nor the actions are emitted, so the header ends at the status row.
        val actionState = state.recordDetailActionsState
        if (actionState != null) {
            verticalSpacerLarge()
            RecordDetailActions(
                state = actionState,
                onMenuItemSelected = onMenuItemSelected,
                onMiddleActionClick = onActionSelected
            )
        }
    }
}

// Shows an icon for each active record status, separated by small spacers
@Composable
fun RecordStatusIconGroup(
    state: RecordStatusState
) {
    // Records whether an icon has been emitted yet, so spacers go only between icons and never
    // before the first. Example: with only hasFiles and isShared true, the output is attachment
    // icon, spacer, group icon.
    var hasPreviousIcon = false
    // Icons appear in this order no matter how the state fields are declared: favorite, watch
    // favorite, default card, files, TOTP, shared, rotation.
    if (state.isFavorite) {
        StatusIcon(
            iconRes = R.drawable.ic_star_black_24dp,
            contentDescription = stringResource(R.string.filter_favorite)
        )
        hasPreviousIcon = true
    }
    if (state.isWatchFavorite) {
        // The spacer appears only when an earlier status icon was drawn; each later status repeats
        // this check.
        if (hasPreviousIcon) horizontalSpacerXSmall()
        StatusIcon(
            iconRes = R.drawable.ic_watch_favorite,
            contentDescription = stringResource(R.string.watch_favorite)
        )
        hasPreviousIcon = true
    }
    if (state.isDefaultPaymentCard) {
        if (hasPreviousIcon) horizontalSpacerXSmall()

        StatusIcon(
            iconRes = R.drawable.ic_default_card_black_24dp,
            contentDescription = stringResource(R.string.payment_card)
        )
        hasPreviousIcon = true
    }
    if (state.hasFiles) {
        if (hasPreviousIcon) horizontalSpacerXSmall()

        // This rotation is passed as the modifier, so StatusIcon puts it ahead of its size in the
        // chain, and the attachment glyph is drawn turned 45 degrees counterclockwise.
        StatusIcon(
            modifier = Modifier.rotate(-45f),
            iconRes = R.drawable.ic_attachment_black_24dp,
            contentDescription = stringResource(R.string.sidebar_shortcut_files)
        )
        hasPreviousIcon = true
    }
    if (state.hasTotp) {
        if (hasPreviousIcon) horizontalSpacerXSmall()

        StatusIcon(
            iconRes = R.drawable.ic_ico_twofactor,
            contentDescription = stringResource(R.string.TOTP)
        )
        hasPreviousIcon = true
    }
    if (state.isShared) {
        if (hasPreviousIcon) horizontalSpacerXSmall()

        StatusIcon(
            iconRes = R.drawable.ic_group_black_24dp,
            contentDescription = stringResource(R.string.shared)
        )
        hasPreviousIcon = true
    }
    // Rotation is last in the order, so nothing reads the flag after it and it is not updated
    // here.
    if (state.hasRotation) {
        if (hasPreviousIcon) horizontalSpacerXSmall()

        StatusIcon(
            iconRes = R.drawable.ic_pam_rotation,
            contentDescription = stringResource(R.string.rotation_record)
        )
    }
}

@Composable
fun StatusIcon(
    modifier: Modifier = Modifier,
    iconRes: Int,
    contentDescription: String
) {
    // The size comes from iconSize resolved inside the KeeperDimens scope and is appended after
    // any caller modifier, so every status icon shares one size whatever modifier is passed.
    val iconModifier = modifier.size(with(KeeperDimens) { MaterialTheme.dimens.iconSize })
    Icon(
        painter = painterResource(iconRes),
        contentDescription = contentDescription,
        modifier = iconModifier,
        tint = MaterialTheme.colorScheme.onSurface
    )
}
