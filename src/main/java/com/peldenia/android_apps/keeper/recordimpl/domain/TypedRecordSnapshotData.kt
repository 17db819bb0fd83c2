package com.peldenia.android_apps.keeper.recordimpl.domain

/**
 * Input to saveTypedRecord, turned into record type changes there.
 */
data class TypedRecordSnapshotData(
    val title: String,
    val notes: String,
    val standardFields: List<*>,
    val customFields: List<*>,
    val fileSnapshotData: List<FileRecordSnapshotData>,
)
