/*
 * Top-level audit helpers, which Java sees through the AuditEventUtilKt class name.
 */
@file:JvmName("AuditEventUtilKt")

package com.peldenia.android_apps.keeper.common.auditevent

import com.peldenia.android_apps.keeper.common.auditevent.data.AuditEvent
import com.peldenia.android_apps.keeper.common.database.Database

/**
 * Each call returns a new function. The "audit" setting is read from the database only when that
 * function is invoked, not here.
 */
fun isAuditingEnabled(): () -> Boolean = { Database.getBooleanSetting("audit") }

val defaultEventAuditor: EventAuditor = object : EventAuditor {
    override fun auditEvent(auditEvent: AuditEvent) {
        AuditEventUtil.handledEvent(auditEvent)
    }
}

/** The call form of [defaultEventAuditor] that several callers use. */
@JvmName("defaultEventAuditorFunction")
fun getDefaultEventAuditor(): EventAuditor = defaultEventAuditor
