/*
 * A user's membership in one shared folder, with its two manage flags. It can go in a Parcel and
 * it acts as a Manageable. The email address is both its key and its display name.
 */
package com.peldenia.android_apps.keeper.common.vos;

import android.os.Parcelable;

public abstract class SharedFolderUserVo implements Manageable, Parcelable {

    public abstract String sharedFolderUid();

    public abstract String email();

    @Override
    public abstract boolean canManageRecords();

    @Override
    public abstract boolean canManageUsers();

    public abstract Builder toBuilder();

    @Override
    public String key() {
        return email();
    }

    @Override
    public String displayName() {
        return email();
    }

    @Override
    public SharedFolderUserVo updateCanManageRecords(boolean canManageRecords) {
        // Copies every value through toBuilder, changes only canManageRecords, and returns a new
        // object.
        return toBuilder().canManageRecords(canManageRecords).build();
    }

    @Override
    public SharedFolderUserVo updateCanManageUsers(boolean canManageUsers) {
        return toBuilder().canManageUsers(canManageUsers).build();
    }

    public boolean isAdmin() {
        // True only when both flags are set. For example, canManageRecords true with
        // canManageUsers false gives false.
        return canManageRecords() && canManageUsers();
    }

    public static Builder builder() {
        // Both flags start as false, so a user has no manage rights unless they are set on the
        // builder.
        return new $AutoValue_SharedFolderUserVo.Builder()
                .canManageRecords(false)
                .canManageUsers(false);
    }

    public static abstract class Builder {
        public abstract Builder sharedFolderUid(String sharedFolderUid);
        public abstract Builder email(String email);
        public abstract Builder canManageRecords(boolean canManageRecords);
        public abstract Builder canManageUsers(boolean canManageUsers);
        public abstract SharedFolderUserVo build();
    }

}
