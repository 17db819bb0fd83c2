/*
 * Implements the password-event auditor declared in CredentialSaver by delegating to shared audit
 * helpers. passwordChangeEvent sends a RecordPasswordChangeEvent for the record uid through the
 * default event auditor. checkForPasswordReuse hands the password and uid to a
 * ReusePasswordAuditEventHelper created fresh on every call.
 */
package com.peldenia.android_apps.keeper.autofill_impl.save.credentials

import com.peldenia.android_apps.keeper.autofill_impl.save.credentials.CredentialSaver.CredentialSaverPasswordEventAuditor
import com.peldenia.android_apps.keeper.common.auditevent.getDefaultEventAuditor
import com.peldenia.android_apps.keeper.common.auditevent.data.RecordPasswordChangeEvent
import com.peldenia.android_apps.keeper.common.auditevent.helper.ReusePasswordAuditEventHelper

internal class SaveCredentialPasswordEventAuditor : CredentialSaverPasswordEventAuditor {

    override fun passwordChangeEvent(recordUid: String) {
        getDefaultEventAuditor().auditEvent(RecordPasswordChangeEvent(recordUid))
    }

    override fun checkForPasswordReuse(password: String, recordUid: String) {
        ReusePasswordAuditEventHelper().checkForPasswordReuse(password, recordUid)
    }
}
