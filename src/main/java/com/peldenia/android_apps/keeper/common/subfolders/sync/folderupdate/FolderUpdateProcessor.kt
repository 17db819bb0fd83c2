/*
 * Contract for pushing one changed folder of each kind, whether a shared folder, a folder inside a
 * shared folder or a user folder. Each method returns an Observable that emits a
 * FolderUpdateResult.
 */
package com.peldenia.android_apps.keeper.common.subfolders.sync.folderupdate

import com.peldenia.android_apps.keeper.common.subfolders.data.SharedFolderFolderVo
import com.peldenia.android_apps.keeper.common.subfolders.data.UserFolderVo
import com.peldenia.android_apps.keeper.common.vos.SharedFolderVo
import io.reactivex.Observable

interface FolderUpdateProcessor {
    fun updateSharedFolder(sharedFolderVo: SharedFolderVo): Observable<FolderUpdateResult>

    fun updateSharedFolderFolder(sharedFolderFolder: SharedFolderFolderVo): Observable<FolderUpdateResult>

    fun updateUserFolder(userFolder: UserFolderVo): Observable<FolderUpdateResult>
}
