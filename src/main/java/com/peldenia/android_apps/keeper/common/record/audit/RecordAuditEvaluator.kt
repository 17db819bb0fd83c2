/*
 * Decides whether saving a record change must be audited. Only enterprise accounts are ever
 * audited. A new record, with no original, always needs an audit. An edit needs one only when the
 * title or URL built by RecordAuditCreator differs between the two versions.
 */
package com.peldenia.android_apps.keeper.common.record.audit

import com.peldenia.android_apps.keeper.common.account.AccountTypeFacade
import com.peldenia.android_apps.keeper.common.record.Record
import javax.inject.Inject

class RecordAuditEvaluator @Inject constructor(
    private val recordAuditCreator: RecordAuditCreator,
    private val accountTypeFacade: AccountTypeFacade
) {
    fun needsAudit(originalRecord: Record?, updatedRecord: Record): Boolean {
        if (!accountTypeFacade.isEnterpriseAccount()) {
            return false
        }

        if (originalRecord == null) {
            return true
        }

        // Both versions must share a uid; otherwise check throws IllegalStateException instead of
        // comparing unrelated records.
        check(originalRecord.uid == updatedRecord.uid) {
            "needsAudit: error - not comparing the same record"
        }

        val originalRecordAudit = recordAuditCreator.create(originalRecord)
        val updatedRecordAudit = recordAuditCreator.create(updatedRecord)

        return originalRecordAudit.title != updatedRecordAudit.title ||
                originalRecordAudit.url != updatedRecordAudit.url
    }
}
