/*
 * Declares one save operation for each folder kind: a user folder, a shared folder and a folder
 * inside a shared folder. Each takes the edited name and color and returns an Observable of
 * FolderUpdateResult.
 */
package com.peldenia.android_apps.keeper.foldersettings.domain

import com.peldenia.android_apps.keeper.common.subfolders.data.SharedFolderFolderVo
import com.peldenia.android_apps.keeper.common.subfolders.data.UserFolderVo
import com.peldenia.android_apps.keeper.common.subfolders.sync.folderupdate.FolderUpdateResult
import com.peldenia.android_apps.keeper.common.vos.SharedFolderVo
import com.peldenia.android_apps.keeper.foldersettings.presentation.FolderPermissionsState
import io.reactivex.Observable

interface SaveFolderUseCase {

    fun saveUserFolder(
        userFolderVo: UserFolderVo,
        name: String,
        color: String
    ): Observable<FolderUpdateResult>

    /**
     * Only this variant takes default permissions, because these default flags are set only on a
     * shared folder's value object.
     */
    fun saveSharedFolder(
        sharedFolderVo: SharedFolderVo,
        name: String,
        color: String,
        defaultFolderPermissions: FolderPermissionsState
    ): Observable<FolderUpdateResult>

    fun saveSharedFolderFolder(
        sharedFolderFolderVo: SharedFolderFolderVo,
        name: String,
        color: String
    ): Observable<FolderUpdateResult>
}
