/*
 * Turns local folder value objects into FolderUpdateSyncObjects for upload. Each of the three
 * mappings builds an encrypter from that folder's own key (see BaseSubfolderMapper). It encrypts
 * the folder's data JSON, as text, with that encrypter and base64-encodes the result. The
 * positional constructor arguments decide which optional fields are filled in. They are all null
 * for a user folder, only sharedFolderUid is set for a folder inside a shared folder, and the name
 * and default permissions are also set for a shared folder. Fields left null are later left out of
 * the JSON command.
 */
package com.peldenia.android_apps.keeper.common.subfolders.sync.folderupdate

import com.peldenia.android_apps.keeper.common.subfolders.BaseSubfolderMapper
import com.peldenia.android_apps.keeper.common.subfolders.SubfolderDataHelper
import com.peldenia.android_apps.keeper.common.subfolders.data.FolderType
import com.peldenia.android_apps.keeper.common.subfolders.data.SharedFolderFolderVo
import com.peldenia.android_apps.keeper.common.subfolders.data.UserFolderVo
import com.peldenia.android_apps.keeper.common.vos.SharedFolderVo
import com.peldenia.android_apps.keeper.encryption.AbstractEncrypterFactory
import com.peldenia.android_apps.keeper.encryption.EncrypterCreator

class FolderUpdateMapperImpl(
    encrypter: AbstractEncrypterFactory,
    encrypterCreator: EncrypterCreator
) : BaseSubfolderMapper(encrypter, encrypterCreator),
    FolderUpdateProcessorImpl.FolderUpdateMapper {
    
    override fun userFolderVoToFolderUpdateSyncObject(
        userFolderVo: UserFolderVo
    ): FolderUpdateSyncObject {
        val folderKeyEncrypter = createEncrypterFromKey(userFolderVo.userFolderKey)
        val dataEncrypted = folderKeyEncrypter.encryptString(userFolderVo.data.toString())
        val dataBase64 = base64Encode(dataEncrypted)
        // In positional order, only folderUid, folderType (arguments 1 and 2) and data (argument
        // 7) are set, so the command carries just folder_uid, folder_type and data.
        return FolderUpdateSyncObject(
            userFolderVo.folderUid,
            FolderType.UserFolder.folderTypeValue,
            null,
            null,
            null,
            null,
            dataBase64,
            null,
            null,
            null,
            null
        )
    }

    override fun sharedFolderFolderVoToFolderUpdateSyncObject(
        sharedFolderFolder: SharedFolderFolderVo
    ): FolderUpdateSyncObject {
        val folderKeyEncrypter =
            createEncrypterFromKey(sharedFolderFolder.sharedFolderFolderKey)
        val dataEncrypted = folderKeyEncrypter.encryptString(sharedFolderFolder.data.toString())
        val dataBase64 = base64Encode(dataEncrypted)
        // The fourth argument is the uid of the shared folder that contains this folder, which
        // becomes shared_folder_uid in the command.
        return FolderUpdateSyncObject(
            sharedFolderFolder.folderUid,
            FolderType.SharedFolderFolder.folderTypeValue,
            null,
            sharedFolderFolder.sharedFolderUid,
            null,
            null,
            dataBase64,
            null,
            null,
            null,
            null
        )
    }

    override fun sharedFolderToToFolderUpdateSyncObject(
        sharedFolderVo: SharedFolderVo
    ): FolderUpdateSyncObject {
        val folderKeyEncrypter = createEncrypterFromKey(sharedFolderVo.key)
        val dataEncrypted = folderKeyEncrypter.encryptString(sharedFolderVo.data.toString())
        val dataBase64 = base64Encode(dataEncrypted)
        // The folder name is encrypted with the same folder-key encrypter as the data. It comes
        // from SubfolderDataHelper reading the same data object.
        val nameEncrypted =
            folderKeyEncrypter.encryptString(SubfolderDataHelper(sharedFolderVo.data).getFolderName())
        val nameBase64 = base64Encode(nameEncrypted)
        // The shared folder's uid fills both folderUid and sharedFolderUid. The four permission
        // flags are its defaults and fill arguments 8 to 11.
        return FolderUpdateSyncObject(
            sharedFolderVo.uid,
            FolderType.SharedFolder.folderTypeValue,
            null,
            sharedFolderVo.uid,
            null,
            nameBase64,
            dataBase64,
            sharedFolderVo.isDefaultManageUsers,
            sharedFolderVo.isDefaultManageRecords,
            sharedFolderVo.isDefaultCanEdit,
            sharedFolderVo.isDefaultCanShare,
        )
    }
}
