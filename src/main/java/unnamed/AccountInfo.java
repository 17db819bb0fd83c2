/*
 * Holds one account entry's identity, revision, name, key bytes, permission flags and three lists
 * through plain getters and setters. Two sharing rules are created lazily on first access, each
 * bound to this object, and isReady requires both of them to be granted. matchesQuery filters
 * entries by a case-insensitive substring of the name or of any record's owner uid, and toString
 * prints every field except the key bytes.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class AccountInfo {
    private String uid;
    /**
     * Zero marks an entry that has no revision yet, and isNew returns true exactly while this
     * stays 0.
     */
    private long revision = 0L;
    private String name;
    /**
     * The same array reference is stored and returned, so a caller that changes the array also
     * changes this entry's key.
     */
    private byte[] key;
    private boolean accountFolder = false;
    private boolean canManageUsers = true;
    private boolean canManageRecords = true;
    /**
     * With no initializer this starts false, unlike the two management flags above, which start
     * true.
     */
    private boolean member;
    private boolean pendingInvite = false;
    private boolean pendingApproval = false;
    private boolean transferable = false;
    private boolean locked = false;
    /**
     * Both rules stay null until their getter first runs, and after that the same instance is
     * returned on every call.
     */
    private SharingRule recordCipher;
    private SharingRule keyCipher;
    /**
     * The three lists start empty, and the setters replace them by reference. toString and
     * matchesQuery iterate them without a null check, so callers must not set null.
     */
    private List<ShareAccess> shares = new ArrayList<>();
    private List<SharedFolderInfo> records = new ArrayList<>();
    private List<SharedFolderTeam> teams = new ArrayList<>();

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public long getRevision() {
        return revision;
    }

    public void setRevision(long revision) {
        this.revision = revision;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public byte[] getKey() {
        return key;
    }

    public void setKey(byte[] key) {
        this.key = key;
    }

    public boolean isAccountFolder() {
        return accountFolder;
    }

    public void setAccountFolder(boolean accountFolder) {
        this.accountFolder = accountFolder;
    }

    public List<ShareAccess> getShares() {
        return shares;
    }

    public void setShares(List<ShareAccess> shares) {
        this.shares = shares;
    }

    public boolean isCanManageUsers() {
        return canManageUsers;
    }

    public void setCanManageUsers(boolean canManageUsers) {
        this.canManageUsers = canManageUsers;
    }

    public boolean isCanManageRecords() {
        return canManageRecords;
    }

    public void setCanManageRecords(boolean canManageRecords) {
        this.canManageRecords = canManageRecords;
    }

    public boolean isPendingInvite() {
        return pendingInvite;
    }


    public void setPendingInvite(boolean pendingInvite) {
        this.pendingInvite = pendingInvite;
    }

    public boolean isPendingApproval() {
        return pendingApproval;
    }

    public void setPendingApproval(boolean pendingApproval) {
        this.pendingApproval = pendingApproval;
    }

    public boolean isTransferable() {
        return transferable;
    }

    public void setTransferable(boolean transferable) {
        this.transferable = transferable;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public SharingRule getRecordCipher() {
        if (recordCipher == null) {
            recordCipher = new SfTeamRule(this);
        }
        return recordCipher;
    }

    public SharingRule getKeyCipher() {
        if (keyCipher == null) {
            keyCipher = new FolderTeamRule(this);
        }
        return keyCipher;
    }

    public List<SharedFolderInfo> getRecords() {
        return records;
    }

    public void setRecords(List<SharedFolderInfo> records) {
        this.records = records;
    }

    public boolean isMember() {
        return member;
    }

    public void setMember(boolean member) {
        this.member = member;
    }

    public List<SharedFolderTeam> getTeams() {
        return teams;
    }

    public void setTeams(List<SharedFolderTeam> teams) {
        this.teams = teams;
    }

    public boolean isNew() {
        return revision == 0L;
    }

    /**
     * Calling this creates both rules if needed. Because && short-circuits, the key rule is
     * neither created nor checked when the record rule is not granted.
     */
    public boolean isReady() {
        return getRecordCipher().isGranted()
                && getKeyCipher().isGranted();
    }

    /**
     * A null or blank query matches everything. Otherwise the name is checked first and then each
     * record's owner uid, returning on the first hit. For example, query "Ab" and name "Lab team"
     * lower to "ab" and "lab team", so it returns true. A non-blank query needs a non-null name.
     */
    public boolean matchesQuery(String query) {
        if (StringUtils.isBlank(query)) {
            return true;
        }

        // The query, the name and the owner uids are all lowered with the same locale, so the case
        // folding on both sides agrees.
        final String lowerQuery = query.toLowerCase(LocaleHolder.INSTANCE.getLocale());
        if (getName().toLowerCase(LocaleHolder.INSTANCE.getLocale()).contains(lowerQuery)) {
            return true;
        }

        for (SharedFolderInfo vo : getRecords()) {
            if (vo.getOwnerUid().toLowerCase(LocaleHolder.INSTANCE.getLocale()).contains(lowerQuery)) {
                return true;
            }
        }

        return false;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();

        // The output starts with a newline, and after the scalar fields each share, record and
        // team goes on its own line.
        sb.append("\nUID: ").append(uid).append("\n");
        sb.append("Revision: ").append(revision).append("\n");
        sb.append("Name: ").append(name).append("\n");

        // Only whether the key is set and its length are shown, never its bytes.
        String keyInfo = key == null ? "null" : "<" + key.length + " bytes>";
        sb.append("Key: ").append(keyInfo).append("\n");

        sb.append("AccountFolder: ").append(accountFolder).append("\n");
        sb.append("CanManageUsers: ").append(canManageUsers).append("\n");
        sb.append("CanManageRecords: ").append(canManageRecords).append("\n");
        sb.append("IsMember: ").append(member).append("\n");

        for (ShareAccess vo : shares) {
            sb.append("\n").append(vo.toString());
        }

        for (SharedFolderInfo vo : records) {
            sb.append("\n").append(vo.toString());
        }

        for (SharedFolderTeam vo : teams) {
            sb.append("\n").append(vo);
        }

        return sb.toString();
    }
}
