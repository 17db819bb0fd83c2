/*
 * Links the view model's current record into the folder with the given uid and folder type.
 */
package com.peldenia.android_apps.keeper.recordimpl.detail.ui

import com.peldenia.android_apps.keeper.vaultapi.VaultFolderType

internal class LinkResultCoroutine(
    private val model: RecordDetailViewModel,
    private val uid: String,
    private val type: VaultFolderType
) {
    /**
     * The record uid is sent as a one-item list, and d() is applied to the helper's result.
     */
    suspend operator fun invoke() = model.linkRecordHelper.linkRecords(
        uidList = listOf(model.record.uid),
        folderUid = uid,
        vaultFolderType = type
    ).d()
}
