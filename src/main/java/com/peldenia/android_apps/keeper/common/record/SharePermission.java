/*
 * Decides whether the current user may share a record, and records in the inherited Permission
 * which grants justify it. Owners and records whose metadata allows sharing pass at once.
 * Otherwise the shared folders holding the record are checked, and the answer comes from the
 * folder grants collected along the way.
 */
package com.peldenia.android_apps.keeper.common.record;

import com.peldenia.android_apps.keeper.common.sharing.folders.SharedFolderService;
import com.peldenia.android_apps.keeper.common.vos.SharedFolderRecordVo;

import io.reactivex.Observable;

public class SharePermission extends Permission {

    private Record self;

    public SharePermission(Record self) {
        super();
        this.self = self;
    }

    @Override
    public boolean computePermission() {
        if (self.isOwner() || self.canShareMeta()) {
            grant(Type.RECORD, "");
            return true;
        } else {
            return hasPermissionFromSF();
        }
    }

    private boolean hasPermissionFromSF() {
        SharedFolderService sharedFolderService = SharedFolderService.getInstance();
        // Last-good and current folder entries are joined and deduplicated by folder uid, so each
        // folder is checked once. Only folders allowing reshare count, and the scan stops once a
        // team grant exists.
        Observable.concat(
                    sharedFolderService.fetchLastGoodRecordFromSharedFolders(self.getUid()),
                    sharedFolderService.fetchRecordFromSharedFolders(self.getUid())
            )
            .distinct(SharedFolderRecordVo::getSharedFolderUid)
            .filter(SharedFolderRecordVo::canReshare)
            .takeWhile(it->!getTypes().contains(Type.TEAM))
            .forEach(ssfr -> {
                // direct user
                sharedFolderService.fetchMemberUsers(ssfr.getSharedFolderUid())
                    .take(1)
                    .doOnNext(suv -> grant(Type.SHARED_FOLDER, ssfr.getSharedFolderUid()))
                    .isEmpty()
                    .toObservable()
                    .switchMap(empty -> empty ?
                        // team restriction
                        sharedFolderService.fetchMemberTeams(ssfr.getSharedFolderUid()) :
                        Observable.empty()
                    )
                    .filter(it->!it.restrictShare())
                    .take(1)
                    .forEach(team -> {
                        // A folder with at least one direct user member is granted at once; a
                        // folder with none is granted only through its first team without a share
                        // restriction, and that team is recorded too.
                        grant(Type.SHARED_FOLDER, ssfr.getSharedFolderUid());
                        grant(Type.TEAM, team.uid());
                    });
            });
        // True when any folder was granted, either through a direct user member or through an
        // unrestricted team.
        return getTypes().contains(Type.SHARED_FOLDER);
    }

}
