package com.peldenia.android_apps.keeper.versioning.versionhistory.revisionlist.domain

/**
 * Implementations can only build results through the success and error factories, because the
 * constructor is private.
 */
interface VersionHistoryRepository {

    /**
     * Fetches the history of the record with the given [recordUid], starting from the given
     * [clientTime], using the given [recordKey] and ownership status [isOwner].
     * Returns a [GetRecordHistoryResult] holding the list of records or an error message.
     */
    fun getRecordHistory(
        recordUid: String,
        clientTime: Long,
        recordKey: ByteArray,
        isOwner: Boolean
    ): GetRecordHistoryResult

}
