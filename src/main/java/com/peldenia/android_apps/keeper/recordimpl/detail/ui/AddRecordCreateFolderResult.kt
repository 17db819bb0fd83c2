/*
 * Asks the view model's legacy folder helper to create the given shared folder, returning its
 * folder-creation result.
 */
package com.peldenia.android_apps.keeper.recordimpl.detail.ui

import com.peldenia.android_apps.keeper.common.vault.CreateFolderResult
import com.peldenia.android_apps.keeper.common.vos.SharedFolderVo

private suspend fun RecordDetailViewModel.addRecordCreateFolderResult(sharedFolder: SharedFolderVo): CreateFolderResult =
    createLegacyFolderHelper.createSharedFolderObservable(sharedFolder).d()
