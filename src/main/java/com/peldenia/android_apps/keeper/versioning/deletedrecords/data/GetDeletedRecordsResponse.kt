/*
 * Holds the outcome of a get-deleted-records call with its parsed records, and an error code that
 * is null on success.
 */
package com.peldenia.android_apps.keeper.versioning.deletedrecords.data

import com.peldenia.android_apps.keeper.versioning.deletedrecords.domain.DeletedRecord

data class GetDeletedRecordsResponse(val outcome: Outcome, val deletedRecords: List<DeletedRecord>, val error: String?) {
    enum class Outcome {
        Success, Error
    }
}
