/*
 * Outcome of one audit-data chunk request: Failure when the call failed, or Success listing that
 * chunk's record UIDs.
 */
package com.peldenia.android_apps.keeper.common.record.audit

sealed class RecordAddAuditDataChunkResult {
    object Failure : RecordAddAuditDataChunkResult()
    data class Success(val auditedRecordUids: List<String>) : RecordAddAuditDataChunkResult()
}
