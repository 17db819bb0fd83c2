/*
 * Draws the header row for a group of records of one type in a RecyclerView list.
 * onCreateViewHolder inflates the header layout into a RecordTypeHolder, and onBindViewHolder then
 * fills that holder with the type name, the count, the selection state and an arrow that shows
 * whether the group is open. Bind only works on holders made by this delegate. One delegate serves
 * every header row, so recordTypeNode is shared by all of them.
 */
package com.peldenia.android_apps.keeper.common.row

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.peldenia.android_apps.keeper.common.R
import com.peldenia.android_apps.keeper.common.databinding.RowRecordTypesHeaderBinding
import com.peldenia.android_apps.keeper.common.vault.VaultNodeRowViewType
import com.peldenia.android_apps.keeper.common.vault.node.RecordTypesHeaderNode
import com.peldenia.android_apps.keeper.layout.ViewHolderDelegate

class RecordTypeHeaderRow(private val context: Context) : ViewHolderDelegate<RecordTypesHeaderNode> {
    /**
     * Null until the first bind, then replaced on every bind, so it holds whichever header was
     * bound last.
     */
    var recordTypeNode: RecordTypesHeaderNode? = null

    override fun getItemViewType(): Int = VaultNodeRowViewType.VAULT_RECORD_TYPE_HEADER_ROW.value

    override fun onBindViewHolder(item: RecordTypesHeaderNode, position: Int, inSelectionMode: Boolean,
                                  selected: Boolean, holder: RecyclerView.ViewHolder) {
        // Unchecked cast: a holder from any other delegate throws ClassCastException here.
        val recordTypeHolder = holder as RecordTypeHolder
        recordTypeHolder.binding.apply {
            title.text = item.recordType
            // A count of 3 shows as "(3)".
            recordCount.text = getCountText(item.recordTypeCount())
            holder.itemView.setBackgroundResource(R.drawable.ripple)
            // Set on every bind so a recycled view drops the previous row's selection.
            holder.itemView.isSelected = selected
            // Both branches set the icon, so a recycled view never keeps a stale arrow: up when
            // expanded, down when collapsed.
            if (item.isExpanded) {
                dropIcon.setImageResource(R.drawable.ic_keyboard_arrow_up_white_24dp)
            } else {
                dropIcon.setImageResource(R.drawable.ic_keyboard_arrow_down_white_24dp)
            }
        }
        recordTypeNode = item
    }

    private fun getCountText(totalCount: Int): String = "($totalCount)"
    override fun onCreateViewHolder(parent: ViewGroup): RecordTypeHolder {
        val binding = RowRecordTypesHeaderBinding.inflate(LayoutInflater.from(parent.context))
        return RecordTypeHolder(binding, parent.context)
    }

    inner class RecordTypeHolder(val binding: RowRecordTypesHeaderBinding, private val parentContext: Context) : RecyclerView.ViewHolder(binding.root)
}
