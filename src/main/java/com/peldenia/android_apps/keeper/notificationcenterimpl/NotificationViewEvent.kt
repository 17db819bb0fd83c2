package com.peldenia.android_apps.keeper.notificationcenterimpl

import org.json.JSONObject

/**
 * One-off results that the notification center's view model hands to its activity.
 */
sealed class NotificationViewEvent {
    data class ShareInviteAccepted(val message: JSONObject) : NotificationViewEvent()
    data class ShareInviteDenied(val message: JSONObject) : NotificationViewEvent()
    data class ShareInviteFailure(val error: String) : NotificationViewEvent()
    object WorkflowAccessApproved : NotificationViewEvent()
    object WorkflowAccessDenied : NotificationViewEvent()
}
