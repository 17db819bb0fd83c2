/*
 * A team's membership in one shared folder, with its manage and restriction flags. It can go in a
 * Parcel and it acts as a Manageable. Its uid serves as the Manageable key and its name as the
 * display name.
 */
package com.peldenia.android_apps.keeper.common.vos;

import android.os.Parcelable;

public abstract class SharedFolderTeamVo implements Parcelable, Manageable {

    public abstract String sharedFolderUid();

    public abstract String uid();

    public abstract String name();

    @Override
    public abstract boolean canManageRecords();

    @Override
    public abstract boolean canManageUsers();

    public abstract boolean restrictEdit();

    public abstract boolean restrictShare();

    public abstract Builder toBuilder();

    @Override
    public String key() {
        return uid();
    }

    @Override
    public String displayName() {
        return name();
    }

    @Override
    public SharedFolderTeamVo updateCanManageRecords(boolean canManageRecords) {
        // toBuilder copies every current value, so only canManageRecords changes, and a new object
        // is returned.
        return toBuilder().canManageRecords(canManageRecords).build();
    }

    @Override
    public SharedFolderTeamVo updateCanManageUsers(boolean canManageUsers) {
        // Same copy-and-change approach as updateCanManageRecords, here for canManageUsers.
        return toBuilder().canManageUsers(canManageUsers).build();
    }

    public static Builder builder() {
        // name starts as "Team" and all four flags start as false. Callers supply sharedFolderUid
        // and uid, and may overwrite any of the preset values.
        return new $AutoValue_SharedFolderTeamVo.Builder()
                .name("Team")
                .canManageRecords(false)
                .canManageUsers(false)
                .restrictEdit(false)
                .restrictShare(false);
    }

    public static abstract class Builder {
        public abstract Builder sharedFolderUid(String sharedFolderUid);
        public abstract Builder uid(String uid);
        public abstract Builder name(String name);
        public abstract Builder canManageRecords(boolean canManageRecords);
        public abstract Builder canManageUsers(boolean canManageUsers);
        public abstract Builder restrictEdit(boolean restrictEdit);
        public abstract Builder restrictShare(boolean restrictShare);
        public abstract SharedFolderTeamVo build();
    }

}
