package com.peldenia.android_apps.keeper.syncapi

import com.veltalix.proto.Vault
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Interface for sync down handling of Subfolders.
 */
interface SubfolderSyncDownHandler {

    /**
     * Removes the Subfolders (User/Shared) folders that are part of the sync data.
     * @param userFoldersRemoved - List of removed user folders.
     */
    fun onUserFoldersRemoved(userFoldersRemoved: List<Vault.UserFolderRemove>, canceled: AtomicBoolean?)

    /**
     * Removes the user folder shared folders that are part of the sync data.
     * @param userFolderSharedFoldersRemoved - The removed user folder shared folder data.
     * @param canceled - Boolean determining if the sync down has been canceled.
     */
    fun onUserFolderSharedFoldersRemoved(
        userFolderSharedFoldersRemoved: List<Vault.UserFolderSharedFolderRemove>,
        canceled: AtomicBoolean?
    )

    /**
     * Updates the SubFolder (User Shared Folder) that are part of the sync data.
     * @param userFolderSharedFolders - List of updated UserFolderSharedFolders.
     * @param syncType - Database operation for inserting or updating records.
     * @param canceled - Indicates that the Job or request that started the running task is cancelled.
     */
    fun onUserFolderSharedFoldersUpdated(
        userFolderSharedFolders: List<Vault.UserFolderSharedFolder>,
        syncType: SyncType,
        canceled: AtomicBoolean?
    )

    /**
     * Updates Shared Folder Folders.
     * @param sharedFolderFolders - The list of the shared folder folders.
     * @param sharedFolderKeys - The shared folder keys that were used for encrypting the folder data.
     * @param syncType - The type of sync operation that is performed.
     * @param canceled- The flag that controls the state of the operation cancelled.
     */
    fun onSharedFolderFoldersUpdated(
        sharedFolderFolders: List<Vault.SharedFolderFolder>,
        sharedFolderKeys: Map<String, ByteArray>,
        syncType: SyncType,
        canceled: AtomicBoolean?
    )

    /**
     * Removes Shared Folder Folders that are removed during sync.
     * @param sharedFolderFolderRemoved - List of the removed shared folder folders.
     * @param canceled - The flag the controls the cancelled state of the operation.
     */
    fun onSharedFolderFoldersRemoved(
        sharedFolderFolderRemoved: List<Vault.SharedFolderFolderRemove>,
        canceled: AtomicBoolean?
    )

    /**
     * Updates the User Folders that are part of the sync data.
     * @param userFolders - List of user folders that are part of sync data.
     * @param syncType - The type of sync operation that is performed.
     * @param canceled - The flag that controls the cancelled state of the operation.
     */
    fun onUserFoldersUpdated(userFolders: List<Vault.UserFolder>, syncType: SyncType, canceled: AtomicBoolean?)

    /**
     * Removes the Shared Folders that are part of the sync data.
     * @param removedSharedFolders - List of removed shared folder.
     * @param canceled - Indicates that the task or request that stats the run of the current task is cancelled.
     */
    fun onSharedFoldersRemoved(removedSharedFolders: List<Vault.UserSharedFolderRemove>, canceled: AtomicBoolean?)
}
