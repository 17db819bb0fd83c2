/*
 * Tells DiffUtil how two record lists relate. Rows are the same item when their uid values match,
 * and they need no rebind when the records are equal by ==. SearchAdapter uses this to work out
 * which rows move, appear, disappear or change.
 */
package com.peldenia.android_apps.keeper.autofill_impl.search.presentation

import androidx.recyclerview.widget.DiffUtil

import com.peldenia.android_apps.keeper.common.record.Record

class SearchDiffCallback(
    private val current: List<Record>,
    private val next: List<Record>
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int {
        return current.size
    }

    override fun getNewListSize(): Int {
        return next.size
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val currentRecord = current[oldItemPosition]
        val nextRecord = next[newItemPosition]

        return currentRecord.uid == nextRecord.uid
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val currentRecord = current[oldItemPosition]
        val nextRecord = next[newItemPosition]

        return currentRecord == nextRecord
    }
}
