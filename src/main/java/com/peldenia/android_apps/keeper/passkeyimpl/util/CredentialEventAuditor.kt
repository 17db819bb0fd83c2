/*
 * Contract for auditing a fill event for a given record uid.
 */
package com.peldenia.android_apps.keeper.passkeyimpl.util

interface CredentialEventAuditor {
    fun auditFillRecordEvent(recordUid: String)
}
