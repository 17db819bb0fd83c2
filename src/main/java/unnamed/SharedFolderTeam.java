/*
 * Abstract team member of a shared folder whose with-methods copy the team through toBuilder,
 * change one flag and build a new instance, leaving the original untouched. defaultBuilder presets
 * the name and the four flags, and the nested builder contract lists every property the concrete
 * value needs.
 */
package unnamed;

import java.io.Serializable;

public abstract class SharedFolderTeam implements SharedFolderMember, Serializable {

    @Override
    public SharedFolderMember withCanManageUsers(boolean canManageUsers){
        return toBuilder()
                .setCanManageUsers(canManageUsers)
                .build();
    }

    public static SharedFolderTeamBuilder defaultBuilder() {
        // The uids are left unset, so build throws IllegalStateException until setSharedFolderUid
        // and setUid are both called.
        String teamName = "Team";
        return new SharedFolderTeamVo.SharedFolderTeamVoBuilder()
                .setName(teamName)
                .setCanManageRecords(false)
                .setCanManageUsers(false)
                .setRestrictEdit(false)
                .setRestrictShare(false);
    }

    public SharedFolderTeamBuilder toBuilder() {
        // The copy builder takes all seven properties from this team, so only setters called
        // afterwards change anything.
        return new SharedFolderTeamVo.SharedFolderTeamVoBuilder(this);
    }

    public abstract static class SharedFolderTeamBuilder {

        public abstract SharedFolderTeamBuilder setSharedFolderUid(String sharedFolderUid);

        public abstract SharedFolderTeamBuilder setUid(String uid);

        public abstract SharedFolderTeamBuilder setName(String name);

        public abstract SharedFolderTeamBuilder setCanManageRecords(boolean canManageRecords);

        public abstract SharedFolderTeamBuilder setCanManageUsers(boolean canManageUsers);

        public abstract SharedFolderTeamBuilder setRestrictEdit(boolean restrictEdit);

        public abstract SharedFolderTeamBuilder setRestrictShare(boolean restrictShare);

        public abstract SharedFolderTeam build();
    }

    public abstract String getSharedFolderUid();

    public abstract String getUid();

    public abstract String getName();

    @Override
    public abstract boolean isCanManageRecords();

    @Override
    public abstract boolean isCanManageUsers();

    public abstract boolean isRestrictEdit();

    public abstract boolean isRestrictShare();

    @Override
    public String getIdentifier() {
        // A team is identified by its own uid, not the shared folder uid.
        return getUid();
    }

    @Override
    public SharedFolderMember withCanManageRecords(boolean canManageRecords) {
        return toBuilder()
                .setCanManageRecords(canManageRecords)
                .build();
    }

}
