/*
 * A suspend function object that looks up one record by uid through the view model's record DAO
 * facade and returns the nullable Record it gets.
 */
package com.peldenia.android_apps.keeper

import com.peldenia.android_apps.keeper.common.record.Record

import kotlinx.coroutines.CoroutineScope

class LoadRecordByUid(
    private val viewModel: RecordDetailViewModel,
    private val recordUid: String
) : suspend (CoroutineScope) -> Record? {
    override suspend fun invoke(scope: CoroutineScope): Record? {
        return viewModel.recordDaoFacade.getRecordByUid(recordUid)
    }
}
