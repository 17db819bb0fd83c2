package com.peldenia.android_apps.keeper.common.record.audit

/**
 * The results of every chunk that was sent, in sending order.
 */
data class RecordAddAuditDataResult(val chunkResults: List<RecordAddAuditDataChunkResult>)
