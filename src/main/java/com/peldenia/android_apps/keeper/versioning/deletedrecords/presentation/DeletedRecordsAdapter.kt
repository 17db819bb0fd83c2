/*
 * Shows deleted records in a RecyclerView and tracks which of them the user has selected. The
 * owner fills the list with setDeletedRecordList. Each row binds its title, formatted deletion
 * time and optional login from that list by adapter position. Clicks and long clicks go through
 * ViewHolder, which edits the shared selectedRecords set and reports its size to the
 * RestoreClickListener. The listener's inActionMode answer decides whether a tap toggles selection
 * or opens a preview, and whether the restore icon is shown.
 */
package com.peldenia.android_apps.keeper.versioning.deletedrecords.presentation

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.peldenia.android_apps.keeper.R
import com.peldenia.android_apps.keeper.common.api.ResourceProvider
import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.databinding.DeletedRecordItemBinding
import com.peldenia.android_apps.keeper.versioning.VersioningDateFormatter
import com.peldenia.android_apps.keeper.versioning.deletedrecords.domain.DeletedRecord

class DeletedRecordsAdapter(private val listener: RestoreClickListener, val resourceProvider: ResourceProvider) : RecyclerView.Adapter<DeletedRecordsAdapter.ViewHolder>() {

    private val deletedRecordList = mutableListOf<DeletedRecord>()
    /**
     * Public so the owner can read the selection. Membership tests use DeletedRecord equality, so
     * equal records count once.
     */
    val selectedRecords = mutableSetOf<DeletedRecord>()
    private val versioningDateFormatter = VersioningDateFormatter(resourceProvider)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.deleted_record_item, parent, false);
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val record = deletedRecordList[position]
        holder.recordTitle.text = record.title
        holder.dateDeleted.text = versioningDateFormatter.getDeletedDateAtTime(record.dateDeleted)
        holder.setUsername(record.login)
        // Holders are recycled, so the highlight is recomputed from the set on every bind;
        // otherwise a reused row could keep another record's state.
        val isSelected = selectedRecords.contains(record)
        holder.itemView.isSelected = isSelected
        // Rerun on each bind so the icon follows the current action-mode answer.
        holder.updateIcons()
    }

    override fun getItemCount(): Int {
        return deletedRecordList.count()
    }
    /**
     * Copies the items into the adapter's own list but sends no change notification, so the caller
     * must refresh the RecyclerView afterwards.
     */
    fun setDeletedRecordList(deletedRecordList: List<DeletedRecord>) {
        this.deletedRecordList.clear()
        this.deletedRecordList.addAll(deletedRecordList)
    }
    /**
     * Rows keep their highlight until they are bound again.
     */
    fun clearSelectedRecord() {
        selectedRecords.clear()
    }

    fun notifyRowChanged(pos: Int) {
        notifyItemChanged(pos)
    }

    /**
     * inActionMode is queried on every bind and click. updateContextMode receives the new
     * selection size and the tapped position.
     */
    interface RestoreClickListener {
        fun previewRecord(selectedRecord: Record)

        fun updateContextMode(size: Int, position: Int)

        fun inActionMode(): Boolean

        fun restoreClicked(selectedRecord: DeletedRecord)

        fun restoreClicked()
    }

    inner class ViewHolder(row: View) : RecyclerView.ViewHolder(row), View.OnLongClickListener, View.OnClickListener {
        /**
         * bind's result is nullable, and every use below asserts it is non-null.
         */
        private val binding = DataBindingUtil.bind<DeletedRecordItemBinding>(row)

        // The restore icon is only shown and clickable outside of action mode.
        internal fun updateIcons() {
            binding!!.deletedRecordRowRestoreIcon.visibility = if (listener.inActionMode()) View.VISIBLE else View.GONE

            if (listener.inActionMode()) {
                binding!!.deletedRecordRowRestoreIcon.visibility = View.GONE
                binding!!.deletedRecordRowRestoreIcon.setOnClickListener(null)
            } else {
                binding!!.deletedRecordRowRestoreIcon.visibility = View.VISIBLE
                binding!!.deletedRecordRowRestoreIcon.setOnClickListener(restoreIconClickListener)
            }
        }

        internal val recordTitle = binding!!.deletedRecordTitle
        internal val dateDeleted = binding!!.deletedRecordTime

        /**
         * Taps are ignored on selected rows. The record is looked up by the holder's current
         * adapterPosition.
         */
        private val restoreIconClickListener = { _: View ->
            if (!itemView.isSelected) {
                val position = adapterPosition
                listener.restoreClicked(deletedRecordList[position])
            }
        }

        init {
            // Set here as well so the icon works before the first updateIcons call, which may
            // later remove it.
            binding!!.deletedRecordRowRestoreIcon.setOnClickListener(restoreIconClickListener)
            row.setOnLongClickListener(this)
            row.setOnClickListener(this)
        }

        private fun hide(view: View) {
            view.visibility = View.GONE
        }

        private fun show(view: View) {
            view.visibility = View.VISIBLE
        }
        /**
         * In action mode with 2 records selected, tapping an unselected row adds it and calls
         * updateContextMode(3, position); tapping it again removes it and reports 2. Outside
         * action mode the tap opens a preview. NO_POSITION means the row is no longer bound to an
         * item, so it is skipped.
         */
        override fun onClick(v: View) {

            val position = adapterPosition
            if (position == RecyclerView.NO_POSITION) return
            val selectedRecord = deletedRecordList[position]

            if (listener.inActionMode()) {
                if (selectedRecords.contains(selectedRecord)) {
                    selectedRecords.remove(selectedRecord)
                } else {
                    selectedRecords.add(selectedRecord)
                }
                listener.updateContextMode(selectedRecords.size, position)
            } else {
                listener.previewRecord(selectedRecord)
            }
        }

        /**
         * A long press only adds to the selection and never removes. The listener hears of it only
         * when the set grew. Returning true consumes the event, so onClick does not also fire.
         */
        override fun onLongClick(v: View): Boolean {
            val position = adapterPosition
            if (position == RecyclerView.NO_POSITION) return true
            val selectedRecord = deletedRecordList[position]
            if (!selectedRecords.contains(selectedRecord)) {
                selectedRecords.add(selectedRecord)
                listener.updateContextMode(selectedRecords.size, position)
            }
            return true
        }

        fun setUsername(username: String) {
            // A blank login, whether empty or only whitespace, hides the view. The old text stays
            // in it while hidden.
            if (username.isBlank()) {
                hide(binding!!.deletedRecordUsername)
            } else {
                show(binding!!.deletedRecordUsername)
                binding!!.deletedRecordUsername.text = username
            }
        }
    }
}
