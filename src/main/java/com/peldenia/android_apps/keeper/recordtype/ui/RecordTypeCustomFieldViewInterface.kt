/*
 * Lets the same custom field logic drive both the editable record screen and the read-only
 * preview.
 */
package com.peldenia.android_apps.keeper.recordtype.ui

import androidx.recyclerview.widget.RecyclerView

interface RecordTypeCustomFieldViewInterface {
    fun getCustomFieldRecyclerView(): RecyclerView

    fun toggleEditMode(editMode: Boolean, customFieldCount: Int)
}
