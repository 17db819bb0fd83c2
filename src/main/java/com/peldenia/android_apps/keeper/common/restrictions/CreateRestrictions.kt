/*
 * Shows fixed information dialogs saying that creating items or uploading attachments is
 * restricted. All dialog building is handed to the shared helper.
 */
package com.peldenia.android_apps.keeper.common.restrictions

import com.peldenia.android_apps.keeper.common.R

/**
 * The internal constructor means instances come from GranularRestrictionDialogHelper within this
 * module.
 */
class CreateRestrictions internal constructor(private val helper: GranularRestrictionDialogHelper) {

    fun showCreatingRestricted() {
        helper.showInformationDialog(
            R.string.creating_restricted_title,
            R.string.creating_restricted_msg
        )
    }

    fun showUploadingAttachmentsRestricted() {
        helper.showInformationDialog(
            R.string.uploading_attachments_restricted_title,
            R.string.uploading_attachments_restricted_msg
        )
    }

}
