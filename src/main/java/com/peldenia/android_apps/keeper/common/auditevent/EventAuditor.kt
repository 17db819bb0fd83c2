package com.peldenia.android_apps.keeper.common.auditevent

import com.peldenia.android_apps.keeper.common.auditevent.data.AuditEvent

/**
 * Receiver for audit events. defaultEventAuditor saves them through AuditEventUtil.
 */
interface EventAuditor {
    fun auditEvent(auditEvent: AuditEvent)
}
