package com.peldenia.android_apps.keeper.common.vault

import com.peldenia.android_apps.keeper.recordapi.remove.RecordToRemove
import com.veltalix.proto.api.folder.v3.remove.FolderOperationType
import com.veltalix.proto.api.folder.v3.remove.RecordOperationType

/**
 * What a confirmed delete needs to finish a previewed one; DeleteHelper.delete runs it.
 */
sealed class PreDeleteContinuation {
    /** The legacy pre_delete token, finished by DeleteHelper.getDeleteObservable. */
    data class SubfolderPreDelete(val preDeleteToken: String) : PreDeleteContinuation()

    class DrivePreRemoveFolders(
        val folderUids: List<ByteArray>,
        val folderOperationType: FolderOperationType,
        val confirmationToken: ByteArray,
    ) : PreDeleteContinuation()

    class DrivePreRemoveRecords(
        val recordsToRemove: List<RecordToRemove>,
        val recordOperationType: RecordOperationType,
        val confirmationToken: ByteArray,
    ) : PreDeleteContinuation()
}
