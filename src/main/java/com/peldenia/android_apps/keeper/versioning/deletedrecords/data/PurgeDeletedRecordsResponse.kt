/*
 * Holds the outcome of a purge call, with an optional message.
 */
package com.peldenia.android_apps.keeper.versioning.deletedrecords.data

data class PurgeDeletedRecordsResponse(
    val outcome: Outcome,
    val message: String?
) {
    enum class Outcome { Success, Error }
}
