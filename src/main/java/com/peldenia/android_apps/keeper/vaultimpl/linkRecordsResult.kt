/*
 * Links the given records into the folder identified by uid and folder type through the view
 * model's link helper, and returns that helper's link result.
 */
package com.peldenia.android_apps.keeper.vaultimpl

import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.common.vault.LinkRecordHelper
import com.peldenia.android_apps.keeper.vaultapi.VaultFolderType

suspend fun linkRecordsResult(viewModel: VaultViewModel, filteredSelectedUserRecords: List<Record>, uid: String, selectedFolderType: VaultFolderType): LinkRecordHelper.LinkRecordResult {
    return viewModel.linkRecordHelper.linkRecords(filteredSelectedUserRecords, uid, selectedFolderType).e()
}
