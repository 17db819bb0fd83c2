/*
 * BI-channel audit event keyed TRACKING_POPUP_DISMISSED; its inputs getter returns a new
 * single-entry map of popup_id to popupId on each call.
 */
package com.peldenia.android_apps.keeper.common.auditevent.data

class PopupDismissedEvent(val popupId: String) : AramAuditEvent {
    override val keyName = "TRACKING_POPUP_DISMISSED"
    override val channel: AuditEventChannel = AuditEventChannel.BI
    override val inputs: Map<String, String>
        get() = mapOf("popup_id" to popupId)

    override fun toString(): String {
        return "PopupDismissedEvent{keyName=$keyName, inputs=$inputs}"
    }
}
