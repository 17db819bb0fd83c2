package com.peldenia.android_apps.keeper.common.record;

import com.peldenia.android_apps.keeper.common.sharing.folders.SharedFolderService;
import com.peldenia.android_apps.keeper.common.vos.SharedFolderTeamVo;
import com.peldenia.android_apps.keeper.common.vos.SharedFolderUserVo;
import com.peldenia.android_apps.keeper.common.vos.SharedFolderVo;

/**
 * Helper class used to determine if the user is able to manage users on a shared folder.
 *
 * If this object's computePermission returns true, access has been granted by any number of
 * methods of granting access (user grant, team, etc.).
 *
 * Use getTypes() to get the types of access which are allowed.
 */
public class ManageUsersPermission extends Permission {
    public SharedFolderVo sharedFolder;

    public ManageUsersPermission(SharedFolderVo sharedFolder) {
        this.sharedFolder = sharedFolder;
    }

    /**
     * The grant map holds one uid per type, so when several teams qualify only the last team's uid
     * is kept.
     */
    private void grantFromTeam(SharedFolderTeamVo team) {
        grant(Type.SF_TEAM, team.uid());
    }
    /**
     * The user value is not read; RECORD needs no uid.
     */
    private void grantRecordFromUser(SharedFolderUserVo user) {
        grant(Type.RECORD, "");
    }
    /**
     * Restricted teams are skipped. A team that can manage users gets an SF_TEAM grant keyed by
     * its uid. The result is true only when SF_TEAM was granted.
     */
    private boolean checkTeamGrants() {
        SharedFolderService.getInstance()
                .fetchMemberSFTeams(sharedFolder.getUid())
                .filter(team -> ! team.restrictShare())
                .filter(SharedFolderTeamVo::canManageUsers)
                .doOnNext((team) -> grantFromTeam(team))
                .filter(SharedFolderTeamVo::canManageRecords)
                .take(1L)
                .forEach(team -> grantFromTeam(team));
        return getTypes().contains(Type.SF_TEAM);
    }
    private boolean checkUserGrants() {
        return ! SharedFolderService.getInstance()
                .fetchMemberUsers(sharedFolder.getUid())
                .filter(SharedFolderUserVo::canManageUsers)
                .take(1L)
                .doOnNext((sharedFolderUserVo) -> grantRecordFromUser(sharedFolderUserVo))
                .isEmpty()
                .blockingGet();
    }


    @Override
    public boolean computePermission() {
        if (sharedFolder.isOwner()) {
            grant(Type.RECORD, "");
            return true;
        } else {
            // Team grants are checked first; user grants are checked only when no SF_TEAM grant
            // was made.
            return checkTeamGrants() || checkUserGrants();
        }
    }
}
