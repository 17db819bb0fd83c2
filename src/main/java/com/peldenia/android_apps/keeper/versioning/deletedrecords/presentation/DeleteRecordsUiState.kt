/*
 * Holds the deleted-records list and whether a progress indicator shows.
 */
package com.peldenia.android_apps.keeper.versioning.deletedrecords.presentation

data class DeleteRecordsUiState(
        val deletedRecords: List<*>,
        val showProgress: Boolean
)
