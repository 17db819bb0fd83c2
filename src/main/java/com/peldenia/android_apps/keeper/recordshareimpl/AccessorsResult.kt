package com.peldenia.android_apps.keeper.recordshareimpl

import com.peldenia.android_apps.keeper.common.drive.GetRecordAccessUseCase

/**
 * Fetches who currently has access to the record.
 */
private suspend fun ShareRecordViewModel.accessorsResult(): GetRecordAccessUseCase.UseCaseResult =
    recordAccessUseCase.fetchRecordAccess(recordUid)
