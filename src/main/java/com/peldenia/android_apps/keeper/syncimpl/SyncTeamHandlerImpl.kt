package com.peldenia.android_apps.keeper.syncimpl

import com.peldenia.android_apps.keeper.common.database.SharedFolderDAO
import com.peldenia.android_apps.keeper.common.database.TeamDAO
import com.peldenia.android_apps.keeper.common.sharing.folders.SharedFolderService
import com.peldenia.android_apps.keeper.common.vos.SharedFolderTeamVo
import com.peldenia.android_apps.keeper.common.vos.Team
import com.peldenia.android_apps.keeper.syncapi.SyncTeamHandler
import com.peldenia.android_apps.keeper.syncapi.SyncType
import com.peldenia.android_apps.keeper.utils.CoreUtils
import com.peldenia.android_apps.keeper.utils.extensions.toEncodedString
import com.google.protobuf.ByteString
import com.veltalix.proto.Vault
import io.reactivex.Observable
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Applies team changes from sync-down and re-checks access to the shared folders those teams link
 * to.
 */
class SyncTeamHandlerImpl(
    private val sfDao: SharedFolderDAO,
    private val teamDao: TeamDAO,
    private val sharedFolderService: SharedFolderService,
    private val syncHandlerUtils: SyncHandlerUtils
) : SyncTeamHandler {
    override fun processRemovedTeams(teamRemoved: List<ByteString>, cancelSync: AtomicBoolean) {
        if (teamRemoved.isEmpty()) return
        // Teams not stored locally are skipped. Each team row is deleted before its folders are
        // re-checked, so the view checks run without it.
        syncHandlerUtils.observeUntilCanceled(teamRemoved, cancelSync)
            .map { teamUid -> teamDao.getTeam(teamUid.toEncodedString()) }
            .filter(CoreUtils.nonNullPredicate)
            .doOnNext { team -> team?.let { teamDao.deleteTeam(it.uid) } }
            .subscribe { team ->
                team?.run {
                    Observable.fromIterable(sharedFolderKeys)
                        .map { key -> key.sharedFolderUid }
                        .subscribe { uid -> saveSharedFolderTeam(uid, this) }
                }
            }
    }

    override fun syncTeams(teams: List<Vault.Team>, syncType: SyncType, cancelSync: AtomicBoolean) {
        if (teams.isEmpty()) return
        // A full sync clears the team table first, unless cancelled at that moment. If cancelled
        // later, only the teams saved before the cancel remain.
        if (syncType == SyncType.Full && cancelSync.get().not()) teamDao.deleteAllTeams()
        syncHandlerUtils.observeUntilCanceled(teams, cancelSync)
            .map { vaultTeam: Vault.Team ->
                parseTeam(vaultTeam)?.also { team ->
                    vaultTeam.removedSharedFoldersList.forEach {
                        // Runs for each folder the team lost, before the team itself is saved.
                        saveSharedFolderTeam(it.toEncodedString(), team)
                    }
                }
            }
            .filter(CoreUtils.nonNullPredicate)
            .doOnNext { teamDao.saveTeam(it) }
            .subscribe {
                //no-op consumer, subscribing runs the pipeline
            }
    }

    fun saveSharedFolderTeam(sfUid: String, team: Team) {
        SharedFolderTeamVo.builder()
            .teamUid(team.uid)
            .sharedFolderUid(sfUid)
            .build()
            .let {
                sfDao.insertSharedFolderTeam(it)
            }

        // If the folder is not stored locally, only the link is inserted, and no key reload or
        // view check happens.
        sfDao.getSharedFolder(sfUid)?.also { sfVo ->
            sharedFolderService.loadKeys(false)
            //drop the shared folder if the user can't view it
            if (sharedFolderService.canViewSharedFolder(sfVo).not()) {
                sharedFolderService.removeSharedFolder(sfVo.uid)
            }
        }
    }

    fun parseTeam(vaultTeam: Vault.Team): Team? =
        try {
            // A team that fails to parse becomes null and is filtered out without a log entry.
            TeamDownloadHandler.fromVaultTeam(vaultTeam)
        } catch (rEx: RuntimeException) {
            null
        }

}
