/*
 * BI-channel audit event keyed TRACKING_POPUP_DISPLAYED; every inputs read yields a new map
 * holding just popup_id set to popupId.
 */
package com.peldenia.android_apps.keeper.common.auditevent.data

class PopupDisplayedEvent(val popupId: String) : AramAuditEvent {
    override val keyName = "TRACKING_POPUP_DISPLAYED"
    override val channel: AuditEventChannel = AuditEventChannel.BI
    override val inputs: Map<String, String>
        get() = mapOf("popup_id" to popupId)

    override fun toString(): String {
        return "PopupDisplayedEvent{keyName=$keyName, inputs=$inputs}"
    }
}
