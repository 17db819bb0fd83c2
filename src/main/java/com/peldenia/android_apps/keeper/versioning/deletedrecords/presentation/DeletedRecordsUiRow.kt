/*
 * Holds one deleted record's display values: uid, texts, deletion date, icon inputs and color.
 */
package com.peldenia.android_apps.keeper.versioning.deletedrecords.presentation

data class DeletedRecordsUiRow(
        val uid: String,
        val title: String,
        val subtitle: String,
        val deletedDate: String,
        val iconFetcherData: Any,
        val iconResId: Int,
        val recordColor: String
)
