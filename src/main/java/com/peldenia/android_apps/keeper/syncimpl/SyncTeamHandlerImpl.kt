/*
 * Applies team changes from a sync-down to the team table and to shared-folder team links. Removed
 * teams are looked up, deleted, and relinked to each of their shared folder keys through
 * saveSharedFolderTeam. Updated teams are parsed, relinked to their removed shared folders the
 * same way, and then saved. saveSharedFolderTeam stores a link and deletes the stored folder when
 * SharedFolderService.verifyIsMember returns false.
 */
package com.peldenia.android_apps.keeper.syncimpl

import com.peldenia.android_apps.keeper.common.database.SharedFolderDAO
import com.peldenia.android_apps.keeper.common.database.TeamDAO
import com.peldenia.android_apps.keeper.common.sharing.folders.SharedFolderService
import com.peldenia.android_apps.keeper.common.vos.SharedFolderTeamVo
import com.peldenia.android_apps.keeper.common.vos.Team
import com.peldenia.android_apps.keeper.syncapi.SyncTeamHandler
import com.peldenia.android_apps.keeper.syncapi.SyncType
import com.peldenia.android_apps.keeper.utils.extensions.toEncodedString
import com.veltalix.proto.Vault
import io.reactivex.Observable
import java.util.concurrent.atomic.AtomicBoolean

class SyncTeamHandlerImpl(
    private val sfDao: SharedFolderDAO,
    private val teamDao: TeamDAO,
    private val sharedFolderService: SharedFolderService,
    private val syncHandlerUtils: SyncHandlerUtils
) : SyncTeamHandler {
    override fun onTeamsRemoved(uids: List<String?>?, canceled: AtomicBoolean?) {
        val teamRemoved = uids.orEmpty().filterNotNull()
        val cancelSync = canceled ?: AtomicBoolean()
        if (teamRemoved.isEmpty()) return
        // Uids with no stored team yield nothing and are skipped. Each team found is deleted in
        // doOnNext before the subscriber links it to every folder in its sharedFolderKeys and
        // rechecks membership.
        syncHandlerUtils.observeUntilCanceled(teamRemoved, cancelSync)
            .concatMapIterable { teamUid -> listOfNotNull(teamDao.get(teamUid as String)) }
            .doOnNext { team -> teamDao.delete(team.uid()) }
            .subscribe { team ->
                team.run {
                    Observable.fromIterable(sharedFolderKeys())
                        .map { key -> key.uid() }
                        .subscribe { uid -> saveSharedFolderTeam(uid, this) }
                }
            }
    }

    override fun onTeamsUpdated(teamList: List<*>?, syncType: SyncType?, canceled: AtomicBoolean?) {
        val teams = teamList.orEmpty().filterIsInstance<Vault.Team>()
        val cancelSync = canceled ?: AtomicBoolean()
        if (teams.isEmpty()) return
        // The cancel flag is read once here. On a full, uncanceled sync, every stored team is
        // deleted before the new ones are saved.
        if (syncType == SyncType.Full && cancelSync.get().not()) teamDao.deleteAll()
        syncHandlerUtils.observeUntilCanceled(teams, cancelSync)
            .concatMapIterable { vaultTeam ->
                listOfNotNull(parseTeam(vaultTeam as Vault.Team)?.also { team ->
                    vaultTeam.removedSharedFoldersList.forEach {
                        saveSharedFolderTeam(it.toEncodedString(), team)
                    }
                })
            }
            .doOnNext { teamDao.save(it) }
            .subscribe {
                //no-op consumer, subscribing runs the pipeline
            }
    }

    /**
     * The link is stored under flag false only, unlike the saves in SyncSharedFolderHandlerImpl,
     * which use both values.
     */
    fun saveSharedFolderTeam(sfUid: String, team: Team) {
        SharedFolderTeamVo.builder()
            .uid(team.uid())
            .sharedFolderUid(sfUid)
            .build()
            .let {
                sfDao.saveTeam(it, false)
            }

        // If the folder is not stored locally, only the link is inserted, and no view check
        // happens.
        sfDao.fetchSharedFolder(sfUid)?.also { sfVo ->
            //drop the shared folder if the user can't view it
            if (sharedFolderService.verifyIsMember(sfVo).not()) {
                sharedFolderService.deleteSharedFolder(sfUid)
            }
        }
    }

    fun parseTeam(vaultTeam: Vault.Team): Team? =
        try {
            // A RuntimeException from toTeam gives null, with no logging.
            TeamDownloadHandler.toTeam(vaultTeam)
        } catch (rEx: RuntimeException) {
            null
        }

}
