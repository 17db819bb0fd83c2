package com.peldenia.android_apps.keeper.notificationcenterimpl

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.unit.dp

import com.peldenia.android_apps.keeper.compose.KeeperAnchorDraggableBox
import com.peldenia.android_apps.keeper.compose.KeeperAvatar
import com.peldenia.android_apps.keeper.compose.KeeperAvatarData
import com.peldenia.android_apps.keeper.compose.keeperCard
import com.peldenia.android_apps.keeper.compose.KeeperRowDivider
import com.peldenia.android_apps.keeper.compose.theme.KeeperColors
import com.peldenia.android_apps.keeper.compose.theme.KeeperPadding
import com.peldenia.android_apps.keeper.notificationcenterapi.KeeperUiNotification
import com.peldenia.android_apps.keeper.notificationcenterapi.NotificationApprovalData
import com.peldenia.android_apps.keeper.notificationcenterapi.NotificationApprovalUiState
import com.peldenia.android_apps.keeper.notificationcenterapi.NotificationReference
import com.peldenia.android_apps.keeper.notificationcenterapi.utils.isUnread
import com.veltalix.proto.NotificationCenter

@Composable
fun NotificationItem(
    notification: KeeperUiNotification,
    onClick: (String) -> Unit,
    onLinkClick: (String, NotificationReference) -> Unit,
    onApprove: (KeeperUiNotification) -> Unit,
    onDeny: (KeeperUiNotification) -> Unit
) {
    // Shared by the swipe actions and the draggable foreground, so a swipe gesture or a row click
    // changes both layers together.
    var isRevealed by remember { mutableStateOf(false) }
    // Min intrinsic height makes the row as tall as its content, so fillMaxHeight on both stacked
    // layers matches that height instead of expanding without bound.
    Box(modifier = Modifier.fillMaxWidth().height(IntrinsicSize.Min)) {
        // Drawn first so it sits underneath the draggable content and shows only once the
        // foreground is dragged aside.
        NotificationSwipeActions(
            notificationUid = notification.uid,
            readStatus = notification.readStatus,
            onSwipe = onClick,
            swipeAction = { isRevealed = true }
        )

        KeeperAnchorDraggableBox(
            modifier = Modifier
                .fillMaxHeight()
                .clickable {
                    // A click sets the reveal state and also reports this uid through onClick.
                    isRevealed = true
                    onClick(notification.uid)
                },
            enabled = isRevealed,
            onSwiped = { isRevealed = false }
        ) {
            Column {
                NotificationItemContent(
                    notification = notification,
                    onClick = onClick,
                    onLinkClick = onLinkClick,
                    onApprove = onApprove,
                    onDeny = onDeny
                )

                KeeperRowDivider(KeeperPadding.fromTheme(MaterialTheme).itemHorizontal)
            }
        }
    }
}

@Composable
fun NotificationItemContent(
    notification: KeeperUiNotification,
    onClick: (String) -> Unit,
    onLinkClick: (String, NotificationReference) -> Unit,
    onApprove: (KeeperUiNotification) -> Unit,
    onDeny: (KeeperUiNotification) -> Unit
) {
    val isUnread = notification.isUnread()

    Row(
        modifier = Modifier
            .background(MaterialTheme.colorScheme.surface)
            .padding(
                horizontal = KeeperPadding.fromTheme(MaterialTheme).itemHorizontal,
                vertical = KeeperPadding.fromTheme(MaterialTheme).itemSpacing
            ),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // Display appropriate avatar for the notification item
        if (notification.isAlert) {
            // Alerts always use the system avatar and ignore the notification's own avatar.
            KeeperAvatar(avatar = KeeperAvatarData.SystemAvatar())
        } else {
            KeeperAvatar(avatar = notification.avatar)
        }

        // Weight gives the text column all remaining width, which pins the 20dp unread slot to the
        // row's end.
        Column(
            modifier = Modifier
                .padding(start = KeeperPadding.fromTheme(MaterialTheme).itemSpacing)
                .weight(1f),
            horizontalAlignment = Alignment.Start
        ) {
            // Show title only if it's not blank
            if (notification.title.isNotBlank()) {
                // Unread notifications use a different title style from read ones.
                Text(
                    text = notification.title,
                    color = MaterialTheme.colorScheme.onSurface,
                    style = if (isUnread) {
                        MaterialTheme.typography.titleSmall
                    } else {
                        MaterialTheme.typography.bodyMedium
                    }
                )
            }

            NotificationItemMessage(notification, onClick, onLinkClick)

            NotificationWorkflowItem(
                notification.workflowData,
                notification.uid,
                notification.type,
                notification.clickableSharedObjects,
                onLinkClick,
                onClick
            )

            // Only approval-type notifications get buttons or status; NONE shows buttons, APPROVED
            // and DENIED show the status card, and any other state shows nothing.
            if (notification.approvalData.isApprovalType) {
                when (notification.approvalData.approveDenyState) {
                    NotificationApprovalUiState.NONE -> {
                        NotificationApprovalButtons(notification, onApprove, onDeny)
                    }
                    NotificationApprovalUiState.APPROVED,
                    NotificationApprovalUiState.DENIED -> {
                        NotificationApprovalStatusText(notification.approvalData)
                    }
                    else -> {}
                }
            }

            Text(
                text = notification.relativeTime,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodyMedium
            )
        }

        // Same 20dp size as the placeholder below, so text width is identical whether or not the
        // item is unread.
        if (isUnread) {
            Image(
                painter = painterResource(R.drawable.unread_notification),
                contentDescription = null,
                modifier = Modifier.size(20.dp),
                colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.primary)
            )
        } else {
            Box(modifier = Modifier.size(20.dp)) {} // Placeholder to prevent horizontal shifting when unread icon isn't present
        }
    }
}

