/*
 * Holds one stored audit event: its id and its encrypted payload bytes. Equality and hashing
 * compare the array's contents rather than its reference, which is what lets a freshly mapped
 * empty result be recognised as the sentinel.
 */
package com.peldenia.android_apps.keeper.common.auditevent.data.source.database

data class AuditEventDbObject(val id: String,
                              val eventData: ByteArray) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as AuditEventDbObject
        if (id != other.id) return false
        if (!eventData.contentEquals(other.eventData)) return false
        return true
    }

    override fun hashCode(): Int = id.hashCode() * 31 + eventData.contentHashCode()
}

val EMPTY_AUDIT_EVENT_DB_OBJECT = AuditEventDbObject("<none>", ByteArray(0))
