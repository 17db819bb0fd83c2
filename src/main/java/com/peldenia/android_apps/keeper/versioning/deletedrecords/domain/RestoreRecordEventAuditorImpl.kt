/*
 * Connects the auditing hook of RevertRecordUseCase to the shared EventAuditor by turning each
 * reverted record uid into a RevisionRestoredEvent. The auditor defaults to
 * getDefaultEventAuditor() but another one can be passed in.
 */
package com.peldenia.android_apps.keeper.versioning.deletedrecords.domain

import com.peldenia.android_apps.keeper.common.auditevent.EventAuditor
import com.peldenia.android_apps.keeper.common.auditevent.data.RevisionRestoredEvent
import com.peldenia.android_apps.keeper.common.auditevent.getDefaultEventAuditor
import com.peldenia.android_apps.keeper.versioning.versionhistory.preview.domain.RevertRecordUseCase

/**
 * Implementation of [RevertRecordEventAuditor] that calls new [EventAuditor]
 */
class RestoreRecordEventAuditorImpl(
    private val eventAuditor: EventAuditor = getDefaultEventAuditor(),
) : RevertRecordUseCase.RevertRecordEventAuditor {
    /**
     * Sends a RevisionRestoredEvent, which is different from the RecordRestoredEvent that the
     * undelete auditor sends.
     */
    override fun auditRevertRecordEvent(recordUid: String) {
        eventAuditor.auditEvent(RevisionRestoredEvent(recordUid))
    }
}
