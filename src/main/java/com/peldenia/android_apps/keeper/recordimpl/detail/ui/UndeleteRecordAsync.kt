/*
 * Restores one deleted record by sending its uid and revision, as a one-element set, to the
 * model's undelete use case.
 */
package com.peldenia.android_apps.keeper.recordimpl.detail.ui

import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.common.versioning.deletedrecords.domain.UndeleteRecordsUseCase
import com.peldenia.android_apps.keeper.servicecallapi.undeleterecord.UndeleteRecordsApi

/**
 * recordUid must be non-null, because the !! throws a NullPointerException otherwise.
 */
suspend fun undeleteRecordAsync(model: RecordDetailViewModel, record: Record): UndeleteRecordsUseCase.UndeleteRecordsUseCaseResult =
    model.undeleteRecordsUseCase.undeleteRecords(
        setOf(UndeleteRecordsApi.RecordToUndelete(record.recordUid!!, record.revision))
    )