/**
 * Renders a rich-text notification message with clickable links for the notification's
 * clickable shared objects.  Hides approve/deny response messages.
 */
@Composable
fun NotificationItemMessage(
    notification: KeeperUiNotification,
    onClick: (String) -> Unit,
    onLinkClick: (String, NotificationReference) -> Unit
) {
    // Approve and deny responses render no message text at all.
    if (notification.type in listOf(
            NotificationCenter.NotificationType.NT_APPROVED_RESPONSE,
            NotificationCenter.NotificationType.NT_DENIED_RESPONSE
        )) {
        return
    }

    val linkColor = MaterialTheme.colorScheme.primary
    val textColor = MaterialTheme.colorScheme.onSurfaceVariant
    val uidString = stringResource(R.string.uid_colon)

    // Rebuilt when the notification or a click callback changes; colors and the uid label come
    // from the composition that built it.
    val annotatedText by remember(notification, onClick, onLinkClick) {
        mutableStateOf(
            buildNotificationText(
                notification = notification,
                clickableText = "Keeper-Notification",
                uidColon = uidString,
                normalColor = textColor,
                linkColor = linkColor
            ) { annotation ->
                val clickable = annotation as? LinkAnnotation.Clickable
                // Non-clickable annotations, such as URL links, are not handled by this callback.
                if (clickable != null) {
                    // This prefix must match keeperNotificationType above; links without it fall
                    // back to a plain notification click.
                    if (clickable.tag.startsWith("Keeper-Notification")) {
                        // Link tags carry the referenced object's uid after "::"
                        val referenceUid = clickable.tag.split("::")[1]
                        // A uid with no matching shared object is dropped without calling any
                        // handler.
                        val reference = notification.clickableSharedObjects.firstOrNull { it.uid == referenceUid }
                        if (reference != null) {
                            onLinkClick(notification.uid, reference)
                        }
                    } else {
                        onClick(notification.uid)
                    }
                }
            }
        )
    }

    Text(
        text = annotatedText,
        style = MaterialTheme.typography.bodyMedium
    )
}

@Composable
fun NotificationApprovalStatusText(approvalData: NotificationApprovalData) {
    // A blank status text shows nothing, even for an approved or denied state.
    if (approvalData.approveText.isBlank()) return

    // Any state other than approved or denied returns before a card is drawn.
    val colors = when (approvalData.approveDenyState) {
        NotificationApprovalUiState.APPROVED -> {
            KeeperColors.cardColors(MaterialTheme.colorScheme).greenContainer
        }
        NotificationApprovalUiState.DENIED -> {
            KeeperColors.cardColors(MaterialTheme.colorScheme).errorContainer
        }
        else -> return
    }

    keeperCard(
        colors = colors
    ) {
        Text(
            text = approvalData.approveText,
            modifier = Modifier.padding(KeeperPadding.fromTheme(MaterialTheme).cardContent)
        )
    }
}
