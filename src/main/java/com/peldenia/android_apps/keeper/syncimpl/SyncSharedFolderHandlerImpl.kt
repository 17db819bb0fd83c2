/*
 * Applies the shared-folder parts of a sync-down response to local storage. Most callbacks narrow
 * an untyped list to one Vault message type, return early when nothing is left, and pass the typed
 * items to SharedFolderDownloadHandler, SharedFolderDAO or SubfolderSyncDownHandler. Team updates
 * are followed by a membership check that deletes folders the current user reaches through neither
 * a team nor a direct user link. onSharedFoldersUpdated collects the uids it loaded and, while
 * SyncHandlerObject.syncInProgress is set, deletes stored non-new folders missing from that set. A
 * null cancel flag is replaced with a fresh false flag where the code builds one.
 */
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
import com.peldenia.android_apps.keeper.utils.extensions.toByteString
import com.peldenia.android_apps.keeper.utils.extensions.toEncodedString
import com.veltalix.proto.Vault
import io.reactivex.Single
import org.json.JSONException
import java.util.HashSet
import java.util.concurrent.atomic.AtomicBoolean

/**
 * currentUserEmail is used only in removeFoldersWithoutMembership, to look up the user's own link
 * to a folder.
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

    /**
     * Record version info is parsed from the whole response and passed along with the records. A
     * null cancel flag becomes a fresh false flag, so this pass cannot be stopped from outside.
     */
    override fun onSharedFoldersSynced(response: Vault.SyncDownResponse?, canceled: AtomicBoolean?) {
        if (response == null || response.sharedFolderRecordsList.isEmpty()) return

        val recordVersionInfo = syncRecordVersionInfoParser.parseSyncDownResponse(response)
        sfDownloadHandler.processRecords(response.sharedFolderRecordsList, recordVersionInfo, canceled ?: AtomicBoolean(false))
    }

    override fun onUsersUpdated(users: List<*>?) {
        // filterIsInstance drops nulls and elements of other types, so [user A, null, a string]
        // reaches processUsers as [user A].
        val sharedFolderUsers = users.orEmpty().filterIsInstance<Vault.SharedFolderUser>()
        if (sharedFolderUsers.isEmpty()) return
        sfDownloadHandler.processUsers(sharedFolderUsers.toMutableList())
    }

    /**
     * Saves each user link under both flag values, for callers that hold typed users.
     */
    fun saveSharedFolderUsers(sharedFolderUsers: List<Vault.SharedFolderUser>) {
        if (sharedFolderUsers.isNotEmpty()) {
            // Only the username and the encoded folder uid go into the value object; the other
            // fields of SharedFolderUser are not stored here.
            sharedFolderUsers.forEach { sharedFolderUser ->
                SharedFolderUserVo.builder().let { builder ->
                    builder.email(sharedFolderUser.username)
                        .sharedFolderUid(sharedFolderUser.sharedFolderUid.toEncodedString())
                        .build()
                }.also { sfUserVo ->
                    sfDao.saveUser(sfUserVo, true)
                    sfDao.saveUser(sfUserVo, false)
                }
            }
        }
    }

    override fun onTeamsUpdated(teams: List<*>?, allTeams: List<*>?) {
        // When the shared folder team list is empty, nothing is passed on.
        val sharedFolderTeams = teams.orEmpty().filterIsInstance<Vault.SharedFolderTeam>()
        if (sharedFolderTeams.isEmpty()) return
        // allTeams is narrowed to Vault.Team on its own and may be empty even when shared folder
        // teams exist. The membership check runs after processTeams, so it reads whatever links
        // that call has stored.
        sfDownloadHandler.processTeams(
            sharedFolderTeams.toMutableList(),
            allTeams.orEmpty().filterIsInstance<Vault.Team>().toMutableList()
        )
        removeFoldersWithoutMembership(sharedFolderTeams)
    }

    /**
     * Saves the team links under both flag values, then drops the folders the user no longer
     * reaches.
     */
    fun saveSharedFolderTeams(sharedFolderTeams: List<Vault.SharedFolderTeam>) {
        if (sharedFolderTeams.isNotEmpty()) {
            for (sharedFolderTeam in sharedFolderTeams) {
                SharedFolderTeamVo.builder()
                    .uid(sharedFolderTeam.teamUid.toEncodedString())
                    .sharedFolderUid(sharedFolderTeam.sharedFolderUid.toEncodedString())
                    .build()
                    .also { sharedFolderTeamVo ->
                        sfDao.saveTeam(sharedFolderTeamVo, true)
                        sfDao.saveTeam(sharedFolderTeamVo, false)
                    }
            }
            removeFoldersWithoutMembership(sharedFolderTeams)
        }
    }

    /**
     * For each incoming link, reads the folder's stored team links under flag false. The folder is
     * deleted when no linked team uid is among the user's team uids and fetchUser finds no row for
     * currentUserEmail. Example: folder F linked to T1 and T2, user in T3 only, no user row: F is
     * deleted. A folder named in several links is checked once per link.
     */
    private fun removeFoldersWithoutMembership(sharedFolderTeams: List<Vault.SharedFolderTeam>) {
        // The user's team uids are read once, before the loop. The loop writes only shared
        // folder rows, so this snapshot stays current.
        val currentTeamUids = teamDao.getAllUids()
        for (sharedFolderTeam in sharedFolderTeams) {
            val sharedFolderUid = sharedFolderTeam.sharedFolderUid.toEncodedString()
            //remove if the user doesn't belong to any of its Teams and isn't a user of the shared folder
            sfDao.fetchTeams(sharedFolderUid, false).let { sharedFolderTeamList ->
                if (sharedFolderTeamList.isEmpty()
                    || sharedFolderTeamList.none {
                        currentTeamUids.contains(it.uid())
                    }
                ) {
                    // A direct user link keeps the folder even when no team grants access.
                    if (sfDao.fetchUser(sharedFolderUid, currentUserEmail) == null)
                        sharedFolderService.deleteSharedFolder(sharedFolderUid)
                }
            }
        }
    }

    override fun onSharedFoldersUpdated(
        sharedFolders: List<*>?,
        response: Vault.SyncDownResponse?,
        canceled: AtomicBoolean?
    ) {
        val vaultSharedFolders = sharedFolders.orEmpty().filterIsInstance<Vault.SharedFolder>()
        if (vaultSharedFolders.isEmpty()) return
        val cancelSync = canceled ?: AtomicBoolean(false)

        // processSharedFolder yields a folder's uid, or an empty string on failure. Blanks are
        // filtered out and the rest are reduced into one set, which stays empty if every folder
        // fails.
        val vaultSharedFolderSet: Single<HashSet<String>> = syncHandlerUtils.observeUntilCanceled(vaultSharedFolders, cancelSync)
            .map { processSharedFolder(it as Vault.SharedFolder) }
            .filter { it.isNotBlank() }
            .reduce(HashSet<String>()) { set, uid ->
                set.add(uid)
                set
            }

        // blockingGet holds the calling thread until the whole pass has finished. In the cleanup,
        // a uid with no stored row gives null for isNew, which is not false, so it is kept.
        // Example: stored A, B and C, synced {A}, B with isNew false, C with isNew true: only B is
        // deleted. A folder whose load failed is missing from the set, so it is treated like one
        // absent from the response.
        vaultSharedFolderSet.blockingGet().let { syncedVaultSharedFolderSet ->
            if (SyncHandlerObject.syncInProgress) {
                // During a sync, every stored folder absent from this response and not new (local
                // only) is removed with its records. The cancel flag is checked again, so a pass
                // cut short above deletes nothing unless the flag is cleared in between.
                io.reactivex.Observable.fromIterable(sfDao.fetchAllFolderUids())
                    .takeWhile { !cancelSync.get() }
                    .filter { sharedFolderUid -> !syncedVaultSharedFolderSet.contains(sharedFolderUid) }
                    .filter { sharedFolderUid -> sfDao.fetchSharedFolder(sharedFolderUid)?.isNew == false }
                    .subscribe { sfUid -> sharedFolderService.deleteSharedFolder(sfUid) }
            }
        }
    }

    /**
     * Saves each record link under both flag values, for callers that hold typed links.
     */
    fun saveSharedFolderRecords(sharedFolderRecords: List<Vault.SharedFolderRecord>) {
        // The value object takes the folder uid first and the record uid second.
        // onSharedFolderRecordsRemoved builds it in the same order, so a delete matches what is
        // saved here.
        if (sharedFolderRecords.isEmpty()) return
        sharedFolderRecords.forEach {
            val sharedFolderRecordVo = SharedFolderRecordVo(
                it.sharedFolderUid.toEncodedString(),
                it.recordUid.toEncodedString()
            )
            sfDao.saveRecord(sharedFolderRecordVo, true)
            sfDao.saveRecord(sharedFolderRecordVo, false)
        }
    }

    override fun onSharedFolderRecordsRemoved(sfRecords: List<*>?) {
        // No cancel flag applies here, so every matching link is deleted; a null list does
        // nothing.
        sfRecords.orEmpty().filterIsInstance<Vault.SharedFolderRecord>().forEach {
            sfDao.deleteRecord(SharedFolderRecordVo(it.sharedFolderUid.toEncodedString(), it.recordUid.toEncodedString()))
        }
    }

    override fun onSharedFolderUsersRemoved(users: List<*>?) {
        users.orEmpty().filterIsInstance<Vault.SharedFolderUser>().forEach {
            sfDao.deleteUser(
                SharedFolderUserVo.builder()
                    .email(it.username)
                    .sharedFolderUid(it.sharedFolderUid.toEncodedString())
                    .build()
            )
        }
    }

    override fun onSharedFolderTeamsRemoved(sfTeams: List<*>?) {
        sfTeams.orEmpty().filterIsInstance<Vault.SharedFolderTeam>().forEach {
            sfDao.deleteTeam(
                SharedFolderTeamVo.builder()
                    .uid(it.teamUid.toEncodedString())
                    .sharedFolderUid(it.sharedFolderUid.toEncodedString())
                    .build()
            )
        }
    }

    /**
     * Null uids are dropped first. Folder deletion stops at the first uid read after the flag is
     * set. Even so, subfolderSyncDownHandler receives the full list, each uid turned back to bytes
     * inside a UserSharedFolderRemove, with the flag as given, which may be null.
     */
    override fun onSharedFoldersRemoved(uids: List<String?>?, canceled: AtomicBoolean?) {
        val sharedFolderRemoved = uids.orEmpty().filterNotNull()
        if (sharedFolderRemoved.isEmpty()) return

        //remove shared folders from sharedFolderService
        io.reactivex.Observable.fromIterable(sharedFolderRemoved)
            .takeWhile { canceled?.get() != true }
            .subscribe { uid ->
                sharedFolderService.deleteSharedFolder(uid)
            }
        subfolderSyncDownHandler.onSharedFoldersRemoved(
            sharedFolderRemoved.map { Vault.UserSharedFolderRemove.newBuilder().setSharedFolderUid(it.toByteString()).build() },
            canceled
        )
    }

    override fun onUserFolderSharedFoldersRemoved(
        userFolderSharedFoldersRemoved: List<*>?,
        canceled: AtomicBoolean?
    ) {
        val removed = userFolderSharedFoldersRemoved.orEmpty().filterIsInstance<Vault.UserFolderSharedFolderRemove>()
        if (removed.isNotEmpty()) {
            subfolderSyncDownHandler.onUserFolderSharedFoldersRemoved(removed, canceled)
        }
    }

    override fun onUserFolderSharedFoldersUpdated(
        userFolderSharedFolders: List<*>?,
        syncType: SyncType?,
        canceled: AtomicBoolean?
    ) {
        val updated = userFolderSharedFolders.orEmpty().filterIsInstance<Vault.UserFolderSharedFolder>()
        if (updated.isNotEmpty()) {
            // A null sync type is passed on as Partial; the cancel flag is passed unchanged.
            subfolderSyncDownHandler.onUserFolderSharedFoldersUpdated(
                updated,
                syncType ?: SyncType.Partial,
                canceled
            )
        }
    }

    /**
     * Returns the uid from loadSharedFolder, which is told whether a sync is in progress. A
     * RuntimeException is logged and a JSONException is not; both give an empty string, which
     * onSharedFoldersUpdated filters out.
     */
    fun processSharedFolder(sharedFolder: Vault.SharedFolder): String {
        return try {
            sfDownloadHandler.loadSharedFolder(sharedFolder, SyncHandlerObject.syncInProgress)
        } catch (rEx: RuntimeException) {
            ErrorLogger.logException("Unable to process sync down: shared folders", rEx)
            ""
        } catch (jEx: JSONException) {
            ""
        }
    }
}
