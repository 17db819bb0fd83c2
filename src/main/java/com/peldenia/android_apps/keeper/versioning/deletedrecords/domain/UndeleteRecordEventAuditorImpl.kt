/*
 * Connects the auditing interface of UndeleteRecordsUseCase to EventAuditor by turning each record
 * uid into a RecordRestoredEvent. The default auditor can be replaced through the constructor.
 */
package com.peldenia.android_apps.keeper.versioning.deletedrecords.domain

import com.peldenia.android_apps.keeper.common.auditevent.EventAuditor
import com.peldenia.android_apps.keeper.common.auditevent.data.RecordRestoredEvent
import com.peldenia.android_apps.keeper.common.auditevent.getDefaultEventAuditor

/**
 * Implementation of [UndeleteRecordEventAuditor] that calls new [EventAuditor]
 */
class UndeleteRecordEventAuditorImpl(
    private val eventAuditor: EventAuditor = getDefaultEventAuditor(),
) : UndeleteRecordsUseCase.UndeleteRecordEventAuditor {

    override fun auditUndeleteRecordEvent(recordUid: String) {
        // UndeleteRecordsUseCase calls this once per record, and only after the API reports
        // success.
        eventAuditor.auditEvent(RecordRestoredEvent(recordUid))
    }
}
