/*
 * Purge outcomes: success, some records kept by enforcement with a day count, or failure carrying
 * a message.
 */
package com.peldenia.android_apps.keeper.versioning.deletedrecords.presentation

sealed class PurgeDeletedRecordsResult {
    object Success : PurgeDeletedRecordsResult()
    data class SomeRecordsNotPurgedDueToEnforcement(val days: Int) : PurgeDeletedRecordsResult()
    data class Failure(val message: String) : PurgeDeletedRecordsResult()
}
