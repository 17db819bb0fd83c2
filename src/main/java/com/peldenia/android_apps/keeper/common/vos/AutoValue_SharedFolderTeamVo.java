/*
 * A shared-folder team entry that can be written to an Android Parcel and read back. writeToParcel
 * writes three strings and then four flags, and CREATOR reads them back in that same order.
 */
package com.peldenia.android_apps.keeper.common.vos;

import android.os.Parcel;
import android.os.Parcelable;

final class AutoValue_SharedFolderTeamVo extends $AutoValue_SharedFolderTeamVo {

    AutoValue_SharedFolderTeamVo(
            String sharedFolderUid,
            String uid,
            String name,
            boolean canManageRecords,
            boolean canManageUsers,
            boolean restrictEdit,
            boolean restrictShare) {
        super(sharedFolderUid, uid, name, canManageRecords, canManageUsers, restrictEdit, restrictShare);
    }

    public static final Parcelable.Creator<AutoValue_SharedFolderTeamVo> CREATOR
            = new Parcelable.Creator<AutoValue_SharedFolderTeamVo>() {
        @Override
        public AutoValue_SharedFolderTeamVo createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so the reads follow the constructor's
            // parameter order. This must match the order in writeToParcel. A flag is true only
            // when the stored int is exactly 1.
            return new AutoValue_SharedFolderTeamVo(
                    in.readString(),
                    in.readString(),
                    in.readString(),
                    in.readInt() == 1,
                    in.readInt() == 1,
                    in.readInt() == 1,
                    in.readInt() == 1
            );
        }

        @Override
        public AutoValue_SharedFolderTeamVo[] newArray(int size) {
            // The Parcelable contract uses this to create typed arrays; the array starts with
            // every slot null.
            return new AutoValue_SharedFolderTeamVo[size];
        }
    };

    @Override
    public int describeContents() {
        // Returning 0 declares that the parcel holds no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(sharedFolderUid());
        dest.writeString(uid());
        dest.writeString(name());
        // Booleans go out as 1 or 0 because they are read back with == 1.
        dest.writeInt(canManageRecords() ? 1 : 0);
        dest.writeInt(canManageUsers() ? 1 : 0);
        dest.writeInt(restrictEdit() ? 1 : 0);
        dest.writeInt(restrictShare() ? 1 : 0);
    }
}
