/*
 * Looks up the shared folder for a record and returns its uid, which may be null.
 */
package com.peldenia.android_apps.keeper.recordimpl.detail.ui

internal suspend fun RecordDetailViewModel.getSharedFolderUid(recordUid: String): String? {
    return sharedFolderService.getSharedFolder(recordUid).uid
}
