/*
 * Builds a deletion plan for one record in one folder, passing the folder's uid and type from
 * folderParams to deleteHelper.
 */
package com.peldenia.android_apps.keeper.recordimpl.detail.ui

import com.peldenia.android_apps.keeper.common.vault.DeletePreparation
import com.peldenia.android_apps.keeper.common.vault.DeleteTarget
import com.peldenia.android_apps.keeper.vaultapi.FolderParams

internal suspend fun RecordDetailViewModel.prepareRecordInFolderDelete(
    recordUid: String,
    folderParams: FolderParams
): DeletePreparation = deleteHelper.prepareDelete(
    DeleteTarget.RecordInFolder(recordUid, folderParams.uid, folderParams.folderType, record.isTypedRecord())
)
