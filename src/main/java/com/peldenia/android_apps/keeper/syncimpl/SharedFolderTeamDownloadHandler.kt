/*
 * Builds SharedFolderTeamVo objects from the shared-folder team entries in a sync response. The
 * restrictEdit and restrictShare flags for each team are looked up by team UID in a map that is
 * first filled from every stored team and then from the teams in the response. Name and manage
 * permissions come straight from each entry.
 */
package com.peldenia.android_apps.keeper.syncimpl

import com.peldenia.android_apps.keeper.common.database.TeamDAO
import com.peldenia.android_apps.keeper.common.vos.SharedFolderTeamVo
import com.peldenia.android_apps.keeper.utils.extensions.toBase64Url
import com.veltalix.proto.Vault

class SharedFolderTeamDownloadHandler(private val teamDao: TeamDAO) {

    fun buildTeams(
        sfTeams: MutableList<Vault.SharedFolderTeam>,
        teams: MutableList<Vault.Team>
    ): List<SharedFolderTeamVo> {
        if (sfTeams.isEmpty()) return emptyList()

        val restrictMap = hashMapOf<String, Pair<Boolean, Boolean>>()
        teamDao.getAll().forEach { team ->
            restrictMap[team.uid()] = Pair(team.restrictEdit(), team.restrictShare())
        }
        // These entries are written after the stored teams, so for the same UID the response's
        // restriction flags replace the stored ones.
        teams.forEach { team ->
            restrictMap[team.teamUid.toBase64Url()] = Pair(team.restrictEdit, team.restrictShare)
        }
        val newList: MutableList<SharedFolderTeamVo> = ArrayList()
        sfTeams.forEach { sfTeam ->
            val sfUid = sfTeam.sharedFolderUid.toBase64Url()
            val teamUid = sfTeam.teamUid.toBase64Url()
            // A team found in neither the store nor the response gets no restrictions: both flags
            // are false.
            val (restrictEdit, restrictShare) = restrictMap[teamUid] ?: Pair(false, false)
            newList.add(
                SharedFolderTeamVo.builder()
                    .sharedFolderUid(sfUid)
                    .uid(teamUid)
                    .name(sfTeam.name)
                    .restrictEdit(restrictEdit)
                    .restrictShare(restrictShare)
                    .canManageRecords(sfTeam.manageRecords)
                    .canManageUsers(sfTeam.manageUsers)
                    .build()
            )
        }
        return newList
    }
}
