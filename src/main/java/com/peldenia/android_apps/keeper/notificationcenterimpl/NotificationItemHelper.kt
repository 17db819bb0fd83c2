/*
 * Turns notification data into styled Compose text in which shared objects can be clicked. Both
 * functions label an object by its name, or by its uid put into the uidColon template when the
 * name is blank. Each link is tagged as clickableText::uid, so one linkHandler callback can tell
 * which object was tapped. buildNotificationText appends all objects after the message, while
 * buildLinkedMessage puts a single object in place of the message's first XXX.
 */
package com.peldenia.android_apps.keeper.notificationcenterimpl

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withLink
import androidx.compose.ui.text.withStyle
import com.peldenia.android_apps.keeper.notificationcenterapi.KeeperUiNotification
import com.peldenia.android_apps.keeper.notificationcenterapi.NotificationReference

/**
 * Builds an [AnnotatedString] from the notification message followed by its non-clickable shared
 * objects as plain text and its clickable ones, each rendered as a [LinkAnnotation.Clickable], all
 * separated by comma+space.
 *
 * Objects without a name are shown by uid using the [uidColon] template, in normalColor.
 */
fun buildNotificationText(
    notification: KeeperUiNotification,
    clickableText: String,
    uidColon: String,
    normalColor: Color,
    linkColor: Color,
    linkHandler: (LinkAnnotation) -> Unit
): AnnotatedString = buildAnnotatedString {
    // The outer normalColor span covers everything, so plain parts need no style of their own, and
    // each link span sets its own color over it.
    withStyle(SpanStyle(color = normalColor)) {
        append(notification.message)

        val hasNonClickable = notification.nonClickableSharedObjects.isNotEmpty()
        val hasClickable = notification.clickableSharedObjects.isNotEmpty()

        // Non-clickable objects are appended as plain text before the clickable ones.
        if (hasNonClickable || hasClickable) {
            // A single space separates the message from the objects and is added only when a list
            // has items; with both lists empty the result is just the message.
            append(" ")
        }

        if (hasNonClickable) {
            // A blank name falls back to the uid put in place of every XXX in uidColon: template
            // "id XXX" with uid "a1" gives "id a1".
            append(notification.nonClickableSharedObjects.joinToString(", ") { sharedObj ->
                if (sharedObj.textName.isNotBlank()) sharedObj.textName
                else uidColon.replace("XXX", sharedObj.uid)
            })
        }

        // Joins the plain group to the clickable group, so together they read as one
        // comma-separated list.
        if (hasNonClickable && hasClickable) {
            append(", ")
        }

        if (hasClickable) {
            notification.clickableSharedObjects.forEachIndexed { index, sharedObj ->
                val label = when {
                    sharedObj.textName.isNotBlank() -> sharedObj.textName
                    else -> uidColon.replace("XXX", sharedObj.uid)
                }
                // Nameless objects stay clickable but take normalColor, so they do not stand out
                // as links.
                val color = if (sharedObj.textName.isNotBlank()) linkColor else normalColor
                
                // The tag lets the shared linkHandler tell objects apart: clickableText "open"
                // with uid "a1" gives "open::a1".
                withLink(LinkAnnotation.Clickable(
                    tag = "${clickableText}::${sharedObj.uid}",
                    styles = TextLinkStyles(SpanStyle(color = color)),
                    linkInteractionListener = { 
                        linkHandler(it) 
                    }
                )) {
                    append(label)
                }
                // Separators sit outside the link, so they cannot be clicked, and none follows the
                // last item.
                if (index < notification.clickableSharedObjects.size - 1) {
                    withStyle(SpanStyle(color = normalColor)) {
                        append(", ")
                    }
                }
            }
        }
    }
}

/**
 * Builds an [AnnotatedString] for a message with a single embedded link.
 * The placeholder "XXX" in [message] is replaced with a clickable link to [sharedObj].
 */
fun buildLinkedMessage(
    message: String,
    sharedObj: NotificationReference,
    clickableText: String,
    uidColon: String,
    normalColor: Color,
    linkColor: Color,
    linkHandler: (LinkAnnotation) -> Unit
): AnnotatedString {
    val placeholderIdx = message.indexOf("XXX")
    // Without a placeholder the message is returned as plain text and sharedObj gets no link.
    if (placeholderIdx < 0) {
        return buildAnnotatedString {
            withStyle(SpanStyle(color = normalColor)) { append(message) }
        }
    }
    return buildAnnotatedString {
        withStyle(SpanStyle(color = normalColor)) {
            append(message.take(placeholderIdx))

            val label = if (sharedObj.textName.isNotBlank()) sharedObj.textName
                else uidColon.replace("XXX", sharedObj.uid)
            val color = if (sharedObj.textName.isNotBlank()) linkColor else normalColor
            withLink(
                LinkAnnotation.Clickable(
                    tag = "${clickableText}::${sharedObj.uid}",
                    styles = TextLinkStyles(SpanStyle(color = color)),
                    linkInteractionListener = { linkHandler(it) }
                )
            ) {
                append(label)
            }

            // Skips the three placeholder characters: "Shared XXX now" has index 7, so the prefix
            // is "Shared " and the suffix " now". Only the first XXX is replaced, and any later
            // ones stay as literal text.
            withStyle(SpanStyle(color = normalColor)) { append(message.substring(placeholderIdx + 3)) }
        }
    }
}
