/*
 * Decides whether a record may be shared. An owner, or a record that allows sharing, gets a RECORD
 * grant at once. Otherwise the shared folders holding the record are searched for a SHARED_FOLDER
 * grant, with a TEAM grant alongside it when access comes through a team.
 */
package unnamed;

import com.peldenia.android_apps.keeper.record.Record;

public class RecordSharingRule extends SharingRule {
    public static final String TAG = "bpf";
    private Record record;

    public RecordSharingRule(Record record) {
        this.record = record;
    }

    @Override
    public boolean evaluate() {
        if (!record.isOwner() && !record.canShare()) {
            return checkSharedFolderTeams();
        } else {
            addGrant(GrantType.RECORD, "");
            return true;
        }
    }

    /**
     * Records can be added to shared folders that, in turn, have a given team added
     * to it. This scenario will allow the user to share a given record if sharing
     * exists indirectly through the shared folder.
     */
    private boolean checkSharedFolderTeams() {
        final SharedFolderManager manager = SharedFolderManager.getInstance();
        // Folder entries from the active and the full member lookups feed one chain, and only
        // editable folders go on. The TEAM test reads the grants collected so far, so a team grant
        // found for one folder affects later folders. For each folder, an owner account records
        // SHARED_FOLDER with that folder's uid, and then the first team permission that is not
        // shared adds SHARED_FOLDER and TEAM.
        cua.a(
                manager.getActiveFolderMembers(record.getUid()),
                manager.getFolderMembers(record.getUid()))
                .a((cvf<SharedFolderInfo, String>) SharedFolderInfo::getSharedFolderUid)
                .b((cvj<SharedFolderInfo>) SharedFolderInfo::isCanEdit)
                .c((cvj<SharedFolderInfo>) info -> !getGrantedTypes().contains(GrantType.TEAM))
                .d((cve<SharedFolderInfo>) info -> manager.getOwnerAccounts(info.getSharedFolderUid())
                        .b(1L)
                        .b((cve<ShareAccess>) shareAccess -> addGrant(GrantType.SHARED_FOLDER, info.getSharedFolderUid()))
                        .i()
                        .b()
                        .g(has -> has ? manager.getPermissionsFor(info.getSharedFolderUid()) : cua.d())
                        .b((cvj<TeamPermission>) access -> !access.isShared())
                        .b(1L)
                        .d((cve<TeamPermission>) access -> {
                            addGrant(GrantType.SHARED_FOLDER, info.getSharedFolderUid());
                            addGrant(GrantType.TEAM, access.getUid());
                        }));
        // Grants are keyed by type, so a later folder overwrites the uid stored by an earlier one.
        // Only SHARED_FOLDER is checked, since every team grant is added together with it.
        return getGrantedTypes().contains(GrantType.SHARED_FOLDER);
    }
}
