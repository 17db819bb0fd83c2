/*
 * Runs follow-up work after a record is saved. If a local user is logged in and the evaluator says
 * the change needs auditing, the saved record's uid is queued for audit under that user's id.
 */
package com.peldenia.android_apps.keeper.record.edit.domain

import com.peldenia.android_apps.keeper.common.database.room.repository.RecordToAuditRepository
import com.peldenia.android_apps.keeper.common.login.LoginStatus
import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.common.record.audit.RecordAuditEvaluator
import javax.inject.Inject

class RecordEditSavePostProcessor @Inject constructor(
    private val loginStatus: LoginStatus,
    private val recordToAuditRepository: RecordToAuditRepository,
    private val recordAuditEvaluator: RecordAuditEvaluator
) {

    fun doPostSaveProcessing(originalRecord: Record?, savedRecord: Record) {
        checkIfAuditNeeded(originalRecord, savedRecord)
    }

    private fun checkIfAuditNeeded(originalRecord: Record?, savedRecord: Record) {
        // With no local user, nothing is queued and the evaluator is never called.
        getCurrentUserId()?.let { userId ->
            if (recordAuditEvaluator.needsAudit(originalRecord, savedRecord)) {
                // The saved record must already have a uid at this point.
                recordToAuditRepository.addRecordToAudit(userId, savedRecord.uid!!)
            }
        }
    }

    private fun getCurrentUserId(): Int? = loginStatus.getLocalUser()?.id
}
