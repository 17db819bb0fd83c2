/*
 * Suspend block that runs an internet sync through the model's sync context and ignores the passed
 * scope.
 */
package com.peldenia.android_apps.keeper.recordshareimpl

import kotlinx.coroutines.CoroutineScope

internal class SyncAfterFolderRemovalBlock(private val model: ShareRecordViewModel) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        model.syncContext.runInternetSync()
    }
}
