package com.peldenia.android_apps.keeper.versioning.versionhistory.revisionlist.domain

import com.peldenia.android_apps.keeper.common.record.Record

/**
 * The GetRecordHistoryResult class is a wrapper result class to differentiate cases when
 * [VersionHistoryRepository.getRecordHistory] returned a list of record with some data successfully
 * from a case when the list is empty and there are no changes to be shown, or when an error occured.
 * This class will hold a message to show depending on the reason of empty list.
 */
class GetRecordHistoryResult private constructor(
    val isSuccess:Boolean,
    val recordList: List<Record>,
    val message: String? = null
) {

    /**
     * Record contents are left out so that printing or logging a result never includes the history
     * list.
     */
    override fun toString(): String {
        return "GetRecordHistoryResult{" +
                "isSuccess=" + isSuccess +
                ", message=" + message +
                ", recordList=<omitted>" +
                '}'
    }

    companion object{
        @JvmStatic
        fun success(recordList: List<Record>): GetRecordHistoryResult{
            // A success may still carry an empty list, and its message is always null.
            return GetRecordHistoryResult(true, recordList)
        }
        @JvmStatic
        fun error(message: String?): GetRecordHistoryResult {
            // An error always carries an empty list, so callers can read recordList without a null
            // check.
            return GetRecordHistoryResult(false, emptyList(), message)
        }
    }
}
