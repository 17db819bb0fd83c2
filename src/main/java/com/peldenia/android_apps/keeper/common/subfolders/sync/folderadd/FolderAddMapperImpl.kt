/*
 * Maps local folder objects to FolderAddSyncObject values, encrypting keys and data and encoding
 * them as base64. A user folder's key and a shared folder's key are encrypted with the inherited
 * encryptWithDataKey. A folder inside a shared folder has its key encrypted with that shared
 * folder's key instead. In every case the folder's data is serialized with toString and encrypted
 * with the folder's own key. The fourth mapping reuses the shared folder mapping and only sets a
 * parent.
 */
package com.peldenia.android_apps.keeper.common.subfolders.sync.folderadd

import com.peldenia.android_apps.keeper.common.subfolders.BaseSubfolderMapper
import com.peldenia.android_apps.keeper.common.subfolders.data.FolderType
import com.peldenia.android_apps.keeper.common.subfolders.data.SharedFolderFolderVo
import com.peldenia.android_apps.keeper.common.subfolders.data.UserFolderVo
import com.peldenia.android_apps.keeper.common.vos.SharedFolderVo
import com.peldenia.android_apps.keeper.encryption.AbstractEncrypterFactory
import com.peldenia.android_apps.keeper.encryption.EncrypterCreator
import com.peldenia.android_apps.keeper.utils.extensions.base64Encode

open class FolderAddMapperImpl(
    encrypter: AbstractEncrypterFactory,
    encrypterCreator: EncrypterCreator
) : BaseSubfolderMapper(encrypter, encrypterCreator), FolderAddProcessor.FolderAddMapper {

    /**
     * No name or permission flags are set here, so the command built from this object has no
     * "name" or permission keys.
     */
    override fun userFolderToFolderAddSyncObject(userFolderVo: UserFolderVo): FolderAddSyncObject =
        FolderAddSyncObject(
            folderUid = userFolderVo.folderUid,
            folderType = FolderType.UserFolder.folderTypeValue,
            folderKey = encryptWithDataKey(userFolderVo.userFolderKey).base64Encode(),
            parentUid = userFolderVo.parentUid,
            data = createEncrypterFromKey(userFolderVo.userFolderKey)
                .encryptString(userFolderVo.data.toString())
                .base64Encode()
        )

    /**
     * The folder key is encrypted as raw bytes with encrypt, not encryptString. It uses the parent
     * shared folder's key, so reading it requires that shared folder's key. sharedFolderUid
     * records which shared folder that is.
     */
    override fun sharedFolderFolderToFolderAddSyncObject(
        sharedFolderFolderVo: SharedFolderFolderVo,
        sharedFolderVo: SharedFolderVo
    ): FolderAddSyncObject =
        FolderAddSyncObject(
            folderUid = sharedFolderFolderVo.folderUid,
            folderType = FolderType.SharedFolderFolder.folderTypeValue,
            folderKey = createEncrypterFromKey(sharedFolderVo.key)
                .encrypt(sharedFolderFolderVo.sharedFolderFolderKey)
                .base64Encode(),
            parentUid = sharedFolderFolderVo.parentUid,
            sharedFolderUid = sharedFolderVo.uid,
            data = createEncrypterFromKey(sharedFolderFolderVo.sharedFolderFolderKey)
                .encryptString(sharedFolderFolderVo.data.toString())
                .base64Encode()
        )

    /**
     * One encrypter built from the shared folder key encrypts both the name and the data. The
     * folder key itself is encrypted with the data key. The shared folder's default permission
     * flags are copied into the four permission fields.
     */
    override fun sharedFolderToFolderAddSyncObject(sharedFolderVo: SharedFolderVo): FolderAddSyncObject =
        createEncrypterFromKey(sharedFolderVo.key).let {
            FolderAddSyncObject(
                folderUid = sharedFolderVo.uid,
                folderType = FolderType.SharedFolder.folderTypeValue,
                folderKey = encryptWithDataKey(
                    sharedFolderVo.key
                ).base64Encode(),
                name = it.encryptString(sharedFolderVo.name).base64Encode(),
                data = it.encryptString(sharedFolderVo.data.toString()).base64Encode(),
                manageUsers = sharedFolderVo.isDefaultManageUsers,
                manageRecords = sharedFolderVo.isDefaultManageRecords,
                canEdit = sharedFolderVo.isDefaultCanEdit,
                canShare = sharedFolderVo.isDefaultCanShare
            )
        }

    /**
     * copy keeps every field of the shared folder mapping and replaces only parentUid, so the
     * shared folder is added under the given user folder.
     */
    override fun userFolderSharedFolderToToFolderAddSyncObject(
        sharedFolderVo: SharedFolderVo,
        parentUid: String
    ): FolderAddSyncObject = sharedFolderToFolderAddSyncObject(sharedFolderVo).let {
        it.copy(parentUid = parentUid)
    }
}
