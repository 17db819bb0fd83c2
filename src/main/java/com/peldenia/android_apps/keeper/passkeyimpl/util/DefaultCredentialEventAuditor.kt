/*
 * Implements CredentialEventAuditor by wrapping the record uid in a FastFillEvent and passing it
 * to the shared defaultEventAuditor.
 */
package com.peldenia.android_apps.keeper.passkeyimpl.util

import com.peldenia.android_apps.keeper.common.auditevent.data.FastFillEvent
import com.peldenia.android_apps.keeper.common.auditevent.defaultEventAuditor
import javax.inject.Inject

class DefaultCredentialEventAuditor @Inject constructor() : CredentialEventAuditor {

    override fun auditFillRecordEvent(recordUid: String) {
        defaultEventAuditor.auditEvent(FastFillEvent(recordUid))
    }
}
