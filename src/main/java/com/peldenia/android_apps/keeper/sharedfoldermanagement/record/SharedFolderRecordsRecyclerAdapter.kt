package com.peldenia.android_apps.keeper.sharedfoldermanagement.record

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.peldenia.android_apps.keeper.sharedfoldermanagement.databinding.RowSharedFolderRecordBinding

/** The records of a shared folder; a tap or a long press goes to [Listener]. */
class SharedFolderRecordsRecyclerAdapter(private val listener: Listener) : ListAdapter<Row, RecordViewHolder>(DIFF) {

    fun interface Listener {
        fun onRowClicked(row: Row, isLongClick: Boolean)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        RecordViewHolder(RowSharedFolderRecordBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: RecordViewHolder, position: Int) = holder.bindTo(getItem(position), listener)

    private companion object {
        /** Rows are the same item when their ids match, and unchanged when they are equal. */
        val DIFF = object : DiffUtil.ItemCallback<Row>() {
            override fun areItemsTheSame(oldItem: Row, newItem: Row) = oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: Row, newItem: Row) = oldItem == newItem
        }
    }
}
