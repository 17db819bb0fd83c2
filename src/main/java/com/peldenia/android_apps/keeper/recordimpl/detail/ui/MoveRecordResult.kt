package com.peldenia.android_apps.keeper.recordimpl.detail.ui

import com.peldenia.android_apps.keeper.common.vault.MoveHelper
import com.peldenia.android_apps.keeper.vaultapi.FolderParams

// Moves the current record from the source folder to the destination folder through moveHelper
// and returns its result.
internal fun RecordDetailViewModel.moveRecordResult(
    sourceFolderParams: FolderParams,
    destinationFolderParams: FolderParams,
): MoveHelper.MoveResult {
    // Only the current record is moved, as a single-element list; each folder is passed as its uid
    // plus folderType.
    return moveHelper.moveRecords(
        listOf(record.recordUid),
        sourceFolderParams.uid,
        sourceFolderParams.folderType,
        destinationFolderParams.uid,
        destinationFolderParams.folderType,
    )
}
