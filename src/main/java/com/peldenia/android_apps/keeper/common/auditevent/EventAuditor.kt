package com.peldenia.android_apps.keeper.common.auditevent

import com.peldenia.android_apps.keeper.common.auditevent.data.AramAuditEvent
import com.peldenia.android_apps.keeper.common.auditevent.data.AuditEvent

/**
 * Receiver for audit events. defaultEventAuditor saves them through AuditEventUtil.
 */
interface EventAuditor {
    fun auditEvent(auditEvent: AuditEvent)

    /** Whether the account's "audit" setting is on. */
    fun isEnabled(): Boolean = isAuditingEnabled().invoke()

    /** An ARAM event goes the same way as an AuditEvent with its key name and inputs. */
    fun auditEvent(event: AramAuditEvent) {
        auditEvent(object : AuditEvent {
            override val keyName: String = event.keyName
            override fun inputs(): Map<String, String> = event.inputs
        })
    }
}
