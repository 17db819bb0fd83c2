/*
 * Sends a file-attachment-uploaded audit event. The Record overload first checks that the file id
 * is among the record's file ids and only then delegates to the String overload, which itself
 * skips blank record uids.
 */
package com.peldenia.android_apps.keeper.common.auditevent.helper

import com.peldenia.android_apps.keeper.common.auditevent.EventAuditor
import com.peldenia.android_apps.keeper.common.auditevent.data.FileAttachmentUploadedEvent
import com.peldenia.android_apps.keeper.common.auditevent.defaultEventAuditor
import com.peldenia.android_apps.keeper.common.record.Record
import javax.inject.Inject

class FileAttachmentUploadedAuditHelper @Inject constructor(private val auditor: EventAuditor) {
    constructor() : this(defaultEventAuditor)

    fun auditFileAttachmentUploaded(record: Record, fileId: String) {
        if (fileAttachmentUploaded(record, fileId)) {
            // Throws NullPointerException when the record has no uid, but only after the file id
            // has been found on it.
            auditFileAttachmentUploaded(record.uid!!, fileId)
        }
    }

    // Only audit once the file is actually attached to the record
    private fun fileAttachmentUploaded(record: Record, fileId: String): Boolean =
        record.getFileIds().contains(fileId)

    /**
     * Called directly, this overload does no attachment check, so the event is sent for any
     * non-blank record uid.
     */
    fun auditFileAttachmentUploaded(recordUid: String, fileId: String) {
        if (recordUid.isNotBlank()) {
            auditor.auditEvent(FileAttachmentUploadedEvent(recordUid, fileId))
        }
    }
}
