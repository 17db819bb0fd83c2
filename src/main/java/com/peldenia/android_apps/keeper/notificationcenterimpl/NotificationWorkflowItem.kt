/*
 * Renders a workflow notification in Compose as a linked approval or denial message, followed by
 * the request details when there are any. NotificationWorkflowItem first calls
 * WorkflowApprovedDeniedMessage. That function builds an annotated string whose link handler goes
 * through onLinkClick to either onReferenceClick or onUnknownLinkClick. It then calls
 * WorkflowData, which draws the reason, duration and ticket beside a vertical divider.
 */
package com.peldenia.android_apps.keeper.notificationcenterimpl

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicText
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.material3.DividerDefaults
import com.peldenia.android_apps.keeper.compose.theme.KeeperPadding.Companion.keeperPadding
import com.peldenia.android_apps.keeper.notificationcenterapi.NotificationReference
import com.peldenia.android_apps.keeper.notificationcenterapi.NotificationWorkflowData
import com.veltalix.proto.GraphSync
import com.veltalix.proto.NotificationCenter

@Composable
fun NotificationWorkflowItem(
    data: NotificationWorkflowData?,
    linkPrefix: String,
    notificationType: NotificationCenter.NotificationType,
    references: List<NotificationReference>,
    onReferenceClick: (String, NotificationReference) -> Unit,
    onUnknownLinkClick: (String) -> Unit
) {
    WorkflowApprovedDeniedMessage(
        linkPrefix = linkPrefix,
        notificationType = notificationType,
        references = references,
        onReferenceClick = onReferenceClick,
        onUnknownLinkClick = onUnknownLinkClick
    )

    // When data is null, the details block is skipped and only the message, if any, is shown.
    data?.let {
        WorkflowData(data = it)
    }
}

@Composable
fun WorkflowApprovedDeniedMessage(
    linkPrefix: String,
    notificationType: NotificationCenter.NotificationType,
    references: List<NotificationReference>,
    onReferenceClick: (String, NotificationReference) -> Unit,
    onUnknownLinkClick: (String) -> Unit
) {
    // The else branch returns before any remember call. Any type other than an approved or denied
    // response therefore emits no text and builds no message.
    val text = when (notificationType) {
        NotificationCenter.NotificationType.NT_APPROVED_RESPONSE -> stringResource(R.string.nc_access_request_approved_message)
        NotificationCenter.NotificationType.NT_DENIED_RESPONSE -> stringResource(R.string.nc_access_request_denied_message)
        else -> return
    }
    val textLinkColor =
        MaterialTheme.colorScheme.onSurfaceVariant
    val maskingColor = MaterialTheme.colorScheme.primary
    val referenceUidPlaceholder = stringResource(R.string.uid_colon)

    // Only the first record reference becomes the link target. If there is no record reference, a
    // placeholder with empty strings is used instead, so a link is still built and a click reports
    // that placeholder.
    val onlyLink = references.firstOrNull {
        it.refType == GraphSync.RefType.RFT_REC
    } ?: NotificationReference(GraphSync.RefType.RFT_REC, "", "")

    // Keyed on text, onlyLink, the uid and the click callbacks, so the annotated string and the
    // click lambda captured inside it are rebuilt when one of those changes; colors read at first
    // build are kept until then.
    val messageState = remember(text, onlyLink, linkPrefix, onReferenceClick, onUnknownLinkClick) {
        // The fixed tag "Keeper-Notification" is passed to the builder as clickableText and to
        // onLinkClick as the text it matches. The two must stay equal for clicks to reach
        // onReferenceClick. The caller's linkPrefix travels separately, as the first argument of
        // either callback.
        mutableStateOf(
            buildLinkedMessage(
                message = text,
                sharedObj = onlyLink,
                clickableText = "Keeper-Notification",
                uidColon = referenceUidPlaceholder,
                normalColor = textLinkColor,
                linkColor = maskingColor,
                linkHandler = { onLinkClick("Keeper-Notification", onReferenceClick, linkPrefix, onlyLink, onUnknownLinkClick, it) },
            )
        )
    }
    BasicText(
        text = messageState.value,
        style = MaterialTheme.typography.bodyLarge
    )
}

/**
 * Only Clickable annotations are handled, and all other annotation kinds are ignored. A tag that
 * contains the first argument triggers onReferenceClick(linkPrefix1, onlyLink); any other
 * clickable tag triggers onUnknownLinkClick(linkPrefix1). At the call site, the first argument is
 * the fixed tag and the third is the caller's prefix.
 */
private fun onLinkClick(
    linkPrefix: String,
    onReferenceClick: (String, NotificationReference) -> Unit,
    linkPrefix1: String,
    onlyLink: NotificationReference,
    onUnknownLinkClick: (String) -> Unit,
    it: LinkAnnotation
) {
    if (it is LinkAnnotation.Clickable) {
        if (it.tag.contains(linkPrefix)) {
            val linkValue = it.tag.split("::")[1]
            onReferenceClick(linkPrefix1, onlyLink)
        } else {
            onUnknownLinkClick(linkPrefix1)
        }
    }
}

@Composable
fun WorkflowData(
    data: NotificationWorkflowData
) {
    // Blank means empty or whitespace only. If any one field is set, the reason line is still
    // drawn: for example, reason "" with duration "2h" shows a pair of empty quotes above the
    // duration line.
    if (data.reason.isBlank() && data.duration.isBlank() && data.ticket.isBlank()) return
    // IntrinsicSize.Min limits the row to the column's intrinsic height, so the VerticalDivider
    // spans the text lines rather than all the available height.
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier
            .padding(top = MaterialTheme.keeperPadding.verticalSpacing)
            .height(IntrinsicSize.Min)
    ) {
        VerticalDivider(
            color = MaterialTheme.colorScheme.outlineVariant,
            thickness = DividerDefaults.Thickness
        )
        Column(
            Modifier
                .padding(
                    start = MaterialTheme.keeperPadding.itemSpacing + DividerDefaults.Thickness
                )
        ) {
            Text(
                text = "\"${data.reason}\"",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodyLarge,
            )
            // The string resources mark the spot for the value with "XXX"
            if (!data.duration.isBlank()) {
                // String.replace swaps every "XXX" in the resource, not just the first one.
                Text(
                    text = stringResource(R.string.nc_time_requested).replace(
                        "XXX",
                        data.duration
                    ),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodyLarge
                )
            }
            if (!data.ticket.isBlank()) {
                Text(
                    text = stringResource(R.string.nc_ticket).replace(
                        "XXX",
                        data.ticket
                    ),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodyLarge
                )
            }
        }
    }
}
