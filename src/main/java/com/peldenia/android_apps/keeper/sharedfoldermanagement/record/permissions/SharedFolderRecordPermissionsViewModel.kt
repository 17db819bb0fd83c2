package com.peldenia.android_apps.keeper.sharedfoldermanagement.record.permissions

import androidx.lifecycle.ViewModel

/**
 * Backs the permissions screen of one record in a shared folder: whether users can edit and
 * re-share it, and the updated record that goes back to the records list.
 */
class SharedFolderRecordPermissionsViewModel : ViewModel() {

    lateinit var params: SharedFolderRecordPermissionsFragmentParams

    val recordTitle: String get() = params.recordTitle

    val canEditPermissions: Boolean get() = params.canEditPermissions

    val canEdit: Boolean get() = params.sharedFolderRecord.canEdit()

    val canShare: Boolean get() = params.sharedFolderRecord.canReshare()

    /** The record with the switch states as they stand. */
    fun createResult(canEdit: Boolean, canShare: Boolean) = SharedFolderRecordPermissionsFragmentResult(
        params.sharedFolderRecord.copy(canEdit = canEdit, canReshare = canShare)
    )
}
