package com.peldenia.android_apps.keeper.common.record;

import com.peldenia.android_apps.keeper.common.sharing.folders.SharedFolderService;
import com.peldenia.android_apps.keeper.common.vos.SharedFolderTeamVo;
import com.peldenia.android_apps.keeper.common.vos.SharedFolderUserVo;
import com.peldenia.android_apps.keeper.common.vos.SharedFolderVo;

/**
 * Helper class used to determine if the user is able to manage the records in a shared folder.
 *
 * If this object's computePermission returns true, access has been granted by any number of
 * methods of granting access (user grant, team, etc.).
 *
 * Use getTypes() to get the types of access which are allowed.
 */
public class ManageRecordsPermission extends Permission {
    public SharedFolderVo sharedFolder;
    public ManageRecordsPermission(SharedFolderVo sharedFolder) {
        this.sharedFolder = sharedFolder;
    }

    public final void grantFromTeam(SharedFolderTeamVo team) {
        grant(Type.SF_TEAM, team.uid());
    }
    /**
     * The user value is not read; RECORD needs no uid.
     */
    public final void grantRecordFromUser(SharedFolderUserVo user) {
        grant(Type.RECORD, "");
    }
    /**
     * Records an SF_TEAM grant for teams that can manage records. Returns true when any grant of
     * any type exists on this object, not only SF_TEAM.
     */
    public final boolean checkTeamGrants() {
        SharedFolderService.getInstance()
                .fetchMemberSFTeams(sharedFolder.getUid())
                .filter(SharedFolderTeamVo::canManageRecords)
                .doOnNext((team) -> grantFromTeam(team))
                .filter(SharedFolderTeamVo::canManageUsers)
                .take(1L)
                .forEach((team) -> grantFromTeam(team));
        return ! getTypes().isEmpty();
    }
    /**
     * Records a RECORD grant, with no uid, from a folder user who can manage records.
     */
    public final boolean checkUserGrants() {
        return ! SharedFolderService.getInstance()
                .fetchMemberUsers(sharedFolder.getUid())
                .filter(sfUser -> sfUser.canManageRecords())
                .take(1L)
                .doOnNext((sharedFolderUserVo) -> grantRecordFromUser(sharedFolderUserVo))
                .isEmpty()
                .blockingGet();
    }


    @Override
    public boolean computePermission() {
        // The owner is granted RECORD with an empty uid, which RECORD allows.
        if (sharedFolder.isOwner()) {
            grant(Type.RECORD, "");
            return true;
        } else {
            // Team grants are checked first; user grants are checked only when that returns false.
            return checkTeamGrants() || checkUserGrants();
        }
    }
}
