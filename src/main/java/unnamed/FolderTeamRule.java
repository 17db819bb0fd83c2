package unnamed;

public class FolderTeamRule extends SharingRule {
    public static final String TAG = "bps";
    AccountInfo sharedFolder;

    /**
     * Sharing is granted if the shared folder allows managing records or is new, otherwise
     * through an unrestricted team of the folder that can manage records, or through an
     * account of the folder that can manage records.
     */
    public FolderTeamRule(AccountInfo folder) {
        this.sharedFolder = folder;
    }

    @Override
    public boolean evaluate() {
        // A folder that allows managing records, or is new, gets the RECORD grant at once.
        if (!sharedFolder.isCanManageRecords() && !sharedFolder.isNew()) {
            // Folder owners are checked only when no team grant was found.
            return checkTeamFolders() || checkFolderRecords();
        } else {
            addGrant(GrantType.RECORD, "");
            return true;
        }
    }

    private boolean checkTeamFolders() {
        final SharedFolderManager manager = SharedFolderManager.getInstance();
        // Each team that is not share-restricted and can manage records adds SF_TEAM. grants is
        // keyed by type, so the last team's uid wins.
        manager.getFolderKeys(sharedFolder.getUid())
                .b((cvj<SharedFolderTeam>) team -> !team.isRestrictShare())
                .b((cvj<SharedFolderTeam>) SharedFolderTeam::isCanManageRecords)
                .b((cve<SharedFolderTeam>) this::addTeamGrant)
                .b((cvj<SharedFolderTeam>) SharedFolderTeam::isCanManageUsers)
                .b(1L)
                .d((cve<SharedFolderTeam>) this::addTeamGrant);
        // grants starts empty and evaluate runs once, so any grant here comes from the team check.
        return getGrantedTypes().size() > 0;
    }

    private boolean checkFolderRecords() {
        return !(Boolean) SharedFolderManager.getInstance().getOwnerAccounts(sharedFolder.getUid())
                .b((cvj<ShareAccess>) ShareAccess::isCanManageRecords)
                .b(1L)
                .b((cve<ShareAccess>) this::addRecordGrant)
                .i()
                .a();
    }

    private void addTeamGrant(SharedFolderTeam team) {
        // The team uid is written under "from_team_uid" when the rule is turned into JSON.
        addGrant(GrantType.SF_TEAM, team.getUid());
    }

    private void addRecordGrant(ShareAccess access) {
        addGrant(GrantType.RECORD, "");
    }

}
