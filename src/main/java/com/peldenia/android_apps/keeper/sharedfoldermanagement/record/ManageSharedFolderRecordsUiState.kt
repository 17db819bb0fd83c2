/*
 * A data class holding the record rows, so equality compares the rows.
 */
package com.peldenia.android_apps.keeper.sharedfoldermanagement.record

data class ManageSharedFolderRecordsUiState(
    val rows: List<ManageSharedFolderRecordRowData>
)
