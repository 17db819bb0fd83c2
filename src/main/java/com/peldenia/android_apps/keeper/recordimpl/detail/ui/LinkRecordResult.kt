package com.peldenia.android_apps.keeper.recordimpl.detail.ui

import com.peldenia.android_apps.keeper.common.vault.LinkRecordHelper
import com.peldenia.android_apps.keeper.vaultapi.VaultFolderType

// Links the current record to the given folder through linkRecordHelper and returns its result.
internal suspend fun RecordDetailViewModel.linkRecordResult(
    recordUid: String,
    folderType: VaultFolderType,
): LinkRecordHelper.LinkRecordResult {
    // The helper takes a list, so the current record is wrapped as a single-element list;
    // recordUid is a separate argument.
    return linkRecordHelper.linkRecords(
        listOf(record.recordUid),
        recordUid,
        folderType,
    )
}
