/*
 * Implements the domain history lookup by chaining the data source, the parser and the mapper. The
 * server response is fetched and parsed into an outcome and history entries. Only on Success are
 * these decrypted into Records with the given key and owner flag. On Error the parsed message goes
 * into the domain result and nothing is decrypted.
 */
package com.peldenia.android_apps.keeper.versioning.versionhistory.revisionlist.data

import com.peldenia.android_apps.keeper.versioning.versionhistory.revisionlist.data.GetRecordHistoryResponse.Outcome.Error
import com.peldenia.android_apps.keeper.versioning.versionhistory.revisionlist.data.GetRecordHistoryResponse.Outcome.Success
import com.peldenia.android_apps.keeper.versioning.versionhistory.revisionlist.domain.GetRecordHistoryResult
import com.peldenia.android_apps.keeper.versioning.versionhistory.revisionlist.domain.VersionHistoryRepository

internal class VersionHistoryRepositoryImpl(private val dataSource: VersionHistoryDataSource, private val mapper: RecordHistoryMapper) : VersionHistoryRepository {

    override fun getRecordHistory(recordUid: String, clientTime: Long, recordKey: ByteArray, isOwner: Boolean): GetRecordHistoryResult {
        val apiResponse = dataSource.getRecordHistory(recordUid, clientTime)
        // A new parser is made for each call.
        val response = GetRecordHistoryParser().parse(apiResponse);

        return when (response.outcome) {
            Success -> {
                val records = mapper.mapRecordHistory(response.historyList, recordKey, isOwner)
                GetRecordHistoryResult.success(records)
            }
            Error -> GetRecordHistoryResult.error(response.message)
        }
    }

}
