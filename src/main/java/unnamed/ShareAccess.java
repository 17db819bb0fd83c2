/*
 * Abstract shared-folder member whose concrete builder is SharedFolderUserVo's; builder() presets
 * shared and hidden to false.
 */
package unnamed;

public abstract class ShareAccess implements SharedFolderMember {
    public abstract String getId();

    @Override
    public abstract boolean isCanManageRecords();

    @Override
    public abstract boolean isCanManageUsers();

    public abstract String getName();

    public static ShareAccessBuilder builder() {
        return new SharedFolderUserVo.SharedFolderUserVoBuilder().setShared(false).setHidden(false);
    }

    /**
     * Passes this member to the builder's constructor, and both with-methods below start from it.
     */
    public ShareAccessBuilder toBuilder() {
        return new SharedFolderUserVo.SharedFolderUserVoBuilder(this);
    }

    @Override
    public String getIdentifier() {
        return getId();
    }

    @Override
    public SharedFolderMember withCanManageRecords(boolean admin) {
        return toBuilder().setShared(admin).build();
    }

    @Override
    public SharedFolderMember withCanManageUsers(boolean manager) {
        // Builds a new member from toBuilder() with the hidden flag set to the argument.
        return toBuilder().setHidden(manager).build();
    }

    public static abstract class ShareAccessBuilder {
        public abstract ShareAccessBuilder setId(String id);

        public abstract ShareAccessBuilder setName(String name);

        public abstract ShareAccessBuilder setShared(boolean shared);

        public abstract ShareAccessBuilder setHidden(boolean hidden);

        public abstract ShareAccess build();
    }
}
