/*
 * Tells RecyclerView's DiffUtil how two lists of VersionHistoryRecord differ. Rows match by uid,
 * and a matched row is unchanged only when equals holds and the revisions agree. The constructor
 * takes the new list first, then the old one.
 */
package com.peldenia.android_apps.keeper.versioning.versionhistory.revisionlist.presentation

import androidx.recyclerview.widget.DiffUtil

import com.peldenia.android_apps.keeper.versioning.versionhistory.revisionlist.domain.VersionHistoryRecord

class AdapterDiffCallback(
    private val newRecordList : List<VersionHistoryRecord>,
    private val oldRecordList : List<VersionHistoryRecord>
) : DiffUtil.Callback(){
    override fun getOldListSize(): Int {
        return oldRecordList.size
    }

    override fun getNewListSize(): Int {
        return newRecordList.size
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return (newRecordList[newItemPosition].uid == oldRecordList[oldItemPosition].uid)
    }

    /**
     * The revision check runs in addition to equals, so two entries with the same uid but
     * different revisions always count as changed.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return (newRecordList[newItemPosition].equals(oldRecordList[oldItemPosition])
                && newRecordList[newItemPosition].revision == oldRecordList[oldItemPosition].revision)
    }

}
