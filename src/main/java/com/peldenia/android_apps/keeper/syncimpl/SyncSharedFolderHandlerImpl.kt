package com.peldenia.android_apps.keeper.syncimpl

import com.peldenia.android_apps.keeper.common.database.SharedFolderDAO
import com.peldenia.android_apps.keeper.common.database.TeamDAO
import com.peldenia.android_apps.keeper.common.sharing.folders.SharedFolderService
import com.peldenia.android_apps.keeper.common.vos.SharedFolderRecordVo
import com.peldenia.android_apps.keeper.common.vos.SharedFolderTeamVo
import com.peldenia.android_apps.keeper.common.vos.SharedFolderUserVo
import com.peldenia.android_apps.keeper.encryption.ErrorLogger
import com.peldenia.android_apps.keeper.syncapi.SubfolderSyncDownHandler
import com.peldenia.android_apps.keeper.syncapi.SyncHandlerObject
import com.peldenia.android_apps.keeper.syncapi.SyncSharedFolderHandler
import com.peldenia.android_apps.keeper.syncapi.SyncType
import com.peldenia.android_apps.keeper.utils.extensions.toEncodedString
import com.google.protobuf.ByteString
import com.veltalix.proto.Vault
import io.reactivex.Single
import org.json.JSONException
import java.util.HashSet
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Applies sync-down shared folder data to local storage. Every entry point returns early on empty
 * input, so an empty list never touches the DAO or the service.
 */
