/*
 * Identifies one deleted record and the revision of it to restore.
 */
package com.peldenia.android_apps.keeper.versioning.deletedrecords.domain

data class RecordToUndelete(val recordUid: String, val revision: Long)
