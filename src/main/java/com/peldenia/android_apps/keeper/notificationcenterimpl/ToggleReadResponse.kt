/*
 * Works out a notification's new read status, reports it back through the ref, and sends it to the
 * mark-read API as a one-item update. An unknown uid instead shows an error dialog and returns an
 * empty-JSON failure, leaving the ref untouched.
 */
package com.peldenia.android_apps.keeper.notificationcenterimpl

import com.peldenia.android_apps.keeper.servicecallapi.notification.MarkNotificationReadApi
import com.peldenia.android_apps.keeper.utils.extensions.toByteString
import com.veltalix.proto.NotificationCenter.NotificationReadStatus
import com.veltalix.proto.NotificationCenter.ReadStatusUpdate
import kotlin.jvm.internal.Ref
import org.json.JSONObject

internal suspend fun NotificationViewModel.toggleReadResponse(
    uid: String,
    wantsRead: Boolean,
    newReadStatus: Ref.ObjectRef<NotificationReadStatus>,
): MarkNotificationReadApi.MarkNotificationReadApiResult {
    // Converted before the lookup, so this runs even when the uid is not found.
    val notificationUID = uid.toByteString()

    // Looks up the item in the current UI state by uid; only the first match is used.
    val notification = uiState.items.firstOrNull { it.uid == uid }
    return (if (notification != null) {
        // Set the new read status
        newReadStatus.element = if (wantsRead) NotificationReadStatus.NRS_READ
        else {
            // Toggle the unread status
            when (notification.readStatus) {
                // Toggling treats NRS_LAST like read and NRS_UNSPECIFIED like unread; for example,
                // NRS_LAST becomes NRS_UNREAD.
                NotificationReadStatus.NRS_READ -> NotificationReadStatus.NRS_UNREAD
                NotificationReadStatus.NRS_UNREAD -> NotificationReadStatus.NRS_READ
                NotificationReadStatus.NRS_LAST -> NotificationReadStatus.NRS_UNREAD
                NotificationReadStatus.NRS_UNSPECIFIED -> NotificationReadStatus.NRS_READ
                // UNRECOGNIZED stays UNRECOGNIZED and is still sent.
                NotificationReadStatus.UNRECOGNIZED -> NotificationReadStatus.UNRECOGNIZED
            }
        }

        ReadStatusUpdate.newBuilder()
            .setNotificationUid(notificationUID)
            .setStatus(newReadStatus.element)
            .build()
            .let { listOf(it) }
            .let { getMarkNotificationReadApi().markNotificationsRead(it) }
    } else {
        showDialogWithDefaults(
            resourceProvider.getString(R.string.Error),
            getErrorMessageForCode(R.integer.nc_cannot_toggle_read),
            isError = true
        )
        MarkNotificationReadApi.MarkNotificationReadApiResult.Failure(
            JSONObject()
        )
    })
}
