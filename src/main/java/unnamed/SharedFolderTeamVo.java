/*
 * Immutable team value reachable only through its nested builder, which checks that every property
 * is set before calling the private constructor. The builder holds flags as Boolean so an unset
 * flag shows up as null, and equals and hashCode cover all seven properties.
 */
package unnamed;

final class SharedFolderTeamVo extends SharedFolderTeam {

    private SharedFolderTeamVo(String sharedFolderUid,
                               String uid,
                               String name,
                               boolean canManageRecords,
                               boolean canManageUsers,
                               boolean restrictEdit,
                               boolean restrictShare) {
        // The constructor does no checks of its own; build guarantees the three strings are
        // non-null, which equals and hashCode rely on when calling methods on them.
        this.sharedFolderUid = sharedFolderUid;
        this.uid = uid;
        this.name = name;
        this.canManageRecords = canManageRecords;
        this.canManageUsers = canManageUsers;
        this.restrictEdit = restrictEdit;
        this.restrictShare = restrictShare;
    }

    private final String sharedFolderUid;

    @Override
    public String getSharedFolderUid() {
        return sharedFolderUid;
    }

    private final String uid;

    @Override
    public String getUid() {
        return uid;
    }

    private final String name;

    @Override
    public String getName() {
        return name;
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

    private final boolean restrictEdit;

    @Override
    public boolean isRestrictEdit() {
        return restrictEdit;
    }

    private final boolean restrictShare;

    @Override
    public boolean isRestrictShare() {
        return restrictShare;
    }

    @Override
    public String toString() {
        return "SharedFolderTeamVo{"
                + "sharedFolderUid=" + sharedFolderUid + ", "
                + "uid=" + uid + ", "
                + "name=" + name + ", "
                + "canManageRecords=" + canManageRecords + ", "
                + "canManageUsers=" + canManageUsers + ", "
                + "restrictEdit=" + restrictEdit + ", "
                + "restrictShare=" + restrictShare
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Any SharedFolderTeam with the same seven values is equal, not just this class; a null
        // string from the other side makes the equals call on this side's field return false.
        if (o instanceof SharedFolderTeam) {
            SharedFolderTeam that = (SharedFolderTeam) o;
            return (this.sharedFolderUid.equals(that.getSharedFolderUid()))
                    && (this.uid.equals(that.getUid()))
                    && (this.name.equals(that.getName()))
                    && (this.canManageRecords == that.isCanManageRecords())
                    && (this.canManageUsers == that.isCanManageUsers())
                    && (this.restrictEdit == that.isRestrictEdit())
                    && (this.restrictShare == that.isRestrictShare());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Starts at 1 and, for each property in equals order, multiplies by 1000003 then XORs in
        // its hash; booleans give 1231 for true and 1237 for false, the values Boolean.hashCode
        // uses.
        int h = 1;
        h *= 1000003;
        h ^= sharedFolderUid.hashCode();
        h *= 1000003;
        h ^= uid.hashCode();
        h *= 1000003;
        h ^= name.hashCode();
        h *= 1000003;
        h ^= canManageRecords ? 1231 : 1237;
        h *= 1000003;
        h ^= canManageUsers ? 1231 : 1237;
        h *= 1000003;
        h ^= restrictEdit ? 1231 : 1237;
        h *= 1000003;
        h ^= restrictShare ? 1231 : 1237;
        return h;
    }

    static final class SharedFolderTeamVoBuilder extends SharedFolderTeamBuilder {

        private String sharedFolderUid;
        private String uid;
        private String name;
        /**
         * Boxed so that null means not set yet, which build reports as missing.
         */
        private Boolean canManageRecords;
        private Boolean canManageUsers;
        private Boolean restrictEdit;
        private Boolean restrictShare;

        SharedFolderTeamVoBuilder() {
        }

        SharedFolderTeamVoBuilder(SharedFolderTeam source) {
            // Copies all seven properties, so a builder made from an existing team builds an equal
            // team unless a setter is called.
            this.sharedFolderUid = source.getSharedFolderUid();
            this.uid = source.getUid();
            this.name = source.getName();
            this.canManageRecords = source.isCanManageRecords();
            this.canManageUsers = source.isCanManageUsers();
            this.restrictEdit = source.isRestrictEdit();
            this.restrictShare = source.isRestrictShare();
        }

        @Override
        public SharedFolderTeamBuilder setSharedFolderUid(String sharedFolderUid) {
            // Setters return this so calls can be chained; no value is checked until build.
            this.sharedFolderUid = sharedFolderUid;
            return this;
        }

        @Override
        public SharedFolderTeamBuilder setUid(String uid) {
            this.uid = uid;
            return this;
        }

        @Override
        public SharedFolderTeamBuilder setName(String name) {
            this.name = name;
            return this;
        }

        @Override
        public SharedFolderTeamBuilder setCanManageRecords(boolean canManageRecords) {
            this.canManageRecords = canManageRecords;
            return this;
        }

        @Override
        public SharedFolderTeamBuilder setCanManageUsers(boolean canManageUsers) {
            this.canManageUsers = canManageUsers;
            return this;
        }

        @Override
        public SharedFolderTeamBuilder setRestrictEdit(boolean restrictEdit) {
            this.restrictEdit = restrictEdit;
            return this;
        }

        @Override
        public SharedFolderTeamBuilder setRestrictShare(boolean restrictShare) {
            this.restrictShare = restrictShare;
            return this;
        }

        @Override
        public SharedFolderTeam build() {
            // Each unset property appends a space and its name, so a builder from defaultBuilder
            // with no uids fails with Missing required properties: sharedFolderUid uid.
            String missing = "";
            if (sharedFolderUid == null) {
                missing += " sharedFolderUid";
            }
            if (uid == null) {
                missing += " uid";
            }
            if (name == null) {
                missing += " name";
            }
            if (canManageRecords == null) {
                missing += " canManageRecords";
            }
            if (canManageUsers == null) {
                missing += " canManageUsers";
            }
            if (restrictEdit == null) {
                missing += " restrictEdit";
            }
            if (restrictShare == null) {
                missing += " restrictShare";
            }
            if (!missing.isEmpty()) {
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            // The Boolean fields unbox here; the checks above have already ruled out null, so
            // unboxing cannot throw.
            return new SharedFolderTeamVo(
                    sharedFolderUid,
                    uid,
                    name,
                    canManageRecords,
                    canManageUsers,
                    restrictEdit,
                    restrictShare);
        }
    }
}
