/*
 * Sets the visibility of the record's file section, which holds the outer filesLayout, the
 * add-files control and the file list, from edit mode and file count. It also exposes the list
 * RecyclerView from the binding. Both methods take the same inputs but differ: toggleEditMode
 * never hides filesLayout, while setFileRecords hides it in view mode when there are no files and
 * leaves fileRecordsLayout untouched in edit mode.
 */
package com.peldenia.android_apps.keeper.recordtype.ui

import android.view.View.GONE
import android.view.View.VISIBLE
import androidx.recyclerview.widget.RecyclerView
import com.peldenia.android_apps.keeper.recordtypeimpl.databinding.FragmentTypedRecordFilesBinding

class RecordTypeFragmentFileView(
    private val binding: FragmentTypedRecordFilesBinding,
) : RecordTypeFileViewInterface {

    override val fileRecordsLayout: RecyclerView
        get() = binding.fileRecordsLayout

    /**
     * In view mode with no files, filesLayout keeps its current visibility. Only addFilesControl
     * and fileRecordsLayout are hidden; with files, fileRecordsLayout is shown.
     */
    override fun toggleEditMode(editMode: Boolean, fileRecordCount: Int) {
        // Edit mode shows all three views even with zero files, so the add control can always be
        // reached.
        if (editMode) {
            binding.filesLayout.visibility = VISIBLE
            binding.addFilesControl.visibility = VISIBLE
            binding.fileRecordsLayout.visibility = VISIBLE
        } else {
            // Any count of zero or less takes the else branch and hides the list.
            if (fileRecordCount > 0) {
                binding.filesLayout.visibility = VISIBLE
                binding.addFilesControl.visibility = GONE
                binding.fileRecordsLayout.visibility = VISIBLE
            } else {
                binding.addFilesControl.visibility = GONE
                binding.fileRecordsLayout.visibility = GONE
            }
        }
    }

    /**
     * Unlike toggleEditMode, view mode with zero files hides the whole filesLayout, and in edit
     * mode fileRecordsLayout keeps its current visibility.
     */
    override fun setFileRecords(editMode: Boolean, fileRecordCount: Int) {
        if (editMode) {
            binding.filesLayout.visibility = VISIBLE
            binding.addFilesControl.visibility = VISIBLE
        } else {
            binding.addFilesControl.visibility = GONE
            // Only a count of exactly zero hides the section; any other count, including a
            // negative one, shows it.
            if (fileRecordCount == 0) {
                binding.filesLayout.visibility = GONE
                binding.fileRecordsLayout.visibility = GONE
            } else {
                binding.filesLayout.visibility = VISIBLE
                binding.fileRecordsLayout.visibility = VISIBLE
            }
        }
    }
}
