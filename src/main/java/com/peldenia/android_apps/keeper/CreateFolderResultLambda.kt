/*
 * A suspend function object that creates a shared folder through the view model's folder helper
 * and returns the creation result to the calling coroutine.
 */
package com.peldenia.android_apps.keeper

import com.peldenia.android_apps.keeper.common.vos.SharedFolderVo
import com.peldenia.android_apps.keeper.vault.CreateFolderHelper

import kotlinx.coroutines.CoroutineScope

class CreateFolderResultLambda(
    private val viewModel: RecordDetailViewModel,
    private val sharedFolder: SharedFolderVo
) : suspend (CoroutineScope) -> CreateFolderHelper.CreateFolderResult {
    override suspend fun invoke(scope: CoroutineScope): CreateFolderHelper.CreateFolderResult {
        // blockingSingle blocks this thread until exactly one result arrives and rethrows any
        // error.
        return viewModel.createFolderHelper.createSharedFolder(sharedFolder).blockingSingle()
    }
}
