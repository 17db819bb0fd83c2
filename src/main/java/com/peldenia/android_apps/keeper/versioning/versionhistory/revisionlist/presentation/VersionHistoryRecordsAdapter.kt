package com.peldenia.android_apps.keeper.versioning.versionhistory.revisionlist.presentation

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.peldenia.android_apps.keeper.R
import com.peldenia.android_apps.keeper.common.api.ResourceProvider
import com.peldenia.android_apps.keeper.databinding.VersionHistoryRecordItemBinding
import com.peldenia.android_apps.keeper.versioning.VersioningDateFormatter
import com.peldenia.android_apps.keeper.versioning.versionhistory.revisionlist.domain.VersionHistoryRecord

/**
 * The rows of a record's version history: the version label and when that version was saved.
 * A tap on a row hands its version to the listener.
 */
class VersionHistoryRecordsAdapter(
    private val listener: VersionHistoryRecordClickListener,
    private val resourceProvider: ResourceProvider,
) : RecyclerView.Adapter<VersionHistoryRecordsAdapter.ViewHolder>() {

    interface VersionHistoryRecordClickListener {
        fun onRecordVersionClick(record: VersionHistoryRecord)
    }

    class ViewHolder(val binding: VersionHistoryRecordItemBinding) : RecyclerView.ViewHolder(binding.root)

    private val dateFormatter = VersioningDateFormatter(resourceProvider)
    private var records: List<VersionHistoryRecord> = emptyList()

    fun setRecordList(recordList: List<VersionHistoryRecord>) {
        val diff = DiffUtil.calculateDiff(AdapterDiffCallback(recordList, records))
        records = recordList
        diff.dispatchUpdatesTo(this)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(VersionHistoryRecordItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val record = records[position]
        holder.binding.recordHistoryVersion.text = record.historyVersion
        holder.binding.recordLastModifiedTitle.text = resourceProvider.getString(R.string.last_modified_title)
        holder.binding.versionHistoryRecordTime.text = dateFormatter.getDateAtTime(record.clientModifiedTime.toLong())
        holder.itemView.setOnClickListener { listener.onRecordVersionClick(record) }
    }

    override fun getItemCount(): Int = records.size
}
