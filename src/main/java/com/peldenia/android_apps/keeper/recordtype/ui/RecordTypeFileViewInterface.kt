/*
 * Contract for a view that shows a record's attached files in a list and changes its layout by
 * edit mode and file count.
 */
package com.peldenia.android_apps.keeper.recordtype.ui

import androidx.recyclerview.widget.RecyclerView

interface RecordTypeFileViewInterface {
    val fileRecordsLayout: RecyclerView
    fun setFileRecords(editMode: Boolean, fileRecordCount: Int)
    fun toggleEditMode(editMode: Boolean, fileRecordCount: Int)
}
