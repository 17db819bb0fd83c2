package com.peldenia.android_apps.keeper.vaultapi

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class FolderParams(
    val folderType: VaultFolderType,
    open val uid: String?
) : Parcelable {

    /**
     * Parameters for a drive folder inside the vault.
     *
     * @property uid The unique identifier of the drive folder.
     * @property shared Whether this drive folder is shared.
     */
    @Parcelize
    data class DriveFolderParams(override val uid: String, val shared: Boolean) : FolderParams(folderType = VaultFolderType.DriveFolder, uid = uid)

    /**
     * Parameters for the root folder of the vault (no UID).
     */
    @Parcelize
    data object RootFolderParams : FolderParams(folderType = VaultFolderType.RootFolder, uid = null)

    /**
     * Parameters for a folder within a shared folder inside the vault.
     *
     * @property uid The unique identifier of the folder.
     * @property sharedFolderUid The UID of the parent shared folder.
     */
    @Parcelize
    data class SharedFolderFolderParams(override val uid: String, val sharedFolderUid: String) : FolderParams(folderType = VaultFolderType.SharedFolderFolder, uid = uid)

    /**
     * Parameters for a shared folder inside the vault.
     *
     * @property uid The unique identifier of the shared folder.
     */
    @Parcelize
    data class SharedFolderParams(override val uid: String) : FolderParams(folderType = VaultFolderType.SharedFolder, uid = uid)

    /**
     * Parameters for a user folder inside the vault.
     *
     * @property uid The unique identifier of the user folder.
     */
    @Parcelize
    data class UserFolderParams(override val uid: String) : FolderParams(folderType = VaultFolderType.UserFolder, uid = uid)

}
