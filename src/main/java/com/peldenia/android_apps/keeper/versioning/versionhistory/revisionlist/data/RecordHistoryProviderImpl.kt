/*
 * Fetches a record's revision history for the RecordHistoryProvider interface by assembling a
 * GetRecordHistoryUseCase on every call and running it with the record's uid, key, ownership flag
 * and the current time in milliseconds. A missing uid or key, an unsuccessful result or a thrown
 * Exception each give an empty list instead.
 */
package com.peldenia.android_apps.keeper.versioning.versionhistory.revisionlist.data

import android.app.Application
import com.peldenia.android_apps.keeper.common.api.APICommand
import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.recordimpl.detail.domain.RecordHistoryProvider
import com.peldenia.android_apps.keeper.versioning.versionhistory.revisionlist.domain.GetRecordHistoryResult
import com.peldenia.android_apps.keeper.versioning.versionhistory.revisionlist.domain.GetRecordHistoryUseCase

class RecordHistoryProviderImpl(val application: Application) : RecordHistoryProvider {

    override fun loadHistory(record: Record): List<Record> {
        // The use case takes both values, so a record lacking either returns early without
        // building anything.
        val recordUid = record.uid ?: return emptyList()
        val recordKey = record.recordKey ?: return emptyList()

        return try {
            val result: GetRecordHistoryResult = createGetRecordHistoryUseCase().getRecordHistory(
                recordUid,
                System.currentTimeMillis(),
                recordKey,
                record.isOwner,
            )
            if (result.isSuccess) result.recordList else emptyList()
        } catch (e: Exception) {
            emptyList()
        }
    }

    /**
     * Nothing is cached: each call makes a new APICommand, data source, mapper and repository.
     */
    fun createGetRecordHistoryUseCase(): GetRecordHistoryUseCase {
        val apiCommand = APICommand()
        val dataSource = VersionHistoryDataSource(application, apiCommand)
        val mapper = RecordHistoryMapper()
        val repository = VersionHistoryRepositoryImpl(dataSource, mapper)
        return GetRecordHistoryUseCase(repository)
    }
}
