/*
 * Moves the view model's current record from a source folder to a destination folder through the
 * move helper and returns the move result.
 */
package com.peldenia.android_apps.keeper.recordimpl.detail.ui

import com.peldenia.android_apps.keeper.common.vault.MoveHelper
import com.peldenia.android_apps.keeper.vaultapi.VaultFolderType

internal suspend fun RecordDetailViewModel.moveRecord(
    srcFolderUid: String,
    srcFolderType: VaultFolderType,
    dstFolderUid: String,
    dstFolderType: VaultFolderType
): MoveHelper.MoveResult {
    // Only the current record is moved, wrapped in a one-item list.
    return moveHelper.moveRecords(
        listOf(record.recordUid), srcFolderUid, srcFolderType, dstFolderUid, dstFolderType
    ).execute()
}
