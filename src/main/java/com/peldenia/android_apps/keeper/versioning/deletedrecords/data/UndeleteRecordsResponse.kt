/*
 * Models an undelete reply as either a list of per-command results or a single error message.
 */
package com.peldenia.android_apps.keeper.versioning.deletedrecords.data

sealed class UndeleteRecordsResponse {
    data class Success(
        val commandResult: List<CommandResults>
    ) : UndeleteRecordsResponse()
    data class Error(val message: String) : UndeleteRecordsResponse()

    /**
     * Fields default to null, but the parser fills them with optString values, which are empty
     * strings when a key is absent.
     */
    data class CommandResults(
        val command: String? = null,
        val result: String? = null,
        val resultCode: String? = null,
        val message: String? = null
    )
}
