/*
 * Reports a purge outcome, with an optional message and a day count that defaults to zero.
 */
package com.peldenia.android_apps.keeper.versioning.deletedrecords.domain

data class PurgeDeletedRecordsResult(
    val outcome: Outcome,
    val message: String? = null,
    val daysBeforeDeletedRecordsClearedPerm: Int = 0
) {
    enum class Outcome { Success, Error, SomeRecordsNotPurgedDueToEnforcement }
}
