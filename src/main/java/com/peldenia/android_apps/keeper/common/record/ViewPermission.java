/*
 * Decides whether a record may be viewed. Owners and records with metadata pass. Otherwise the
 * record passes when it sits in any shared folder.
 */
package com.peldenia.android_apps.keeper.common.record;

import com.peldenia.android_apps.keeper.common.sharing.folders.SharedFolderService;

public class ViewPermission extends Permission {
    private Record self;

    public ViewPermission(Record self) {
        super();
        this.self = self;
    }

    @Override
    public boolean computePermission() {
        if (self.isOwner() || self.hasMeta()) {
            grant(Type.RECORD, "");
            return true;
        } else {
            return hasPermissionFromSF();
        }
    }

    public boolean hasPermissionFromSF() {
        SharedFolderService sharedFolderService = SharedFolderService.getInstance();
        // Only the first folder holding the record is used. It is granted, and then the first team
        // from that folder's SF team list is also recorded; the result depends only on the folder
        // grant.
        sharedFolderService.fetchRecordFromSharedFolders(self.getUid())
            .take(1)
            .doOnNext(sharedFolder -> grant(Type.SHARED_FOLDER, sharedFolder.getSharedFolderUid()))
            .flatMap(sharedFolder -> sharedFolderService.fetchMemberSFTeams(sharedFolder.getSharedFolderUid()))
            .take(1)
            .forEach(sfSharedFolderTeam -> grant(Type.TEAM, sfSharedFolderTeam.uid()));
        return getTypes().contains(Type.SHARED_FOLDER);
    }
}
