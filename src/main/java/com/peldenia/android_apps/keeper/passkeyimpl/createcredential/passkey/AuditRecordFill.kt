/*
 * Audits a record fill through the view model's event auditor.
 */
package com.peldenia.android_apps.keeper.passkeyimpl.createcredential.passkey

import com.peldenia.android_apps.keeper.common.record.Record

internal suspend fun CreatePublicKeyCredentialViewModel.auditRecordFill(record: Record) {
    // Null or blank uids skip the audit entirely.
    record.uid.takeIf { !it.isNullOrBlank() }?.let { recordUid ->
        eventAuditor.auditFillRecordEvent(recordUid)
    }
}
