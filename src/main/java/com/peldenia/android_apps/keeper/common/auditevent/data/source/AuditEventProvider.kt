/*
 * Contract for listing stored audit events as id-and-blob records, saving one event, and deleting
 * events by id, with deletion reporting success as a boolean.
 */
package com.peldenia.android_apps.keeper.common.auditevent.data.source

import com.peldenia.android_apps.keeper.common.auditevent.data.AuditEvent
import com.peldenia.android_apps.keeper.common.auditevent.data.source.database.AuditEventDbObject

interface AuditEventProvider {
    fun getAuditEvents() : List<AuditEventDbObject>
    fun saveEvent(auditEvent: AuditEvent)
    fun clearEvents(idsToRemove: List<String>) : Boolean
}
