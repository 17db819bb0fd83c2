/*
 * Builds a one-line, localized summary of which fields differ between a version-history entry and
 * the record it is compared with. Each ChangeComparator pairs a difference test with a string
 * resource for that field's label. getRecordChanges runs the comparators in list order and joins
 * the labels of those that report a change. All text comes from ResourceProvider.
 */
package com.peldenia.android_apps.keeper.versioning.versionhistory.revisionlist.presentation

import com.peldenia.android_apps.keeper.R
import com.peldenia.android_apps.keeper.common.api.ResourceProvider
import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.common.record.RecordProxy
import com.peldenia.android_apps.keeper.passkeyapi.PasskeyFieldHelperProvider
import com.peldenia.android_apps.keeper.versioning.versionhistory.revisionlist.domain.VersionHistoryRecord

class VersionHistoryComparator(
    private val resourceProvider: ResourceProvider,
    private val recordProxy: RecordProxy,
    private val passkeyFieldHelperProvider: PasskeyFieldHelperProvider
) {
    /**
     * The entries run from top to bottom, so this order sets the order of the labels in the
     * summary. To track another field, add a ChangeComparator here with its test and its label.
     */
    private val changeComparators = mutableListOf(
        ChangeComparator({ versionHistoryRecord, record -> recordProxy.getTitle(versionHistoryRecord) != recordProxy.getTitle(record) }, R.string.title_header),
        ChangeComparator({ versionHistoryRecord, record -> recordProxy.getLogin(versionHistoryRecord) != recordProxy.getLogin(record) }, R.string.Login),
        ChangeComparator({ versionHistoryRecord, record -> recordProxy.getPassword(versionHistoryRecord) != recordProxy.getPassword(record) }, R.string.password),
        ChangeComparator({ versionHistoryRecord, record -> versionHistoryRecord.notes != record.notes }, R.string.note),
        ChangeComparator({ versionHistoryRecord, record -> recordProxy.getLink(versionHistoryRecord) != recordProxy.getLink(record) }, R.string.website_address_field),
        ChangeComparator({ versionHistoryRecord, record -> versionHistoryRecord.getNonEmptyCustomFieldsAsString() != record.getNonEmptyCustomFieldsAsString() }, R.string.CustomField),
        ChangeComparator(
            { versionHistoryRecord, record ->
                (record.hasFiles() != versionHistoryRecord.hasFiles() ||
                        record.numberOfFiles() != versionHistoryRecord.numberOfFiles())
            }, R.string.files_or_photos),
        ChangeComparator(
            { versionHistoryRecord, record ->
                val passkeyFieldHelper = passkeyFieldHelperProvider.getPasskeyFieldHelper(versionHistoryRecord.typedRecord?.fields ?: emptyList())
                val oldPasskeyFieldHelper = passkeyFieldHelperProvider.getPasskeyFieldHelper(record.typedRecord?.fields ?: emptyList())
                // Passkey test, with the first argument's helper on the left. If neither side has
                // a helper, nothing changed; if only one side has one, it changed. If both
                // passkeys are unpopulated, nothing changed; if exactly one is populated, it
                // changed. Otherwise the passkey data are compared.
                when{
                    (passkeyFieldHelper == null && oldPasskeyFieldHelper == null) -> false
                    (passkeyFieldHelper == null || oldPasskeyFieldHelper == null) -> true
                    (!passkeyFieldHelper.isPasskeyPopulated() && !oldPasskeyFieldHelper.isPasskeyPopulated()) -> false
                    (passkeyFieldHelper.isPasskeyPopulated() && !oldPasskeyFieldHelper.isPasskeyPopulated()) ||
                            (!passkeyFieldHelper.isPasskeyPopulated() && oldPasskeyFieldHelper.isPasskeyPopulated()) -> true
                    else -> passkeyFieldHelper.getPasskeyData() != oldPasskeyFieldHelper.getPasskeyData()
                }
            }, R.string.passkey
        )
    )

    fun getRecordChanges(versionHistoryRecord: VersionHistoryRecord, oldRecord: Record): String {
        val changes = StringBuilder()
        var isInitialized = false
        for (comparator in changeComparators) {
            if (comparator.comparison(versionHistoryRecord, oldRecord)) {
                // Only the first changed field goes into the changed_xxx template, replacing its
                // XXX. Later fields are appended as bare labels after a comma. For example, if the
                // title and password differ, the result is the template with the title label, then
                // ", " and the password label.
                if (isInitialized) {
                    changes.append(", ")
                    changes.append(getString(comparator.resId))
                } else {
                    isInitialized = true
                    changes.append(getString(R.string.changed_xxx).replace("XXX", getString(comparator.resId)))
                }
            }
        }
        // An empty builder means no comparator reported a difference, so the no_data_changed text
        // is returned instead of an empty string.
        return changes.toString().takeIf { it.isNotEmpty() } ?: noChangesFound()
    }

    private fun noChangesFound(): String {
        return getString(R.string.no_data_changed)
    }

    private fun getString(resId: Int): String {
        return resourceProvider.getString(resId)
    }

    private class ChangeComparator(val comparison: (VersionHistoryRecord, Record) -> Boolean, val resId: Int)
}
