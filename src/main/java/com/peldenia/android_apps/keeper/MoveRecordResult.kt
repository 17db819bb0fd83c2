/*
 * A suspend function object that moves a single object into the folder named by toUid and toType,
 * using the view model's move helper, and returns the move result.
 */
package com.peldenia.android_apps.keeper

import com.peldenia.android_apps.keeper.common.subfolders.data.FolderType
import com.peldenia.android_apps.keeper.common.subfolders.sync.move.MoveRequestBuilder
import com.peldenia.android_apps.keeper.vault.MoveHelper

import kotlinx.coroutines.CoroutineScope

class MoveRecordResult(
    private val viewModel: RecordDetailViewModel,
    private val objectToMove: MoveRequestBuilder.ObjectToMove,
    private val toUid: String,
    private val toType: FolderType
) : suspend (CoroutineScope) -> MoveHelper.MoveResult {
    override suspend fun invoke(scope: CoroutineScope): MoveHelper.MoveResult {
        // blockingFirst blocks until the first emission and ignores any later ones.
        return viewModel.moveHelper.getMoveObservable(listOf(objectToMove), toUid, toType).blockingFirst()
    }
}
