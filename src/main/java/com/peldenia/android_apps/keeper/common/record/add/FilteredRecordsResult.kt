/*
 * Private file-level holder for filtered records and a display-type flag.
 */
package com.peldenia.android_apps.keeper.common.record.add

private class FilteredRecordsResult(
    val filteredRecords: List<Any>,
    val filteredRecordsForDisplayType: Boolean,
)
