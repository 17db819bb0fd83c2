/*
 * Decides whether a shared folder's users may be managed. A new folder, or one where the user can
 * manage users, gets a RECORD grant at once; otherwise teams are tried first and then owner
 * accounts.
 */
package unnamed;

public class SfTeamRule extends SharingRule {

    public static final String TAG = "bqa";
    AccountInfo sharedFolder;

    public SfTeamRule(AccountInfo folder) {
        sharedFolder = folder;
    }

    @Override
    public boolean evaluate() {
        if (!sharedFolder.isCanManageUsers() && !sharedFolder.isNew()) {
            return checkTeams() || checkRecords();
        } else {
            addGrant(GrantType.RECORD, "");
            return true;
        }
    }

    private boolean checkTeams() {
        // Each team that does not restrict sharing and can manage users adds SF_TEAM, and the
        // first of those that can also manage records adds it again. Only the last team's uid
        // remains.
        SharedFolderManager.getInstance().getFolderKeys(sharedFolder.getUid())
                .b((cvj<SharedFolderTeam>) team -> !team.isRestrictShare())
                .b((cvj<SharedFolderTeam>) SharedFolderTeam::isCanManageUsers)
                .b((cve<SharedFolderTeam>) this::addTeamGrant)
                .b((cvj<SharedFolderTeam>) SharedFolderTeam::isCanManageRecords)
                .b(1L)
                .d((cve<SharedFolderTeam>) this::addTeamGrant);
        return getGrantedTypes().contains(GrantType.SF_TEAM);
    }

    private boolean checkRecords() {
        // Adds RECORD for an owner account that can manage users, and returns the negation of the
        // Boolean the chain ends with.
        return !(Boolean) SharedFolderManager.getInstance().getOwnerAccounts(sharedFolder.getUid())
                .b((cvj<ShareAccess>) ShareAccess::isCanManageUsers)
                .b(1L)
                .b((cve<ShareAccess>) this::addRecordGrant)
                .i()
                .a();
    }

    private void addTeamGrant(SharedFolderTeam team) {
        addGrant(GrantType.SF_TEAM, team.getUid());
    }

    private void addRecordGrant(ShareAccess access) {
        addGrant(GrantType.RECORD, "");
    }
}
