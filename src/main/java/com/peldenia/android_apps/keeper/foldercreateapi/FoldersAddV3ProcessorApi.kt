/*
 * Contract for the step that sends a new folder to the server: it takes the folder and parent ids
 * plus raw key and data bytes, and maps the outcome to a fixed set of results. These cover
 * success, a paid-feature block, request-building failure, no network, server error, and API
 * error.
 */
package com.peldenia.android_apps.keeper.foldercreateapi

import com.peldenia.android_apps.keeper.servicecallapi.folder.FoldersAddV3Api

interface FoldersAddV3ProcessorApi {

    fun process(params: Params): Result

    /**
     * Plain class with hand-written members, because a data class would compare ByteArray fields
     * by reference.
     */
    class Params(
        val folderUid: String,
        val parentUid: String?,
        val folderKey: ByteArray,
        val data: ByteArray,
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as Params

            if (folderUid != other.folderUid) return false
            if (parentUid != other.parentUid) return false
            // contentEquals compares bytes element by element, so two separate arrays with the
            // same bytes count as equal.
            if (!folderKey.contentEquals(other.folderKey)) return false
            if (!data.contentEquals(other.data)) return false

            return true
        }

        override fun hashCode(): Int {
            var result = folderUid.hashCode()
            // A null parent hashes as 0, which keeps hashCode consistent with equals.
            result = 31 * result + (parentUid?.hashCode() ?: 0)
            result = 31 * result + folderKey.contentHashCode()
            result = 31 * result + data.contentHashCode()
            return result
        }

        override fun toString(): String {
            return "Params(folderUid=$folderUid, parentUid=$parentUid, folderKey=${folderKey.contentToString()}, data=${data.contentToString()})"
        }
    }

    sealed interface Result {
        data object Success : Result
        data object PaidFeatureNotAvailable : Result
        data object UnableToCreateRequest : Result
        data object NoNetworkConnection : Result
        data class ServerError(val message: String?) : Result
        /**
         * Wraps the status returned by FoldersAddV3Api.
         */
        data class ApiError(val status: FoldersAddV3Api.ResultStatus) : Result
    }
}
