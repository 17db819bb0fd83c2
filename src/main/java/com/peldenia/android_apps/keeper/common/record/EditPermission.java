/*
 * Works out whether the user may edit a record and records how. Owners and editable records get a
 * RECORD grant at once; otherwise the record's entries in the user's shared folders and team
 * shared folders are merged, kept once per folder uid, limited to those allowing edit, and checked
 * one folder at a time until a TEAM grant exists. Access through folders counts only when a
 * SHARED_FOLDER grant results.
 */
package com.peldenia.android_apps.keeper.common.record;

import com.peldenia.android_apps.keeper.common.sharing.folders.SharedFolderService;
import com.peldenia.android_apps.keeper.common.vos.SharedFolderRecordVo;
import com.peldenia.android_apps.keeper.common.vos.SharedFolderUserVo;
import com.peldenia.android_apps.keeper.common.vos.Team;

import io.reactivex.Observable;

public class EditPermission extends Permission {
    public Record record;

    public EditPermission(Record record) {
        this.record = record;
    }

    private boolean checkSharedFolderAccess() {
        //check whether this record is shared
        SharedFolderService sharedFolderService = SharedFolderService.getInstance();
        Observable<SharedFolderRecordVo> folderRecords = sharedFolderService.fetchRecordFromSharedFolders(record.getUid());
        Observable.merge(folderRecords,
                sharedFolderService.getTeamSharedFolderRecords(record.getUid())
            )
            .distinct(SharedFolderRecordVo::getSharedFolderUid)
            .filter(SharedFolderRecordVo::canEdit)
            .takeWhile((sharedFolderRecord) -> {
                return lacksTeamGrant(sharedFolderRecord);
            })
            .forEach((sharedFolderRecord) -> {
                checkFolderTeams(sharedFolderService, sharedFolderRecord);
            });
        // Read right after forEach returns, so only grants made by then count.
        return getTypes().contains(Type.SHARED_FOLDER);
    }
    @Override
    public boolean computePermission() {
        if (record.isOwner() || record.isEditable()) {
            grant(Permission.Type.RECORD, "");
            return true;
        } else {
            return checkSharedFolderAccess();
        }
    }
    /**
     * Ignores its argument; the folder stream stops once any folder has produced a TEAM grant.
     */
    public final boolean lacksTeamGrant(SharedFolderRecordVo sharedFolderRecord) {
        return ! getTypes().contains(Type.TEAM);
    }
    public final void grantSharedFolderUser(SharedFolderRecordVo sharedFolderRecord, SharedFolderUserVo sharedFolderUserVo) {
        grant(Type.SHARED_FOLDER, sharedFolderRecord.getSharedFolderUid());
    }
    public final void grantTeamFromFolder(SharedFolderRecordVo sharedFolderRecord, Team team) {
        grant(Type.SHARED_FOLDER, sharedFolderRecord.getSharedFolderUid());
        grant(Type.TEAM, team.uid());
    }
    public final void checkFolderTeams(SharedFolderService sharedFolderService,
                                  SharedFolderRecordVo sharedFolderRecord) {
        // A single member user grants SHARED_FOLDER. exists holds the isEmpty result, so it is
        // true only when no member user was found, and only then are teams fetched; the first team
        // without restrictEdit grants SHARED_FOLDER and TEAM.
        sharedFolderService.fetchMemberUsers(sharedFolderRecord.getSharedFolderUid())
            .take(1L)
            .doOnNext((sharedFolderUserVo) -> {
                grantSharedFolderUser(sharedFolderRecord, sharedFolderUserVo);
            })
            .isEmpty()
            .toObservable()
            .switchMap((exists) -> {
                if (exists) {
                    return sharedFolderService.fetchMemberTeams(sharedFolderRecord.getSharedFolderUid());
                }
                return Observable.empty();
            })
            .filter(team -> ! team.restrictEdit())
            .take(1L)
            .forEach((team) -> {
                grantTeamFromFolder(sharedFolderRecord, team);
            });
    }
}
