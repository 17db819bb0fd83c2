/*
 * Callbacks for record file uploads: progress, each added file, and completion of all.
 */
package com.peldenia.android_apps.keeper.files

internal interface RecordEditFileListener {
    fun onProgressUpdate(progressUpdate: RecordFileUploaderProgressUpdate)
    fun onFileAddedToRecord()
    fun onAllFilesUploadComplete()
}
