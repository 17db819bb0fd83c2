/*
 * A suspend function object that links one record into the shared folder made by an earlier folder
 * creation, and returns the link result.
 */
package com.peldenia.android_apps.keeper

import com.peldenia.android_apps.keeper.common.vault.LinkRecordHelper
import com.peldenia.android_apps.keeper.vault.CreateFolderHelper

import kotlinx.coroutines.CoroutineScope

class LinkRecordResultLambda(
    private val viewModel: RecordDetailViewModel,
    private val recordUid: String,
    private val createFolderResult: CreateFolderHelper.CreateFolderResult
) : suspend (CoroutineScope) -> LinkRecordHelper.LinkRecordResult {
    override suspend fun invoke(scope: CoroutineScope): LinkRecordHelper.LinkRecordResult {
        // createFolderResult must be a Success, otherwise the cast throws ClassCastException
        // before any linking.
        return viewModel.linkRecordHelper.getLinkRecordsToSharedFolderObservable(
            listOf(recordUid),
            (createFolderResult as CreateFolderHelper.CreateFolderResult.Success).uid,
        ).blockingSingle()
    }
}
