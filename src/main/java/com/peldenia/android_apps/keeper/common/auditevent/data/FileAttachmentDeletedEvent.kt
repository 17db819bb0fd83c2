/*
 * Audit event "file_attachment_deleted". Each inputs() call builds a new two-entry map, with the
 * record UID under "record_uid" and the title under "attachment_id".
 */
package com.peldenia.android_apps.keeper.common.auditevent.data

class FileAttachmentDeletedEvent(val recordUid: String, val title: String) : AuditEvent {
    override val keyName = "file_attachment_deleted"
    override fun inputs(): Map<String, String> {
        return mapOf(EventInputs.RECORD_UID to recordUid, EventInputs.FILE_TITLE to title)
    }

    override fun toString(): String {
        return "FileAttachmentDeletedEvent{" +
                "keyName=" + keyName +
                ", inputs=" + inputs() +
                "}"
    }
}
