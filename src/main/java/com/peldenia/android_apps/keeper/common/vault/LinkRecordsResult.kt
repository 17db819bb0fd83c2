/*
 * Links the given records using recordInfoUid and folderType, passing every argument straight to
 * the link record helper and returning its LinkRecordResult.
 */
package com.peldenia.android_apps.keeper.common.vault

import com.peldenia.android_apps.keeper.common.vault.LinkRecordHelper
import com.peldenia.android_apps.keeper.vaultapi.VaultFolderType

internal suspend fun VaultViewModel.linkRecordsResult(
    recordUids: List<String>,
    recordInfoUid: String,
    folderType: VaultFolderType
): LinkRecordHelper.LinkRecordResult {
    return linkRecordHelper.linkRecords(recordUids, recordInfoUid, folderType)
}
