/*
 * Sends BreachWatch audit events: each public method builds one event that takes no arguments and
 * hands it straight to the auditor, with no state kept between calls.
 */
package com.peldenia.android_apps.keeper.common.auditevent.helper

import com.peldenia.android_apps.keeper.common.auditevent.EventAuditor
import com.peldenia.android_apps.keeper.common.auditevent.data.BwMpHighRisk
import com.peldenia.android_apps.keeper.common.auditevent.data.BwMpIgnored
import com.peldenia.android_apps.keeper.common.auditevent.data.BwMpResolved
import com.peldenia.android_apps.keeper.common.auditevent.data.BwRecordHighRisk
import com.peldenia.android_apps.keeper.common.auditevent.data.BwRecordIgnored
import com.peldenia.android_apps.keeper.common.auditevent.data.BwRecordResolved
import com.peldenia.android_apps.keeper.common.auditevent.defaultEventAuditor

/**
 * A caller may pass any EventAuditor in place of defaultEventAuditor, and every event from this
 * instance goes to the one it holds.
 */
class BreachWatchEventAuditHelper(private val auditor: EventAuditor = defaultEventAuditor) {

    fun auditSaveBwRecordHighRisk() {
        auditor.auditEvent(BwRecordHighRisk())
    }

    fun auditSaveBwRecordIgnored() {
        auditor.auditEvent(BwRecordIgnored())
    }

    fun auditSaveBwRecordResolved() {
        auditor.auditEvent(BwRecordResolved())
    }

    fun auditSaveBwMpHighRisk() {
        auditor.auditEvent(BwMpHighRisk())
    }

    fun auditSaveBwMpIngored() {
        auditor.auditEvent(BwMpIgnored())
    }

    fun auditSaveBwMpResolved() {
        auditor.auditEvent(BwMpResolved())
    }
}
