/*
 * Forwards web-activity audit events. A record fill becomes a FastFillEvent on the event auditor,
 * and password changes are passed to the password-changed helper. Both dependencies have defaults
 * and can be injected.
 */
package com.peldenia.android_apps.keeper.browser

import com.peldenia.android_apps.keeper.common.auditevent.EventAuditor
import com.peldenia.android_apps.keeper.common.auditevent.data.FastFillEvent
import com.peldenia.android_apps.keeper.common.auditevent.helper.PasswordChangedAuditHelper
import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.common.auditevent.defaultEventAuditor

class WebActivityEventAuditor(
    private val eventAuditor: EventAuditor = defaultEventAuditor,
    private val passwordChangedAuditHelper: PasswordChangedAuditHelper = PasswordChangedAuditHelper()
) {
    fun auditFillRecordEvent(recordUid: String) {
        eventAuditor.auditEvent(FastFillEvent(recordUid))
    }

    /**
     * originalRecord may be null; the helper decides how that case is handled.
     */
    fun auditPasswordChanged(originalRecord: Record?, updatedRecord: Record, uid: String) {
        passwordChangedAuditHelper.auditPasswordChanged(
            originalRecord,
            updatedRecord,
            uid
        )
    }
}
