/*
 * Renders one device's details as a top-aligned column: a description of up to two lines, a
 * one-line client version, a small gap, then a status line. The status line prefers the
 * current-session label, then the active-session label for logged-in devices, and otherwise shows
 * the item's time-ago text. EmptyDevicesState is used separately, wrapping the empty-devices view
 * in the caller's padding.
 */
package com.peldenia.android_apps.keeper.account.devicemanagement.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.peldenia.android_apps.keeper.account.R
import com.peldenia.android_apps.keeper.account.devicemanagement.model.DeviceManagementListItem
import com.peldenia.android_apps.keeper.common.EmptyView
import com.peldenia.android_apps.keeper.common.EmptyViewType
import com.veltalix.proto.Authentication
import androidx.compose.foundation.layout.PaddingValues

/**
 * EmptyDevicesState just applies its padding values around the empty view for device lists.
 */
@Composable
fun EmptyDevicesState(values: PaddingValues) = Box(Modifier.padding(values)) {
    EmptyView(EmptyViewType.EMPTY_DEVICES, 0.dp)
}

/**
 * isThisSession defaults to false, so callers that omit it get either the active-session label or
 * the time-ago text.
 */
@Composable
fun DeviceDetails(item: DeviceManagementListItem, modifier: Modifier = Modifier, isThisSession:Boolean=false) {
    Column(
        modifier = modifier, // Add modifier for padding/styling if needed
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        DeviceInfoText(item)

        // Display the client version text
        Text(
            text = item.clientVersion,
            style = MaterialTheme.typography.bodySmall,
            maxLines = 1,
        )

        // A Spacer has no size of its own, so 2.dp of vertical padding on each side gives a gap
        // about 4.dp tall.
        Spacer(Modifier.padding(vertical = 2.dp))

        // The order of branches matters: a current session that is also LOGGED_IN still shows
        // "this session", because the first true branch wins. Any other login state falls through
        // to timeAgo.
        val messageText = when {
            isThisSession -> stringResource(R.string.this_session)
            item.loginState == Authentication.LoginState.LOGGED_IN -> stringResource(R.string.active_session)
            else ->item.timeAgo
        }

        Text(
            text = messageText,
            style = MaterialTheme.typography.bodySmall,
        )
    }
}

@Composable
fun DeviceInfoText(item: DeviceManagementListItem) {
    // Keyed on both the item and the current Context, so formattedDescription is recomputed only
    // when either one changes. Otherwise it is reused across recompositions.
    val descriptionText = remember(item, LocalContext.current) {
        item.formattedDescription
    }

    // Long descriptions are cut off at the end of the second line with an ellipsis.
    Text(
        text = descriptionText,
        modifier = Modifier.wrapContentWidth(),
        style = MaterialTheme.typography.bodySmall,
        overflow = TextOverflow.Ellipsis,
        maxLines = 2
    )
}
