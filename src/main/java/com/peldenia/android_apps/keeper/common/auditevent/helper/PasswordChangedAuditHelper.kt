/*
 * Sends a record password change audit event when a saved record's password differs from the one
 * it had before. Typed records read the password through RecordTypeFieldUtils and others through
 * the password property. The event carries the uid the caller passes in, not the record's own uid.
 */
package com.peldenia.android_apps.keeper.common.auditevent.helper

import com.peldenia.android_apps.keeper.common.auditevent.EventAuditor
import com.peldenia.android_apps.keeper.common.auditevent.data.RecordPasswordChangeEvent
import com.peldenia.android_apps.keeper.common.auditevent.defaultEventAuditor
import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.common.recordtype.RecordTypeLinkUtil
import com.peldenia.android_apps.keeper.common.recordtype.data.field.RecordTypeFieldUtils

class PasswordChangedAuditHelper(
	private val auditor: EventAuditor = defaultEventAuditor,
	private val recordTypeFieldUtils: RecordTypeFieldUtils = RecordTypeFieldUtils(RecordTypeLinkUtil.newInstance()),
	) {

	fun auditPasswordChanged(originalRecord: Record?, updatedRecord: Record, uid: String) {
		if (passwordChanged(originalRecord, updatedRecord)) {
			auditPasswordChanged(uid)
		}
	}

	/**
	 * A null original never counts as changed, and a null password on both sides compares as
	 * equal.
	 */
	private fun passwordChanged(originalRecord: Record?, updatedRecord: Record) =
		originalRecord != null && getPassword(originalRecord) != getPassword(updatedRecord)

	private fun auditPasswordChanged(recordUid: String) {
		// A blank uid silently drops the event even when the password did change.
		if (recordUid.isNotBlank()) {
			auditor.auditEvent(RecordPasswordChangeEvent(recordUid))
		}
	}

	/**
	 * typedRecord!! throws if isTyped is true but typedRecord is null.
	 */
	private fun getPassword(record: Record): String? =
		if (record.isTyped) recordTypeFieldUtils.getTypedRecordPassword(record.typedRecord!!) else record.password
}
