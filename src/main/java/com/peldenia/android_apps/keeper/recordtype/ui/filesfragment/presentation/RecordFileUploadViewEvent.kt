/*
 * Upload progress events: a start marker, an all-completed marker, and a success event carrying
 * the uploaded file record's uid.
 */
package com.peldenia.android_apps.keeper.recordtype.ui.filesfragment.presentation

sealed class RecordFileUploadViewEvent {

    object FileUploadStarted : RecordFileUploadViewEvent()
    object AllFileUploadsCompleted : RecordFileUploadViewEvent()

    data class FileUploadSuccess(
        val fileRecordUid: String
    ) : RecordFileUploadViewEvent()
}
