package com.peldenia.android_apps.keeper.common.subfolders

import com.peldenia.android_apps.keeper.common.subfolders.data.FolderType
import com.peldenia.android_apps.keeper.common.subfolders.data.SharedFolderFolderVo
import com.peldenia.android_apps.keeper.common.subfolders.data.UserFolderVo
import com.peldenia.android_apps.keeper.common.util.Uid
import com.peldenia.android_apps.keeper.common.util.encryption.EncryptionUtil
import org.json.JSONObject

/**
 * The SubfolderCreator class contains a collection of methods that can be used to create subfolder
 * data containers.
 */
class SubfolderCreator() {

    /**
     * Create a User Folder
     * @param folderName The name of the new folder
     * @param parentUid The folder Parent Uid
     * @return The [UserFolderVo] with the User Folder data.
     */
    fun createUserFolder(folderName: String, parentUid: String?): UserFolderVo {
        // The new folder's data holds only its name, and no color is set.
        val productData = SubfolderDataHelper(JSONObject()).setFolderName(folderName)

        // Each call makes a new uid and a new key. New folders always start with the OwnerKey
        // type, and parentUid is passed through unchanged, null included.
        return UserFolderVo(
            createFolderUid(),
            parentUid,
            createFolderKey(),
            SubfolderKeyType.OwnerKey,
            0L,
            FolderType.UserFolder.folderTypeValue,
            productData.toJson()
        )
    }

    /**
     * Create a folder inside a Shared Folder.
     * @param sharedFolderUid The Uid of the parent shared folder
     * @param parentUid The folder Parent Uid
     * @param folderName The name of the new sub-folder
     * @return The [SharedFolderFolderVo] with the Shared Folder data.
     */
    fun createSharedFolderFolder(
        sharedFolderUid: String,
        parentUid: String?,
        folderName: String
    ): SharedFolderFolderVo {

        val productData = SubfolderDataHelper(JSONObject()).setFolderName(folderName)
        val uid: String = createFolderUid()

        // The shared folder uid comes before the new folder uid. Both are Strings, so swapping
        // them still compiles.
        return SharedFolderFolderVo(
            sharedFolderUid,
            uid,
            parentUid,
            createFolderKey(),
            SubfolderKeyType.OwnerKey,
            0L,
            FolderType.SharedFolderFolder.folderTypeValue,
            productData.toJson()
        )
    }

    /**
     * Generate a new folder UID
     * @return The new folder UID.
     */
    private fun createFolderUid(): String {
        // A new Uid on every call, so two folders never share an id from this class.
        return Uid().toString()
    }

    /**
     * Generate a new secure key.
     * @return the new key.
     */
    private fun createFolderKey(): ByteArray {
        // Every folder gets its own freshly generated key rather than a shared one.
        return EncryptionUtil.generateKey()
    }
}
