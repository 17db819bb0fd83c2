/*
 * Carries the parser's result: the outcome, the parsed history entries, and an optional error
 * message.
 */
package com.peldenia.android_apps.keeper.versioning.versionhistory.revisionlist.data

internal class GetRecordHistoryResponse(val outcome: Outcome, val historyList: List<History>, val message: String? = null) {

    enum class Outcome {
        Success,
        Error
    }

}
