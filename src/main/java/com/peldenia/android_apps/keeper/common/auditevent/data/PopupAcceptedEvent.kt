/*
 * Audit event keyed TRACKING_POPUP_ACCEPTED on the BI channel; inputs is rebuilt on each read as
 * one entry, popup_id mapped to popupId, which toString also shows.
 */
package com.peldenia.android_apps.keeper.common.auditevent.data

class PopupAcceptedEvent(val popupId: String) : AramAuditEvent {
    override val keyName = "TRACKING_POPUP_ACCEPTED"
    override val channel: AuditEventChannel = AuditEventChannel.BI
    override val inputs: Map<String, String>
        get() = mapOf("popup_id" to popupId)

    override fun toString(): String {
        return "PopupAcceptedEvent{keyName=$keyName, inputs=$inputs}"
    }
}
