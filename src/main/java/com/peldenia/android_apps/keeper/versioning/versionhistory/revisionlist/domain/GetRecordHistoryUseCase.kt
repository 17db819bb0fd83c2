/*
 * Passes a record-history request straight to the injected VersionHistoryRepository and returns
 * its GetRecordHistoryResult unchanged, adding no logic of its own.
 */
package com.peldenia.android_apps.keeper.versioning.versionhistory.revisionlist.domain

class GetRecordHistoryUseCase(
    private val repository: VersionHistoryRepository
) {
    fun getRecordHistory(
        recordUid: String,
        clientTime: Long,
        recordKey: ByteArray,
        isOwner: Boolean
    ): GetRecordHistoryResult {
        return repository.getRecordHistory(recordUid, clientTime, recordKey, isOwner)
    }
}