class SyncSharedFolderHandlerImpl(
    private val sfDao: SharedFolderDAO,
    private val teamDao: TeamDAO,
    private val sfDownloadHandler: SharedFolderDownloadHandler,
    private val subfolderSyncDownHandler: SubfolderSyncDownHandler,
    private val sharedFolderService: SharedFolderService,
    private val syncRecordVersionInfoParser: SyncRecordVersionInfoParser,
    private val syncHandlerUtils: SyncHandlerUtils,
    private val currentUserEmail: String
) : SyncSharedFolderHandler {

    override fun downloadSharedFolderRecords(syncDownResponse: Vault.SyncDownResponse, cancelSync: AtomicBoolean) {
        // With no shared folder records, the record version info is never parsed.
        if (syncDownResponse.sharedFolderRecordsList.isEmpty()) return

        val recordVersionInfo = syncRecordVersionInfoParser.parse(syncDownResponse)
        sfDownloadHandler.processSharedFolderRecords(syncDownResponse.sharedFolderRecordsList, recordVersionInfo, cancelSync)
    }

    override fun downloadSharedFolderUsers(sharedFolderUsers: List<Vault.SharedFolderUser>) {
        if (sharedFolderUsers.isEmpty()) return
        sfDownloadHandler.processSharedFolderUsers(sharedFolderUsers)
    }

    override fun saveSharedFolderUsers(sharedFolderUsers: List<Vault.SharedFolderUser>) {
        if (sharedFolderUsers.isNotEmpty()) {
            sharedFolderUsers.forEach { sharedFolderUser ->
                SharedFolderUserVo.builder().let { builder ->
                    builder.username(sharedFolderUser.username)
                        .sharedFolderUid(sharedFolderUser.sharedFolderUid.toEncodedString())
                        .build()
                }.also { sfUserVo ->
                    sfDao.saveSharedFolderUser(sfUserVo, true)
                    // Each row is saved once under each flag value. Readers that pass either value
                    // then find it, so neither call can be dropped.
                    sfDao.saveSharedFolderUser(sfUserVo, false)
                }
            }
        }
    }

    override fun downloadTeams(update: List<Vault.Team>, removed: List<Vault.Team>) {
        // When the update list is empty, nothing is passed on, so removed teams are not processed
        // here by themselves.
        if (update.isEmpty()) return
        sfDownloadHandler.processTeams(update, removed)
    }

    override fun saveSharedFolderTeams(sharedFolderTeams: List<Vault.SharedFolderTeam>) {
        if (sharedFolderTeams.isNotEmpty()) {
            // The user's team uids are read once, before the loop. The loop writes only shared
            // folder team links, so this snapshot stays current.
            val currentTeamUids = teamDao.getTeamUids()
            for (sharedFolderTeam in sharedFolderTeams) {
                val sharedFolderUid = sharedFolderTeam.sharedFolderUid.toEncodedString()
                SharedFolderTeamVo.builder()
                    .teamUid(sharedFolderTeam.teamUid.toEncodedString())
                    .sharedFolderUid(sharedFolderUid)
                    .build()
                    .also { sharedFolderTeamVo ->
                        sfDao.upsertSharedFolderTeam(sharedFolderTeamVo, true)
                        // The membership check below reads the links with false, so the false
                        // write must come before it.
                        sfDao.upsertSharedFolderTeam(sharedFolderTeamVo, false)
                    }
                //remove if the user doesn't belong to any of its Teams and isn't a user of the shared folder
                sfDao.getSharedFolderTeams(sharedFolderUid, false).let { sharedFolderTeamList ->
                    if (sharedFolderTeamList.isEmpty()
                        || sharedFolderTeamList.none {
                            // A folder is kept when at least one linked team is a team the user is
                            // in.
                            currentTeamUids.contains(it.teamUid)
                        }
                    ) {
                        // With no such team, direct membership as a user still keeps the folder.
                        // It is removed only when both are missing.
                        if (sfDao.getSharedFolderUser(sharedFolderUid, currentUserEmail) == null)
                            sharedFolderService.removeSharedFolder(sharedFolderUid)
                    }
                }
            }
        }
    }

    override fun syncSharedFolders(
        sharedFolders: List<Vault.SharedFolder>,
        syncDownResponse: Vault.SyncDownResponse,
        cancelSync: AtomicBoolean
    ) {
        if (sharedFolders.isEmpty()) return

        // Failed folders give "" and are filtered out. The set therefore holds only uids loaded
        // without error from this response.
        val vaultSharedFolderSet: Single<HashSet<String>> = syncHandlerUtils.observeUntilCanceled(sharedFolders, cancelSync)
            .map(::processSharedFolder)
            .filter { it.isNotBlank() }
            .reduce(HashSet<String>()) { set, uid ->
                set.add(uid)
                // A seeded reduce always emits, so when nothing passes the filter the result is an
                // empty set.
                set
            }

        // This blocks the calling thread until every folder is processed or the sync is cancelled.
        vaultSharedFolderSet.blockingGet().let { syncedVaultSharedFolderSet ->
            if (SyncHandlerObject.syncInProgress) {
                // During a sync, every stored folder absent from this response and not local-only
                // is removed, its data first and then its row. The cancel flag is checked again,
                // so a pass cut short above deletes nothing unless the flag is cleared in between.
                io.reactivex.Observable.fromIterable(sfDao.getSharedFolderUids())
                    .takeWhile { !cancelSync.get() }
                    .filter { sharedFolderUid -> !syncedVaultSharedFolderSet.contains(sharedFolderUid) }
                    .map { sharedFolderUid -> sfDao.getSharedFolder(sharedFolderUid) }
                    .filter { sharedFolderVo -> !sharedFolderVo.isLocalOnly }
                    .map { sharedFolderVo -> sharedFolderVo.uid }
                    .doOnNext { sfUid -> sfDao.removeSharedFolderData(sfUid) }
                    .subscribe { sfUid -> sfDao.deleteSharedFolder(sfUid) }
            }
        }
    }

    override fun saveSharedFolderRecords(sharedFolderRecords: List<Vault.SharedFolderRecord>) {
        if (sharedFolderRecords.isEmpty()) return
        sharedFolderRecords.forEach {
            val sharedFolderRecordVo = SharedFolderRecordVo(
                it.sharedFolderUid.toEncodedString(),
                it.recordUid.toEncodedString()
            )
            sfDao.saveSharedFolderRecord(sharedFolderRecordVo, true)
            // Saved under both flag values, as with shared folder users.
            sfDao.saveSharedFolderRecord(sharedFolderRecordVo, false)
        }
    }

    override fun removeSharedFolders(sharedFolderRemoved: List<ByteString>, cancelSync: AtomicBoolean) {
        if (sharedFolderRemoved.isEmpty()) return

        //remove shared folders from sharedFolderService
        io.reactivex.Observable.fromIterable(sharedFolderRemoved)
            .takeWhile { !cancelSync.get() }
            .subscribe { uid ->
                sharedFolderService.removeSharedFolder(uid.toEncodedString())
            }
        if (sharedFolderRemoved.isNotEmpty())
            // The whole list is passed on even if cancelling stopped the loop above. The handler
            // gets the same flag to check itself.
            subfolderSyncDownHandler.deleteSharedFolders(sharedFolderRemoved, cancelSync)
    }

    override fun removeUserFolderSharedFolders(
        userFolderSharedFoldersRemoved: List<String>,
        cancelSync: AtomicBoolean
    ) {
        if (userFolderSharedFoldersRemoved.isNotEmpty()) {
            subfolderSyncDownHandler.deleteUserFolderSharedFolders(userFolderSharedFoldersRemoved, cancelSync)
        }
    }

    override fun syncUserFolderSharedFolders(
        userFolderSharedFolders: List<String>,
        syncType: SyncType,
        cancelSync: AtomicBoolean
    ) {
        if (userFolderSharedFolders.isNotEmpty()) {
            subfolderSyncDownHandler.saveUserFolderSharedFolders(
                userFolderSharedFolders,
                syncType,
                cancelSync
            )
        }
    }

    /**
     * Returns the loaded uid, or "" on failure. During a sync, a folder that fails here is missing
     * from the synced set and is deleted like one absent from the response.
     */
    fun processSharedFolder(sharedFolder: Vault.SharedFolder): String {
        return try {
            sfDownloadHandler.loadSharedFolder(sharedFolder, SyncHandlerObject.syncInProgress)
        } catch (rEx: RuntimeException) {
            // Only runtime failures are logged. A JSONException yields "" without a log entry.
            ErrorLogger.logException("Unable to process sync down: shared folders", rEx)
            ""
        } catch (jEx: JSONException) {
            ""
        }
    }
}
