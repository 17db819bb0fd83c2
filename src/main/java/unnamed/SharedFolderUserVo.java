/*
 * Immutable ShareAccess value for a user's access to a shared folder, built through its nested
 * builder. The inherited names map onto other fields: getId and setId carry the email, getName and
 * setName the shared folder uid, setShared canManageRecords and setHidden canManageUsers. Email
 * and both flags are required, while the shared folder uid may stay null.
 */
package unnamed;

final class SharedFolderUserVo extends ShareAccess {

    private SharedFolderUserVo(String email,
                               String sharedFolderUid,
                               boolean canManageRecords,
                               boolean canManageUsers) {
        // Reached only from build, so email and both flags arrive already checked.
        this.email = email;
        this.sharedFolderUid = sharedFolderUid;
        this.canManageRecords = canManageRecords;
        this.canManageUsers = canManageUsers;
    }

    private final String email;

    @Override
    public String getId() {
        return email;
    }

    private final String sharedFolderUid;

    @Override
    public String getName() {
        return sharedFolderUid;
    }

    private final boolean canManageRecords;

    @Override
    public boolean isCanManageRecords() {
        return canManageRecords;
    }

    private final boolean canManageUsers;

    @Override
    public boolean isCanManageUsers() {
        return canManageUsers;
    }

    @Override
    public String toString() {
        return "SharedFolderUserVo{"
                + "email=" + email + ", "
                + "sharedFolderUid=" + sharedFolderUid + ", "
                + "canManageRecords=" + canManageRecords + ", "
                + "canManageUsers=" + canManageUsers
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Any ShareAccess with matching values is equal, not only this class.
        if (o instanceof ShareAccess) {
            ShareAccess that = (ShareAccess) o;
            // Email is compared directly because build guarantees it is non-null, whereas the
            // shared folder uid may be null and two nulls count as equal.
            return (this.email.equals(that.getId()))
                    && ((this.sharedFolderUid == null)
                    ? (that.getName() == null) : this.sharedFolderUid.equals(that.getName()))
                    && (this.canManageRecords == that.isCanManageRecords())
                    && (this.canManageUsers == that.isCanManageUsers());
        }
        return false;
    }

    @Override
    public int hashCode() {
        int h = 1;
        h *= 1000003;
        h ^= email.hashCode();
        h *= 1000003;
        // A null shared folder uid contributes 0, matching equals, where two null uids are equal.
        h ^= (sharedFolderUid == null) ? 0 : sharedFolderUid.hashCode();
        h *= 1000003;
        h ^= canManageRecords ? 1231 : 1237;
        h *= 1000003;
        h ^= canManageUsers ? 1231 : 1237;
        return h;
    }

    static final class SharedFolderUserVoBuilder extends ShareAccessBuilder {

        private String email;
        private String sharedFolderUid;
        private Boolean canManageRecords;
        private Boolean canManageUsers;

        SharedFolderUserVoBuilder() {
        }

        SharedFolderUserVoBuilder(ShareAccess source) {
            // Copies the four properties through the ShareAccess getters, so getId fills email and
            // getName fills the shared folder uid.
            this.email = source.getId();
            this.sharedFolderUid = source.getName();
            this.canManageRecords = source.isCanManageRecords();
            this.canManageUsers = source.isCanManageUsers();
        }

        @Override
        public ShareAccessBuilder setId(String email) {
            this.email = email;
            return this;
        }

        @Override
        public ShareAccessBuilder setName(String sharedFolderUid) {
            this.sharedFolderUid = sharedFolderUid;
            return this;
        }

        @Override
        public ShareAccessBuilder setShared(boolean canManageRecords) {
            this.canManageRecords = canManageRecords;
            return this;
        }

        @Override
        public ShareAccessBuilder setHidden(boolean canManageUsers) {
            this.canManageUsers = canManageUsers;
            return this;
        }

        @Override
        public ShareAccess build() {
            // sharedFolderUid is not checked, so a builder given only an email and both flags
            // builds; missing ones are listed, for example Missing required properties: email
            // canManageUsers.
            String missing = "";
            if (email == null) {
                missing += " email";
            }
            if (canManageRecords == null) {
                missing += " canManageRecords";
            }
            if (canManageUsers == null) {
                missing += " canManageUsers";
            }
            if (!missing.isEmpty()) {
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            return new SharedFolderUserVo(
                    email,
                    sharedFolderUid,
                    canManageRecords,
                    canManageUsers);
        }
    }
}
