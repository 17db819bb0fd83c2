/*
 * Collects every accessor of one record by calling the record-access API page by page until it
 * reports no more pages. Any API failure, or the record appearing as forbidden, becomes a generic
 * localized error.
 */
package com.peldenia.android_apps.keeper.common.drive

import com.peldenia.android_apps.keeper.common.R
import com.peldenia.android_apps.keeper.servicecallapi.record.GetRecordAccessApi
import com.peldenia.android_apps.keeper.servicecallapi.record.GetRecordAccessApi.GetRecordAccessRequest
import com.peldenia.android_apps.keeper.servicecallapi.record.GetRecordAccessApi.RecordAccessEntry
import com.peldenia.android_apps.keeper.servicecallapi.record.GetRecordAccessApi.GetRecordAccessResult.ApiFailure
import com.peldenia.android_apps.keeper.servicecallapi.record.GetRecordAccessApi.GetRecordAccessResult.ApiSuccess
import com.peldenia.android_apps.keeper.utilsui.ResourceProvider

class GetRecordAccessUseCase(
    private val recordAccessApi: GetRecordAccessApi,
    private val resourceProvider: ResourceProvider,
) {

    sealed interface UseCaseResult {
        data class Success(val accessors: List<RecordAccessEntry>) : UseCaseResult
        data class Failure(val message: String) : UseCaseResult
    }

    fun fetchRecordAccess(recordUid: String): UseCaseResult {
        val allAccessors = mutableListOf<RecordAccessEntry>()
        var pageNumber = 0
        // Starts false, but the do-while still sends the first request, for page 0.
        var hasMore = false

        do {
            val result = recordAccessApi.getRecordAccess(
                GetRecordAccessRequest(listOf(recordUid), pageNumber, null),
            )
            when (result) {
                is ApiSuccess -> {
                    // A forbidden record stops the loop at once and discards the accessors
                    // gathered from earlier pages.
                    if (recordUid in result.forbiddenRecords) {
                        return UseCaseResult.Failure(resourceProvider.getString(R.string.unknown_error))
                    }
                    allAccessors += result.recordAccesses
                    hasMore = result.hasMore
                    if (hasMore) {
                        // Example: page 0 returns hasMore true, so page 1 is requested; if page 1
                        // returns false, the entries from both pages are returned together.
                        pageNumber++
                    }
                }
                is ApiFailure -> return UseCaseResult.Failure(
                    resourceProvider.getString(R.string.unknown_error),
                )
            }
        } while (hasMore)

        // A record whose pages hold no entries still yields Success, with an empty list.
        return UseCaseResult.Success(allAccessors)
    }
}
