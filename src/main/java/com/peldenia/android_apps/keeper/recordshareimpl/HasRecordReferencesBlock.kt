/*
 * Suspend block asking the drive folder repository whether it holds the model's record; the passed
 * scope goes unused.
 */
package com.peldenia.android_apps.keeper.recordshareimpl

import kotlinx.coroutines.CoroutineScope

internal class HasRecordReferencesBlock(private val model: ShareRecordViewModel) :
    suspend (CoroutineScope) -> Boolean {
    override suspend fun invoke(scope: CoroutineScope): Boolean =
        model.driveFolderRecordRepository.hasRecord(model.recordUid)
}
