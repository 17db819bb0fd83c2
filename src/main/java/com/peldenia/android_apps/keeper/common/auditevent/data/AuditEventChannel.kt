package com.peldenia.android_apps.keeper.common.auditevent.data

/**
 * Where an audit event goes: BI events are always stored, Standard ones only while auditing is on.
 */
enum class AuditEventChannel {
    Standard,
    BI
}
