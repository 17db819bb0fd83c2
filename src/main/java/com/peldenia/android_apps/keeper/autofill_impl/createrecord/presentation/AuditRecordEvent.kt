package com.peldenia.android_apps.keeper.autofill_impl.createrecord.presentation

import com.peldenia.android_apps.keeper.common.record.Record

// Only records with both a password and a UID are audited.
internal fun auditRecordEvent(
    record: Record,
    model: CreateRecordViewModel
) {
    // Read once into a local so the null check lets the compiler treat it as non-null.
    val recordUID = record.uid
    if (!record.password.isBlank() && recordUID != null && recordUID.isNotBlank()) {
        model.eventAuditor.checkForPasswordReuse(record.password, recordUID)
        model.eventAuditor.auditFillRecordEvent(recordUID)
    }
}
