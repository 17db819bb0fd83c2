/*
 * Turns the data-layer response of each deleted-records operation into its domain result, with one
 * method per operation. No method performs I/O or keeps state.
 */
package com.peldenia.android_apps.keeper.versioning.deletedrecords.data

import com.peldenia.android_apps.keeper.versioning.deletedrecords.domain.GetDeletedRecordsResult
import com.peldenia.android_apps.keeper.versioning.deletedrecords.domain.PurgeDeletedRecordsResult
import com.peldenia.android_apps.keeper.versioning.deletedrecords.domain.UndeleteRecordsResult

class DeletedRecordsResultMapper {
    fun mapUndeleteRecordsResponse(response: UndeleteRecordsResponse): UndeleteRecordsResult {
        // This when has no else branch, so the compiler requires these two cases to cover every
        // UndeleteRecordsResponse.
        return when (response) {
            is UndeleteRecordsResponse.Error -> UndeleteRecordsResult.Error(response.message)
            is UndeleteRecordsResponse.Success -> UndeleteRecordsResult.Success
        }
    }

    fun mapPurgeDeletedRecordsResponse(response: PurgeDeletedRecordsResponse): PurgeDeletedRecordsResult {
        // Any outcome other than Success becomes Error. The message is passed on only in the error
        // case; a success result is built without one.
        return if (response.outcome == PurgeDeletedRecordsResponse.Outcome.Success) {
            PurgeDeletedRecordsResult(PurgeDeletedRecordsResult.Outcome.Success)
        } else {
            PurgeDeletedRecordsResult(PurgeDeletedRecordsResult.Outcome.Error, response.message)
        }
    }

    fun mapGetDeletedRecordsResponse(response: GetDeletedRecordsResponse): GetDeletedRecordsResult {
        // Success carries only the records, and error carries only the error string, which can be
        // null.
        return if (response.outcome == GetDeletedRecordsResponse.Outcome.Success) GetDeletedRecordsResult.success(
            response.deletedRecords
        ) else GetDeletedRecordsResult.error(response.error)
    }
}
