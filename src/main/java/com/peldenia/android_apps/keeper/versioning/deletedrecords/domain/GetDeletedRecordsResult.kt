/*
 * Carries the outcome of fetching deleted records. The success factory sets a null message, and
 * the error factory sets an empty record list, so a failed result never carries records. The
 * factories are static for Java callers.
 */
package com.peldenia.android_apps.keeper.versioning.deletedrecords.domain

data class GetDeletedRecordsResult(
    val isSuccess: Boolean,
    val message: String?,
    val deletedRecords: List<DeletedRecord>
) {
    companion object {
        @JvmStatic
        fun success(deletedRecords: List<DeletedRecord>): GetDeletedRecordsResult =
            GetDeletedRecordsResult(true, null, deletedRecords)

        @JvmStatic
        fun error(message: String?): GetDeletedRecordsResult =
            GetDeletedRecordsResult(false, message, emptyList())
    }

    /**
     * The record list is replaced by a placeholder, so the text shows only the status and message.
     */
    override fun toString(): String {
        return "GetDeletedRecordsResult(" +
                "isSuccess=$isSuccess, " +
                "message=$message, " +
                "deletedRecords=<omitted>" +
                ")"
    }
}
