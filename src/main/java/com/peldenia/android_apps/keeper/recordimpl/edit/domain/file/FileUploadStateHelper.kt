/*
 * Keeps per-session upload bookkeeping in three sets, so adding the same file or uid twice leaves
 * one entry. Getters return unmodifiable views or copies, and reset must run before a new session
 * reuses the helper.
 */
package com.peldenia.android_apps.keeper.recordimpl.edit.domain.file

import java.util.Collections

/**
 * Holds the upload state (files to upload, added record uids and failed record uids); [reset] clears all of it.
 */
class FileUploadStateHelper {

    private val filesToUpload = mutableSetOf<FilesUploader.FileToUpload>()
    internal val recordUids = mutableSetOf<String>()
    internal val failedRecordUids = mutableSetOf<String>()

    fun reset() {
        filesToUpload.clear()
        recordUids.clear()
        failedRecordUids.clear()
    }

    fun getRecordUids(): Set<String> {
        // This is an unmodifiable view, not a copy, so uids added later through addRecordUid
        // appear in a set the caller already holds.
        return recordUids.asReadOnly()
    }

    fun addRecordUid(fileRecordUid: String) {
        recordUids.add(fileRecordUid)
    }

    fun getFailedRecordUids(): Set<String> {
        return failedRecordUids.asReadOnly()
    }

    fun getFileUidsToUpload(): Set<String> {
        // Built fresh on each call from the queued files' fileRecordUid values, so it is a
        // snapshot, and two queued files sharing a uid give one entry.
        return filesToUpload.map { file -> file.fileRecordUid }.toSet().asReadOnly()
    }

    /**
     * toList copies, so the returned list does not change when more files are added later.
     */
    fun getFilesToUpload(): List<FilesUploader.FileToUpload> = filesToUpload.toList()

    fun addFailedRecordUid(fileRecordUid: String) {
        failedRecordUids.add(fileRecordUid)
    }

    fun addFilesToUpload(filesToUpload: Collection<FilesUploader.FileToUpload>) {
        this.filesToUpload.addAll(filesToUpload)
    }

    private fun Set<String>.asReadOnly(): Set<String> {
        return Collections.unmodifiableSet(this)
    }
}
