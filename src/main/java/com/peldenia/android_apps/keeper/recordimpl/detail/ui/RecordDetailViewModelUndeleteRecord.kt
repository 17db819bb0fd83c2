/*
 * Undeletes one record by building a request from its uid and revision and passing it to the
 * undelete use case.
 */
package com.peldenia.android_apps.keeper.recordimpl.detail.ui

import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.common.versioning.deletedrecords.domain.UndeleteRecordsUseCase
import com.peldenia.android_apps.keeper.servicecallapi.undeleterecord.UndeleteRecordsApi

internal suspend fun RecordDetailViewModel.undeleteRecord(record: Record): UndeleteRecordsUseCase.UndeleteRecordsUseCaseResult {
    // The !! on recordUid throws if the record has no uid, and the revision goes along with the
    // uid in the request.
    val recordToUndelete = UndeleteRecordsApi.RecordToUndelete(
        recordUid = record.recordUid!!,
        revision = record.revision
    )

    // A one-element set is passed, so the request covers only this record.
    return undeleteRecordsUseCase.undeleteRecords(setOf(recordToUndelete))
}
