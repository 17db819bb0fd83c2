/*
 * Turns a list of Record objects into VersionHistoryRecord rows for display, giving each row a
 * version name and an activity text. The first row is marked as the created record. Every later
 * row gets the VersionHistoryComparator summary of how it differs from the row just before it.
 */
package com.peldenia.android_apps.keeper.versioning.versionhistory.revisionlist.presentation

import com.peldenia.android_apps.keeper.R
import com.peldenia.android_apps.keeper.common.api.ResourceProvider
import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.versioning.versionhistory.revisionlist.domain.VersionHistoryRecord

class VersionHistoryDisplayDataHelper(
    private val versionHistoryComparator: VersionHistoryComparator,
    private val resourceProvider: ResourceProvider
) {

    fun recordsToVersionHistoryRecord(records: List<Record>): List<VersionHistoryRecord> {
        val listRecord = mutableListOf<VersionHistoryRecord>()
        repeat(records.size) {
            val record = fromRecord(records[it], it)
            // The comparison uses listRecord[it - 1], the converted row already added, so the
            // input order decides which entry counts as the previous version. Index 1 is compared
            // with index 0, and index 2 with index 1.
            if (it == 0) {
                record.activity = getString(R.string.created_record)
            } else {
                record.activity = versionHistoryComparator.getRecordChanges(record, listRecord[it - 1])
            }
            listRecord.add(record)
        }
        return listRecord
    }

    private fun getString(resId: Int): String {
        return resourceProvider.getString(resId)
    }

    private fun fromRecord(record: Record, index: Int): VersionHistoryRecord {
        val historyRecord = VersionHistoryRecord().apply {
            uid = record.uid
            revision = record.revision
            clientModifiedTime = record.clientModifiedTime
            title = record.title
            recordKey = record.recordKey
            recordKeyType = record.recordKeyType
            revision = record.revision
            setExtraJsonObject(record.extraAsJSON)
            setUdata(record.getUdata())
            login = record.login
            password = record.password
            notes = record.notes
            link = record.link
            setCustomFields(record.getCustomFieldsAsJSON())
            // Version labels are one-based and come from the list position: index 0 becomes "V.1"
            // and index 2 becomes "V.3".
            historyVersion = "V.${index + 1}"
            typedRecord = record.typedRecord
            setIsOwner(record.isOwner())
        }
        return historyRecord
    }
}
