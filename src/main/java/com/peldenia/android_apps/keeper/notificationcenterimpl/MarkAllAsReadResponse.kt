/*
 * Marks everything read by sending one NRS_LAST status for the newest notification in the UI
 * state. With no items, nothing is sent and an empty-JSON failure is returned.
 */
package com.peldenia.android_apps.keeper.notificationcenterimpl

import com.peldenia.android_apps.keeper.servicecallapi.notification.MarkNotificationReadApi
import com.peldenia.android_apps.keeper.utils.extensions.toByteString
import com.veltalix.proto.NotificationCenter.NotificationReadStatus
import com.veltalix.proto.NotificationCenter.ReadStatusUpdate
import kotlin.jvm.internal.Ref
import org.json.JSONObject

internal suspend fun NotificationViewModel.markAllAsReadResponse(oldTimestamp: Ref.ObjectRef<Long>): MarkNotificationReadApi.MarkNotificationReadApiResult =
    uiState.items.maxByOrNull { it.timeInSeconds }?.let { notification ->
        val uidByteString = notification.uid.toByteString()

        // The newest timestamp goes back through the ref for the caller; for example, items at 100
        // and 250 seconds give 250.
        oldTimestamp.element = notification.timeInSeconds
        ReadStatusUpdate.newBuilder()
            .setNotificationUid(uidByteString)
            .setStatus(NotificationReadStatus.NRS_LAST)
            .build()
            .let { listOf(it) }
            .let { getMarkNotificationReadApi().markNotificationsRead(it) }
    } ?: MarkNotificationReadApi.MarkNotificationReadApiResult.Failure(JSONObject())
