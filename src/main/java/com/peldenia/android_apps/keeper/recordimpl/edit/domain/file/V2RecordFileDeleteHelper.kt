/*
 * Deletes the on-device copies of one record attachment and then records an audit event for it.
 * deleteFile finds the attachment's JSON entry by id, resolves local URIs for the file and each
 * thumbnail through RecordFileDownloader, removes them with the application's ContentResolver, and
 * only then calls the audit helper.
 */
package com.peldenia.android_apps.keeper.recordimpl.edit.domain.file

import android.app.Application
import com.peldenia.android_apps.keeper.common.auditevent.helper.FileAttachmentDeletedAuditHelper
import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.common.record.Record.File
import com.peldenia.android_apps.keeper.recordimpl.detail.domain.file.RecordFileDownloader
import com.peldenia.android_apps.keeper.utils.toJSONObjectSequence

class V2RecordFileDeleteHelper(val auditHelper: FileAttachmentDeletedAuditHelper, val application: Application) {
    fun deleteFile(v3Record: Record, fileUid: String) {
        // With no file data, or no entry whose id equals fileUid, the method returns without
        // deleting or auditing anything.
        val files = v3Record.getFileData() ?: return
        val file = files.toJSONObjectSequence().firstOrNull { it.optString(File.id.value) == fileUid }
            ?: return

        val contentResolver = application.contentResolver

        with(file) {
            val contentUri = RecordFileDownloader.getLocalFileUri(
                application,
                optString(File.id.value)
            )

            // The count of deleted rows is not checked, so a missing local copy does not stop the
            // thumbnail cleanup or the audit.
            contentResolver.delete(contentUri, null, null)
            val thumbs = optJSONArray(File.thumbs.value)
            if (thumbs != null) {
                for (i in 0 until thumbs.length()) {
                    val thumb = thumbs.optJSONObject(i)
                    val thumbToContentUri = RecordFileDownloader.getLocalFileUri(
                        application,
                        thumb.optString("id")
                    )
                    contentResolver.delete(thumbToContentUri, null, null)
                }
            }

            auditHelper.auditFileAttachmentDeleted(
                v3Record,
                optString(File.id.value)
            )
        }
    }
}
