/*
 * Declares a synchronous processor that takes a possibly null target folder UID and a list of
 * records to add, and answers with exactly one Result: success, a specific failure, an API error
 * message or a list of per-record failures.
 */
package com.peldenia.android_apps.keeper.recordapi.link

interface DriveFoldersRecordUpdateV3ProcessorApi {

    fun process(params: Params): Result

    data class Params(
        val targetFolderUid: String?,
        val recordUidsToAdd: List<*>,
    )

    sealed interface Result {
        data object Success : Result
        data object InvalidRecord : Result
        data object FolderNotFound : Result
        data object PaidFeatureNotAvailable : Result
        data object MaxObjectCountExceeded : Result
        data object NoNetworkConnection : Result
        data class ApiFailure(val message: String?) : Result
        data class StatusFailures(val failures: List<*>) : Result
    }

    /**
     * Pairs a record UID with an optional error message.
     */
    data class StatusFailure(val recordUid: String, val message: String?)

}
