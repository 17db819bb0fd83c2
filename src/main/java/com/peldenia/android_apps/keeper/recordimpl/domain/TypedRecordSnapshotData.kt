/*
 * Bundles a record's title, notes, standard and custom fields and file snapshots for
 * buildRecordTypeChanges during saving.
 */
package com.peldenia.android_apps.keeper.recordimpl.domain

import com.peldenia.android_apps.keeper.recordtypeapi.data.field.FieldTypeJsonData

data class TypedRecordSnapshotData(
    val title: String,
    val notes: String,
    val standardFields: List<FieldTypeJsonData>,
    val customFields: List<FieldTypeJsonData>,
    val fileSnapshotData: List<FileRecordSnapshotData>,
)
