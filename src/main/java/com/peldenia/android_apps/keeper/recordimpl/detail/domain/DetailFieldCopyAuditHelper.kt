/*
 * Records an audit event when a value is copied from a record detail field. auditCopy goes ahead
 * only when the record uid is non-blank and the display is auditable. It then sorts the field into
 * a password-copy event or a hidden-field-copy event. The password check runs first, so a password
 * field that is also maskable logs only the password event. Fields that match neither check log
 * nothing.
 */
package com.peldenia.android_apps.keeper.recordimpl.detail.domain

import com.peldenia.android_apps.keeper.common.auditevent.EventAuditor
import com.peldenia.android_apps.keeper.common.auditevent.data.AramAuditEvent
import com.peldenia.android_apps.keeper.common.auditevent.data.CopiedHiddenFieldEvent
import com.peldenia.android_apps.keeper.common.auditevent.data.CopyPasswordEvent
import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.DetailDisplayType
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.MaskableDetailFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.PasswordDetailFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.RecordDetailFieldState
import javax.inject.Inject

class DetailFieldCopyAuditHelper @Inject constructor(
    val auditor: EventAuditor,
) {

    fun auditCopy(valueState: RecordDetailFieldState, record: Record, displayType: DetailDisplayType) {
        val recordUid = record.uid
            ?.takeIf { it.isNotBlank() }
            ?: return

        // Deleted records are never audited, and record versions are audited only when they are
        // the current version.
        if (!isAuditableDisplay(displayType)) {
            return
        }

        val event: AramAuditEvent? = when {
            isPasswordField(valueState) -> CopyPasswordEvent(recordUid)
            isMaskedField(valueState) -> CopiedHiddenFieldEvent(recordUid)
            else -> null
        }
        event?.let(auditor::auditEvent)
    }

    fun isPasswordField(valueState: RecordDetailFieldState): Boolean = valueState is PasswordDetailFieldState

    /**
     * A standard maskable field counts only while it is still masked, so copying an unmasked or
     * non-standard field produces no event.
     */
    fun isMaskedField(valueState: RecordDetailFieldState): Boolean =
        valueState.isStandardField() && valueState is MaskableDetailFieldState && valueState.isMasked()

    fun isAuditableDisplay(displayType: DetailDisplayType): Boolean {
        return when (displayType) {
            is DetailDisplayType.Default -> true
            is DetailDisplayType.RecordVersion -> displayType.isCurrentRecordVersion
            is DetailDisplayType.DeletedRecord -> false
        }
    }
}
