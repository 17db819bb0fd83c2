/*
 * Sends a file-attachment-downloaded audit event. The Record overload only unwraps the uid and
 * delegates to the String overload, which is the one that talks to the auditor.
 */
package com.peldenia.android_apps.keeper.common.auditevent.helper

import com.peldenia.android_apps.keeper.common.auditevent.EventAuditor
import com.peldenia.android_apps.keeper.common.auditevent.data.FileAttachmentDownloadedEvent
import com.peldenia.android_apps.keeper.common.auditevent.defaultEventAuditor
import com.peldenia.android_apps.keeper.common.record.Record
import javax.inject.Inject

class FileAttachmentDownloadedAuditHelper @Inject constructor(private val auditor: EventAuditor) {
    constructor() : this(defaultEventAuditor)

    fun auditFileAttachmentDownloaded(record: Record, fileId: String) {
        // Throws NullPointerException if the record's uid is null, so no event is sent in that
        // case.
        auditFileAttachmentDownloaded(record.uid!!, fileId)
    }

    fun auditFileAttachmentDownloaded(recordUid: String, attachmentId: String) {
        // A blank uid skips the event without error, and any attachment id, including an empty
        // one, passes through unchecked.
        if (recordUid.isNotBlank()) {
            auditor.auditEvent(FileAttachmentDownloadedEvent(recordUid, attachmentId))
        }
    }
}
