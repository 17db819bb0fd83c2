/*
 * Tracks one batch of file uploads: the files queued and the file record UIDs reported as uploaded
 * or failed. Callers add files, read their work request ids, record each outcome by UID, and call
 * clear before the next batch. Sets drop duplicate entries.
 */
package com.peldenia.android_apps.keeper.record.edit.domain

import com.peldenia.android_apps.keeper.files.FilesUploader.FileToUpload
import java.util.Collections

class FileUploadStateHelper {
    private val filesToUpload = mutableSetOf<FileToUpload>()
    private val fileRecordUidsSuccessfullyUploaded = mutableSetOf<String>()
    private val filesThatFailedToUpload = mutableSetOf<String>()

    /**
     * Adds to any files already queued rather than replacing them.
     */
    fun setFilesToUpload(filesToUpload: Collection<FileToUpload>) {
        this.filesToUpload.addAll(filesToUpload)
    }

    /**
     * The ids are copied into a new set, so unlike the other getters this result does not track
     * later changes.
     */
    fun getWorkRequestIds() = toUnmodifiableSet(
        filesToUpload.map { it.workRequest.id }.toSet()
    )

    fun fileSuccessfullyUploaded(fileRecordUid: String) {
        fileRecordUidsSuccessfullyUploaded.add(fileRecordUid)
    }

    fun fileRecordUidsSuccessfullyUploaded() =
        toUnmodifiableSet(fileRecordUidsSuccessfullyUploaded)

    fun filesThatFailedToUpload() = toUnmodifiableSet(filesThatFailedToUpload)

    fun recordFileFailedToUpload(fileRecordUid: String) {
        filesThatFailedToUpload.add(fileRecordUid)
    }

    fun clear() {
        filesToUpload.clear()
        fileRecordUidsSuccessfullyUploaded.clear()
        filesThatFailedToUpload.clear()
    }

    /**
     * Collections.unmodifiableSet returns a read-only view of the live set, so later adds and
     * clear() show through in sets already returned.
     */
    private fun <T> toUnmodifiableSet(set: Set<T>): Set<T> = Collections.unmodifiableSet(set)
}
