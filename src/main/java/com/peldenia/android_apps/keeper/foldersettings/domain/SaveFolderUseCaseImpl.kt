/*
 * Implements SaveFolderUseCase by sending each folder kind to a helper. User folders and folders
 * inside a shared folder go to an UpdateSubfolderHelper by folder uid. Shared folders go to
 * UpdateSharedFolderHelper as the whole edited value object. The constructor is internal, so code
 * outside the module gets instances from the companion newInstance, which builds both helpers from
 * EncrypterFactory.INSTANCE and the application context.
 */
package com.peldenia.android_apps.keeper.foldersettings.domain

import android.content.Context
import com.peldenia.android_apps.keeper.common.subfolders.UpdateSubfolderHelper
import com.peldenia.android_apps.keeper.common.subfolders.UpdateSubfolderHelperFactory
import com.peldenia.android_apps.keeper.common.subfolders.data.SharedFolderFolderVo
import com.peldenia.android_apps.keeper.common.subfolders.data.UserFolderVo
import com.peldenia.android_apps.keeper.common.subfolders.sync.folderupdate.FolderUpdateResult
import com.peldenia.android_apps.keeper.common.util.encryption.EncrypterFactory
import com.peldenia.android_apps.keeper.common.vos.SharedFolderVo
import com.peldenia.android_apps.keeper.foldersettings.presentation.FolderPermissionsState
import io.reactivex.Observable

class SaveFolderUseCaseImpl internal constructor(
    private val folderUpdateHelper: UpdateSubfolderHelper,
    private val updateSharedFolderHelper: UpdateSharedFolderHelper
) : SaveFolderUseCase {

    /**
     * Only the uid is read from the vo, and the vo itself is left unchanged; the helper receives
     * the new name and color directly.
     */
    override fun saveUserFolder(
        userFolderVo: UserFolderVo,
        name: String,
        color: String
    ): Observable<FolderUpdateResult> {
        return folderUpdateHelper.updateUserFolder(userFolderVo.folderUid, name, color)
    }

    override fun saveSharedFolder(
        sharedFolderVo: SharedFolderVo,
        name: String,
        color: String,
        defaultFolderPermissions: FolderPermissionsState
    ): Observable<FolderUpdateResult> {

        // The caller's vo is changed before the update runs, so it keeps the new values even if
        // the returned Observable later fails.
        sharedFolderVo.name = name
        sharedFolderVo.color = color
        // Each of the four permission flags is copied onto its matching default field of the vo.
        sharedFolderVo.isDefaultCanShare = defaultFolderPermissions.canShareRecord
        sharedFolderVo.isDefaultCanEdit = defaultFolderPermissions.canEditRecord
        sharedFolderVo.isDefaultManageRecords = defaultFolderPermissions.canManageRecords
        sharedFolderVo.isDefaultManageUsers = defaultFolderPermissions.canManageUsers

        // The whole changed vo is passed on here, unlike the two uid-based saves.
        return updateSharedFolderHelper.updateSharedFolder(sharedFolderVo)
    }

    override fun saveSharedFolderFolder(
        sharedFolderFolderVo: SharedFolderFolderVo,
        name: String,
        color: String
    ): Observable<FolderUpdateResult> {

        // Same path as saveUserFolder, but through the shared-folder-folder update, keyed by this
        // vo's folder uid.
        return folderUpdateHelper.updateSharedFolderFolder(sharedFolderFolderVo.folderUid, name, color)
    }

    companion object {
        /**
         * Both helpers are built from the same EncrypterFactory.INSTANCE and application context.
         */
        fun newInstance(
            applicationContext: Context
        ): SaveFolderUseCase {
            return SaveFolderUseCaseImpl(
                UpdateSubfolderHelperFactory.createRenameSubfolderHelper(
                    EncrypterFactory.INSTANCE,
                    applicationContext
                ),
                UpdateSharedFolderHelperFactory.createUpdateSharedFolderHelper(
                    EncrypterFactory.INSTANCE,
                    applicationContext
                )
            )
        }
    }
}
