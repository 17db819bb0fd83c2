/*
 * Pairs a record's uid with its title as an immutable value.
 */
package com.peldenia.android_apps.keeper.recordimpl.domain

data class FileRecordSnapshotData(
        val uid: String,
        val title : String
)
