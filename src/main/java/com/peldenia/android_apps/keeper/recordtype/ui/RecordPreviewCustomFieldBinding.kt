/*
 * Shows the custom field section of the record preview only when at least one custom field exists.
 * The editMode flag is ignored, so the preview looks the same whether or not editing is on.
 */
package com.peldenia.android_apps.keeper.recordtype.ui

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.peldenia.android_apps.keeper.recordtypeimpl.databinding.RecordtypePreviewViewBinding

class RecordPreviewCustomFieldBinding(val binding: RecordtypePreviewViewBinding) :
    RecordTypeCustomFieldViewInterface {
    override fun getCustomFieldRecyclerView(): RecyclerView {
        return binding.customFieldRecyclerView
    }

    override fun toggleEditMode(editMode: Boolean, customFieldCount: Int) {
        if (customFieldCount == 0) {
            binding.customFieldLayout.visibility = View.GONE
        } else {
            binding.customFieldLayout.visibility = View.VISIBLE
        }
    }
}
