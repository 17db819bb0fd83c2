/*
 * BI-channel audit event keyed TRACKING_PUSH_CLICKED; inputs rebuilds a one-entry map of
 * push_notification_id to pushNotificationId on each access, and toString prints the key name and
 * inputs.
 */
package com.peldenia.android_apps.keeper.common.auditevent.data

class PushNotificationClickedEvent(val pushNotificationId: String) : AramAuditEvent {
    override val keyName = "TRACKING_PUSH_CLICKED"
    override val channel: AuditEventChannel = AuditEventChannel.BI
    override val inputs: Map<String, String>
        get() = mapOf("push_notification_id" to pushNotificationId)

    override fun toString(): String {
        return "PushNotificationClickedEvent{keyName=$keyName, inputs=$inputs}"
    }
}
