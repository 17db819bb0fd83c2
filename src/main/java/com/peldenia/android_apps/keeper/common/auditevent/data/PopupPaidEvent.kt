/*
 * BI-channel audit event keyed TRACKING_POPUP_PAID; inputs is a single popup_id entry, rebuilt
 * from popupId whenever it is read.
 */
package com.peldenia.android_apps.keeper.common.auditevent.data

class PopupPaidEvent(val popupId: String) : AramAuditEvent {
    override val keyName = "TRACKING_POPUP_PAID"
    override val channel: AuditEventChannel = AuditEventChannel.BI
    override val inputs: Map<String, String>
        get() = mapOf("popup_id" to popupId)

    override fun toString(): String {
        return "PopupPaidEvent{keyName=$keyName, inputs=$inputs}"
    }
}
