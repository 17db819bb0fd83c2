/*
 * Decides whether the edit form differs from the stored record by comparing a V2RecordSnapshotData
 * against the original Record. hasChanges first handles a new or unsaved record, then an all-empty
 * form, and then compares field by field. It hands the TOTP comparison to totpChanged, which reads
 * TOTP entries from the record's extras through RecordTotpHelper.
 */
package com.peldenia.android_apps.keeper.recordimpl.edit.domain

import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.common.totp.RecordTotpHelper
import org.json.JSONArray
import org.json.JSONObject

class V2RecordChangeDetector(
    private  val totpHelper: RecordTotpHelper,
) {

    fun hasChanges(
        editableRecord: Record,
        originalRecord: Record?,
        snapshotData: V2RecordSnapshotData,
    ): Boolean {
        val emptyEditForm = editableRecord.uid.isNullOrBlank()

        // With no uid or no original there is nothing to compare against, so any non-empty value
        // or any TOTP counts as a change.
        if (emptyEditForm || originalRecord == null) {
            return with(snapshotData) {
                title.isNotEmpty() ||
                    login.isNotEmpty() ||
                    password.isNotEmpty() ||
                    url.isNotEmpty() ||
                    notes.isNotEmpty() ||
                    !customFields.isEmpty() ||
                    !files.isEmpty() ||
                    totp != null
            }
        }

        // A fully cleared form on an existing record reports no change.
        if (
            with(snapshotData) {
                title.isEmpty() &&
                    login.isEmpty() &&
                    password.isEmpty() &&
                    url.isEmpty() &&
                    notes.isEmpty() &&
                    customFields.isEmpty() &&
                    totp == null &&
                    files.isEmpty()
            }
        ) {
            return false
        }

        return snapshotData.title != originalRecord.title ||
            snapshotData.login != originalRecord.login ||
            snapshotData.password != originalRecord.password ||
            snapshotData.url != originalRecord.link.orEmpty() ||
            snapshotData.notes != originalRecord.notes ||
            snapshotData.customFields.toString() != originalRecord.customFields.toString() ||
            totpChanged(originalRecord, snapshotData.totp) ||
            snapshotData.files.toString() != originalRecord.getFileData().toString()
    }

    fun totpChanged(originalRecord: Record, totpJson: JSONObject?): Boolean {
        val originalTotps = totpHelper.extractTotpFromExtras(originalRecord.getExtraAsJSON())

        if (originalTotps.isEmpty()) {
            return totpJson != null
        }

        // Only the first stored TOTP entry is compared, and any later entries are ignored.
        val firstTotp = originalTotps.optJSONObject(0)

        if (firstTotp == null || totpJson == null) {
            return firstTotp != null || totpJson != null
        }

        return !totpHelper.areTotpExtraJsonEqual(firstTotp, totpJson)
    }

    /**
     * Treats a null array the same as an empty one.
     */
    fun JSONArray?.isEmpty(): Boolean {
        return (this?.length() ?: 0) == 0
    }
}
