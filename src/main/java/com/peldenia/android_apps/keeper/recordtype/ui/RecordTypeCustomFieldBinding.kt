/*
 * Drives the custom field section of the typed-record screen. It also exposes the screen's scroll
 * view, for example so the screen can scroll to a newly added field.
 */
package com.peldenia.android_apps.keeper.recordtype.ui

import android.view.View
import android.widget.ScrollView

import androidx.recyclerview.widget.RecyclerView

import com.peldenia.android_apps.keeper.databinding.FragmentTypedRecordBinding

class RecordTypeCustomFieldBinding(val binding: FragmentTypedRecordBinding) : RecordTypeCustomFieldViewInterface {
    override fun getCustomFieldRecyclerView(): RecyclerView {
        return binding.customFieldRecyclerView
    }

    fun getScrollView(): ScrollView {
        return binding.scrollView
    }

    /**
     * In edit mode, the section and its controls always show, even with zero fields. Outside edit
     * mode, the section shows only when fields exist, and its controls are hidden.
     */
    override fun toggleEditMode(editMode: Boolean, customFieldCount: Int) {
        if (editMode) {
            binding.customFieldLayout.visibility = View.VISIBLE
            binding.customFieldControl.visibility = View.VISIBLE
        } else {
            if (customFieldCount > 0) {
                binding.customFieldLayout.visibility = View.VISIBLE
                binding.customFieldControl.visibility = View.GONE
            } else {
                // The controls keep whatever visibility they had before, because the whole section
                // is hidden anyway.
                binding.customFieldLayout.visibility = View.GONE
            }
        }
    }
}
