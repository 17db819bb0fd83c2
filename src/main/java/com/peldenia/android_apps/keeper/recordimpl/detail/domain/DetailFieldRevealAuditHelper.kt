/*
 * Records an audit event when a masked record field is revealed, following the same steps as the
 * copy audit. It checks that the field is masked, that the uid is non-blank and that the display
 * is auditable, then sorts the field with passwords tested first. A field that is already unmasked
 * is skipped, so hiding a field again emits nothing.
 */
package com.peldenia.android_apps.keeper.recordimpl.detail.domain

import com.peldenia.android_apps.keeper.common.auditevent.EventAuditor
import com.peldenia.android_apps.keeper.common.auditevent.data.AramAuditEvent
import com.peldenia.android_apps.keeper.common.auditevent.data.RevealedHiddenFieldEvent
import com.peldenia.android_apps.keeper.common.auditevent.data.RevealedPasswordEvent
import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.DetailDisplayType
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.MaskableDetailFieldState
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.PasswordDetailFieldState
import javax.inject.Inject

class DetailFieldRevealAuditHelper @Inject constructor(
    val auditor: EventAuditor,
) {

    fun auditReveal(valueState: MaskableDetailFieldState, record: Record, displayType: DetailDisplayType) {
        // Only the change from masked to revealed is audited, and a call on a field that is
        // already shown returns here.
        if (!valueState.isMasked()) {
            return
        }

        val recordUid = record.uid
            ?.takeIf { it.isNotBlank() }
            ?: return

        if (!isAuditableDisplay(displayType)) {
            return
        }

        val event: AramAuditEvent? = when {
            isPasswordField(valueState) -> RevealedPasswordEvent(recordUid)
            isHiddenField(valueState) -> RevealedHiddenFieldEvent(recordUid)
            else -> null
        }
        event?.let(auditor::auditEvent)
    }

    /**
     * Unlike the copy check, masking is not tested again here because auditReveal has already
     * required it before reaching this point.
     */
    fun isHiddenField(valueState: MaskableDetailFieldState): Boolean = valueState.isStandardField()

    fun isPasswordField(valueState: MaskableDetailFieldState): Boolean = valueState is PasswordDetailFieldState

    fun isAuditableDisplay(displayType: DetailDisplayType): Boolean {
        return when (displayType) {
            is DetailDisplayType.Default -> true
            is DetailDisplayType.RecordVersion -> displayType.isCurrentRecordVersion
            is DetailDisplayType.DeletedRecord -> false
        }
    }
}
