/*
 * Suspend block that asks the unlink use case to detach the model's record from one given folder.
 * It returns the use case result as is. The request takes the record uid first, then the folder
 * uid.
 */
package com.peldenia.android_apps.keeper.recordshareimpl

import com.peldenia.android_apps.keeper.recordapi.remove.UnlinkDriveRecordFromFolderUseCase
import kotlinx.coroutines.CoroutineScope

internal class UnlinkRecordFromFolderBlock(
    private val model: ShareRecordViewModel,
    private val folderUid: String
) :
    suspend (CoroutineScope) -> UnlinkDriveRecordFromFolderUseCase.UseCaseResult {
    override suspend fun invoke(scope: CoroutineScope): UnlinkDriveRecordFromFolderUseCase.UseCaseResult =
        model.unlinkDriveRecordFromFolderUseCase.unlinkRecord(
            UnlinkDriveRecordFromFolderUseCase.Request(
                model.recordUid, folderUid
            )
        )
}
