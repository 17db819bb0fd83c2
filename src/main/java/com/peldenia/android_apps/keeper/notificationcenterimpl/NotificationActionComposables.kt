/*
 * Renders the action controls for a notification: an equal-width Deny/Approve button pair and the
 * read-toggle action shown behind a swiped row. Both buttons share one remembered click timestamp,
 * so a tap on either one can block the other for two seconds. Each control only reports the tap
 * through its callbacks, passing the notification or its uid. The timestamp is the only state
 * changed here.
 */
package com.peldenia.android_apps.keeper.notificationcenterimpl

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.peldenia.android_apps.keeper.compose.KeeperButton
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.peldenia.android_apps.keeper.compose.KeeperButtonText
import com.peldenia.android_apps.keeper.compose.KeeperPrimaryButton
import com.peldenia.android_apps.keeper.compose.KeeperTertiaryButton
import com.peldenia.android_apps.keeper.compose.horizontalSpacerSmall
import com.peldenia.android_apps.keeper.compose.theme.KeeperColors
import com.peldenia.android_apps.keeper.compose.theme.KeeperPadding
import com.peldenia.android_apps.keeper.notificationcenterapi.KeeperUiNotification
import com.veltalix.proto.NotificationCenter

/**
 * Supplies only the localized label. The button, its colors and its click handling come from
 * NotificationApprovalButtons.
 */
@Composable
fun RowScope.DenyButton() {
    KeeperButtonText(stringResource(R.string.Deny))
}

@Composable
fun RowScope.ApproveButton() {
    KeeperButtonText(stringResource(R.string.Approve))
}

@Composable
fun NotificationApprovalButtons(
    notification: KeeperUiNotification,
    onDeny: (KeeperUiNotification) -> Unit,
    onApprove: (KeeperUiNotification)-> Unit,
) {
    // Shared by both buttons: clicks within two seconds of the previous one are ignored.
    val lastClickTime = remember { mutableStateOf(0L) }
    // Both buttons use weight(1f), so they split the row width equally on either side of the small
    // spacer.
    Row(
        modifier = Modifier.padding(vertical = KeeperPadding.of(MaterialTheme).small)
    ) {
        // The timestamp is updated even when a click is ignored, so rapid taps keep extending the
        // lockout. Taps at relative times 0, 1500 and 3000 ms fire only the first, because 3000 -
        // 1500 is not above 2000. The first tap after composition always fires, since the stored
        // value starts at 0 and the clock reads epoch milliseconds.
        KeeperTertiaryButton(
            onClick = {
                val now = System.currentTimeMillis()
                if (now - lastClickTime.value > 2_000L) {
                    onDeny(notification)
                }
                lastClickTime.value = now
            },
            modifier = Modifier.weight(1f),
            colors = KeeperColors.getButtonColors(MaterialTheme.colorScheme).outlinedDefault,
            text = {
                DenyButton()
            }
        )
        horizontalSpacerSmall()
        KeeperPrimaryButton(
            onClick = {
                val now = System.currentTimeMillis()
                if (now - lastClickTime.value > 2_000L) {
                    onApprove(notification)
                }
                lastClickTime.value = now
            },
            modifier = Modifier.weight(1f),
            colors = KeeperColors.getButtonColors(MaterialTheme.colorScheme).primary,
            text = {
                ApproveButton()
            }
        )
    }
}

@Composable
fun NotificationSwipeActions(
    notificationUid: String,
    readStatus: NotificationCenter.NotificationReadStatus,
    onSwipe: (String) -> Unit,
    swipeAction: () -> Unit
) {
    // A read notification offers the mark-unread icon. Every other status, including unread or an
    // unrecognized value, offers the mark-read icon.
    val icon = when (readStatus) {
        NotificationCenter.NotificationReadStatus.NRS_READ -> R.drawable.ic_mark_unread
        else -> R.drawable.ic_mark_read
    }
    Column(
        modifier = Modifier
            .fillMaxHeight()
            .background(KeeperColors.swipeActionBackground(MaterialTheme.colorScheme)),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {
        Image(
            painter = painterResource(icon),
            contentDescription = null,
            modifier = Modifier
                .padding(
                    horizontal = KeeperPadding.of(MaterialTheme).medium,
                    vertical = KeeperPadding.of(MaterialTheme).small,
                )
                .clickable {
                    // The local swipeAction runs first, and then onSwipe receives the uid. Only
                    // the padded icon is clickable, not the whole colored column.
                    swipeAction()
                    onSwipe(notificationUid)
                }
        )
    }
}
