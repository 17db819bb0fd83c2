/*
 * Decides whether a record's password may be shown. Owners and records with metadata pass at once.
 * Otherwise the record passes when any shared folder holding it has a direct user member or a team
 * without a view restriction.
 */
package com.peldenia.android_apps.keeper.common.record;

import com.peldenia.android_apps.keeper.common.sharing.folders.SharedFolderService;

import io.reactivex.Observable;
import io.reactivex.Single;

public class ViewPasswordPermission extends Permission {
  private Record self;

  public ViewPasswordPermission(Record self) {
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

  private boolean hasPermissionFromSF() {
    SharedFolderService sharedFolderService = SharedFolderService.getInstance();
    sharedFolderService.fetchRecordFromSharedFolders(self.getUid())
        .flatMap(ssfr -> {
          String sfUid = ssfr.getSharedFolderUid();
          Single<Boolean> usersEmpty = sharedFolderService.fetchMemberUsers(sfUid).isEmpty();
          Single<Boolean> teamsEmpty = sharedFolderService.fetchMemberTeams(sfUid).filter(it -> !it.restrictView()).isEmpty();

          // Each emptiness check emits true when it finds nothing, so the filter below keeps only
          // folders with users or unrestricted teams.
          return Observable.concat(usersEmpty.toObservable(), teamsEmpty.toObservable());
        })
        .filter(it-> !it)
        .take(1)
        .forEach(it -> {
          // Only a RECORD grant is added, and the result is read from that grant.
          grant(Type.RECORD, "");
        });
    return getTypes().contains(Type.RECORD);
  }
}
