/*
 * Sends a file-attachment-deleted audit event for a record and an attachment id. The Record
 * overload delegates to the String-based method, which is the only place that reaches the auditor.
 */
package com.peldenia.android_apps.keeper.common.auditevent.helper

import com.peldenia.android_apps.keeper.common.auditevent.EventAuditor
import com.peldenia.android_apps.keeper.common.auditevent.data.FileAttachmentDeletedEvent
import com.peldenia.android_apps.keeper.common.auditevent.defaultEventAuditor
import com.peldenia.android_apps.keeper.common.record.Record
import javax.inject.Inject

class FileAttachmentDeletedAuditHelper @Inject constructor(private val auditor: EventAuditor) {
    constructor() : this(defaultEventAuditor)

    fun auditFileAttachmentDeleted(record: Record, fileId: String) {
        // Throws NullPointerException when the record has no uid, before anything is audited.
        auditFileAttachmentDeleted(record.uid!!, fileId)
    }

    fun auditFileAttachmentDeleted(recordUid: String, attachmentId: String) {
        // A blank record uid drops the event silently, and the attachment id is not checked at
        // all.
        if (recordUid.isNotBlank()) {
            auditor.auditEvent(FileAttachmentDeletedEvent(recordUid, attachmentId))
        }
    }
}
