/*
 * After a save, queues the saved record for audit when three things hold: a local user is logged
 * in, the evaluator says the change needs auditing, and the record has a uid. In every other case
 * nothing happens. onRecordSaved is the entry point and only runs the audit step.
 */
package com.peldenia.android_apps.keeper.recordimpl.edit.domain

import com.peldenia.android_apps.keeper.common.database.room.repository.RecordToAuditRepository
import com.peldenia.android_apps.keeper.common.login.LoginStatus
import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.common.record.audit.RecordAuditEvaluator
import javax.inject.Inject

class TypedRecordEditSavePostProcessor @Inject constructor(
    private val loginStatus: LoginStatus,
    private val recordToAuditRepository: RecordToAuditRepository,
    private val recordAuditEvaluator: RecordAuditEvaluator,
) {
    fun onRecordSaved(originalRecord: Record?, savedRecord: Record) {
        auditSavedRecord(originalRecord, savedRecord)
    }

    fun auditSavedRecord(originalRecord: Record?, savedRecord: Record) {
        // With no local user, the audit stops before the evaluator is asked.
        val currentUserId = getCurrentUserId() ?: return
        if (recordAuditEvaluator.needsAudit(originalRecord, savedRecord)) {
            savedRecord.uid?.let { recordToAuditRepository.addRecordToAudit(currentUserId, it) }
        }
    }

    fun getCurrentUserId(): Int? {
        return loginStatus.getLocalUser()?.id
    }
}
