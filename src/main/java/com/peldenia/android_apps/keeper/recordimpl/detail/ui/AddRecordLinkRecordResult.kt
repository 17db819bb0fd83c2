/*
 * Links a folder to the uid of a newly created folder.
 */
package com.peldenia.android_apps.keeper.recordimpl.detail.ui

import com.peldenia.android_apps.keeper.common.vault.CreateFolderResult

/**
 * Expects a Success result; any other CreateFolderResult subtype makes the cast throw instead of
 * linking.
 */
private suspend fun RecordDetailViewModel.addRecordLinkRecordResult(
    folderUid: String,
    createFolderResult: CreateFolderResult
) = linkRecordHelper.linkRecords(listOf(folderUid), (createFolderResult as CreateFolderResult.Success).uid)
