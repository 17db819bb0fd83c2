/*
 * Events a shared view model emits about a record's files: whether files or OTP exist, a completed
 * save, and a download request that names both the record and the file.
 */
package com.peldenia.android_apps.keeper.recordtype.sharedviewmodel

sealed class FilesFragmentSharedViewEvent {
    data class FilesOrOtpExist(val filesOrOtpExist: Boolean) : FilesFragmentSharedViewEvent()
    object RecordSuccessfullySaved : FilesFragmentSharedViewEvent()
    data class FileDownloadRequested(
        val recordUid: String,
        val fileRecordUid: String
    ) : FilesFragmentSharedViewEvent()
}
