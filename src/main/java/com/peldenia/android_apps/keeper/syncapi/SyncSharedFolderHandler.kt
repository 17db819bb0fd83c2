/*
 * Callbacks for shared folders and their records, users and teams. Every list is untyped and
 * nullable, and the folder update and synced calls also receive the down-sync response.
 */
package com.peldenia.android_apps.keeper.syncapi

import com.veltalix.proto.Vault
import java.util.concurrent.atomic.AtomicBoolean

interface SyncSharedFolderHandler {
    fun onSharedFoldersUpdated(
        sharedFolders: List<*>?,
        response: Vault.SyncDownResponse?,
        canceled: AtomicBoolean?
    )

    fun onSharedFoldersRemoved(uids: List<String?>?, canceled: AtomicBoolean?)
    /**
     * The record, user and team callbacks below take no cancel flag, unlike the shared-folder and
     * user-folder-link calls around them.
     */
    fun onSharedFolderRecordsRemoved(sfRecords: List<*>?)
    fun onSharedFolderUsersRemoved(users: List<*>?)
    /**
     * Takes two lists, teams and allTeams, but no sync type.
     */
    fun onTeamsUpdated(teams: List<*>?, allTeams: List<*>?)
    fun onSharedFolderTeamsRemoved(sfTeams: List<*>?)
    fun onUsersUpdated(users: List<*>?)
    fun onUserFolderSharedFoldersUpdated(userFolderSharedFolders: List<*>?, syncType: SyncType?, canceled: AtomicBoolean?)
    fun onUserFolderSharedFoldersRemoved(userFolderSharedFoldersRemoved: List<*>?, canceled: AtomicBoolean?)
    /**
     * Gets the same response type as onSharedFoldersUpdated, along with a nullable cancel flag.
     */
    fun onSharedFoldersSynced(response: Vault.SyncDownResponse?, canceled: AtomicBoolean?)
}
