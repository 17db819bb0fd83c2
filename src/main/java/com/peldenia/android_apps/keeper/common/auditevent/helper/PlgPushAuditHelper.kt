package com.peldenia.android_apps.keeper.common.auditevent.helper

import com.peldenia.android_apps.keeper.common.auditevent.EventAuditor
import com.peldenia.android_apps.keeper.common.auditevent.data.PushNotificationClickedEvent

/**
 * Helper class for PLG push notification click event audits.
 *
 * Handles recording push notification click events with appropriate
 * popup IDs.
 *
 * @property auditor EventAuditor instance for recording events
 */
class PlgPushAuditHelper(private val auditor: EventAuditor) {

    /**
     * Records a push notification clicked event.
     *
     * @param popupId The popup identifier from the push message.
     * If null or blank, the event is not recorded.
     */
    fun recordNotificationClicked(popupId: String?) {
        // A null or blank ID records nothing, so no event is sent with an empty popup ID. After
        // this check popupId is smart-cast to non-null.
        if (!popupId.isNullOrBlank()) {
            auditor.auditEvent(PushNotificationClickedEvent(popupId))
        }
    }
}
