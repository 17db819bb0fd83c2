/*
 * Callbacks for upload progress, completion of all uploads, and files added to a record.
 */
package com.peldenia.android_apps.keeper.recordimpl.edit.domain.file

interface RecordEditFileListener {
    fun onProgressUpdate(progressUpdate: RecordFileUploaderProgressUpdate)
    fun onAllFilesUploadComplete()
    fun onFileAddedToRecord(fileId: String)
}
