/*
 * Binds vault records into RecyclerView rows. RecordRowDelegate inflates the row layout, gets a
 * Record from each node through the abstract getRecord, and sets the row's text and indicator
 * icons from it, taking typed-record data from helper classes. RecordRow and SharedFolderRecordRow
 * differ only in the node type they unwrap and the view type they report. The list and showTimeAgo
 * flags are read at bind time.
 */
package com.peldenia.android_apps.keeper.row

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.common.recordtype.RecordAdditionalTextHelper
import com.peldenia.android_apps.keeper.common.recordtype.RecordTypeContains
import com.peldenia.android_apps.keeper.common.recordtype.RecordTypeLinkUtil
import com.peldenia.android_apps.keeper.common.recordtype.data.field.RecordTypeFieldUtils
import com.peldenia.android_apps.keeper.common.vault.VaultNodeRowViewType
import com.peldenia.android_apps.keeper.common.vault.node.RecordNode
import com.peldenia.android_apps.keeper.common.vault.node.SharedFolderRecordNode
import com.peldenia.android_apps.keeper.common.vault.node.VaultNode
import com.peldenia.android_apps.keeper.databinding.RowRecordVaultBinding
import com.peldenia.android_apps.keeper.layout.ViewHolderDelegate
import com.peldenia.android_apps.keeper.utils.DateUtil

class VaultRow {

    /**
     * When no helper is passed, each delegate builds its own RecordRowHelper with a fresh link
     * util.
     */
    abstract class RecordRowDelegate<T : VaultNode>(
        private val context: Context,
        private var list: Boolean,
        private var showTimeAgo: Boolean,
        private val recordRowHelper: RecordRowHelper = RecordRowHelper(RecordTypeFieldUtils(RecordTypeLinkUtil.newInstance())),
    ) : ViewHolderDelegate<T> {

        /**
         * Rows that are already bound keep their old row-number visibility until they are bound
         * again.
         */
        fun setList(list: Boolean) {
            this.list = list
        }

        fun setShowTimeAgo(showTimeAgo: Boolean) {
            this.showTimeAgo = showTimeAgo
        }

        override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
            val layoutInflater = LayoutInflater.from(context)
            return ViewHolder(RowRecordVaultBinding.inflate(layoutInflater, parent, false))
        }

        override fun onBindViewHolder(
            node: T,
            position: Int,
            inSelectionMode: Boolean,
            selected: Boolean,
            holder: RecyclerView.ViewHolder
        ) {
            // The holder must come from a RecordRowDelegate's onCreateViewHolder, or this cast
            // throws ClassCastException. The star projection is needed because ViewHolder is an
            // inner class of a generic type.
            holder as RecordRowDelegate<*>.ViewHolder
            val record = getRecord(node)
            holder.title.text = record.title
            // Positions are zero-based, so position 0 is shown as "1.".
            holder.rowNumber.text = "${position + 1}."
            holder.rowNumber.visibility = if (list) View.VISIBLE else View.GONE

            if (record.isTyped) {
                // These helpers are created anew on every bind of a typed record.
                val recordAdditionalTextHelper = RecordAdditionalTextHelper.newInstance(context)
                val recordTypeContains = RecordTypeContains.newInstance()

                holder.additionalText.text = recordAdditionalTextHelper.getTypedRecordAdditionalText(record.typedRecord!!)
                holder.iconAttachment.visibility = if (recordTypeContains.hasFileLinkData(record.typedRecord!!)) View.VISIBLE else View.GONE
                holder.iconTotp.visibility = if (recordTypeContains.hasTwoFactorCodeData(record.typedRecord!!, true)) View.VISIBLE else View.GONE
            } else {
                holder.additionalText.text = record.login
                holder.iconAttachment.visibility = if (record.hasFiles()) View.VISIBLE else View.GONE
                holder.iconTotp.visibility = if (record.hasTotp()) View.VISIBLE else View.GONE
            }
            // Visibility is taken from the text just set, so an empty or whitespace-only login or
            // additional text hides the line.
            holder.additionalText.visibility = if (holder.additionalText.text.toString().isNotBlank()) View.VISIBLE else View.GONE
            // The time-ago text is computed even when showTimeAgo is false and the view is hidden.
            holder.timeAgo.text = DateUtil.getTimeAgo(record.clientModifiedTime.toLong(), context)
            holder.timeAgo.visibility = if (showTimeAgo) View.VISIBLE else View.GONE

            recordRowHelper.applyRecordRowIcon(context, record, holder.icon)

            // Every indicator is set to VISIBLE or GONE on each bind because holders are reused.
            // Leaving out either branch would let a previous record's icon show on this row.
            holder.iconShared.visibility = if (record.isShared) View.VISIBLE else View.GONE
            holder.iconFavorite.visibility = if (record.isFavorite) View.VISIBLE else View.GONE
            holder.iconWatchFavorite.visibility = if (record.isWatchFavorite) View.VISIBLE else View.GONE

            // The selected and unselected icons are always opposite to each other, but they only
            // show when the selection layout is visible.
            holder.selectionLayout.visibility = if (inSelectionMode) View.VISIBLE else View.GONE
            holder.selectedIcon.visibility = if (selected) View.VISIBLE else View.GONE
            holder.unselectedIcon.visibility = if (!selected) View.VISIBLE else View.GONE
        }

        abstract fun getRecord(node: T): Record

        /**
         * Looks up each view from the binding once per holder, so binds only assign to fields.
         */
        inner class ViewHolder(binding: RowRecordVaultBinding) : RecyclerView.ViewHolder(binding.root) {
            val title = binding.title
            val icon = binding.icon;

            val rowNumber = binding.rowNumber
            val additionalText = binding.additionalText
            val timeAgo = binding.recordTimeAgo

            val iconAttachment = binding.iconAttachment
            val iconShared = binding.iconShared
            val iconFavorite = binding.iconFavorite
            val iconWatchFavorite = binding.iconWatchFavorite
            val iconTotp = binding.iconTotp

            private val selectionBinding = binding.selectionLayout
            val selectionLayout = selectionBinding.root
            val selectedIcon = selectionBinding.selectedIcon
            val unselectedIcon = selectionBinding.unselectedIcon
        }
    }

    /**
     * Each subclass reports its own VaultNodeRowViewType value so the adapter can route nodes of
     * that type to this delegate.
     */
    class RecordRow(context: Context, list: Boolean, showTimeAgo: Boolean) : RecordRowDelegate<RecordNode>(context, list, showTimeAgo) {
        override fun getRecord(node: RecordNode) = node.data

        override fun getItemViewType() = VaultNodeRowViewType.VAULT_RECORD_ROW.value
    }

    class SharedFolderRecordRow(context: Context, list: Boolean, showTimeAgo: Boolean) : RecordRowDelegate<SharedFolderRecordNode>(context, list, showTimeAgo) {
        override fun getRecord(node: SharedFolderRecordNode) = node.data

        override fun getItemViewType() = VaultNodeRowViewType.VAULT_SHARED_FOLDER_RECORD_ROW.value
    }
}
