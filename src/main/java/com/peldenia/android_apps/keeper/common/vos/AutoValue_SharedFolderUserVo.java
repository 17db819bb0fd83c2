package com.peldenia.android_apps.keeper.common.vos;

import android.os.Parcel;
import android.os.Parcelable;

final class AutoValue_SharedFolderUserVo extends $AutoValue_SharedFolderUserVo {

    AutoValue_SharedFolderUserVo(
            String email,
            String sharedFolderUid,
            boolean canManageRecords,
            boolean canManageUsers) {
        super(email, sharedFolderUid, canManageRecords, canManageUsers);
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    public static final Parcelable.Creator<AutoValue_SharedFolderUserVo> CREATOR
            = new Parcelable.Creator<AutoValue_SharedFolderUserVo>() {
        @Override
        public AutoValue_SharedFolderUserVo createFromParcel(Parcel in) {
            return new AutoValue_SharedFolderUserVo(
                    in.readString(),
                    in.readString(),
                    in.readInt() == 1,
                    in.readInt() == 1
            );
        }

        @Override
        public AutoValue_SharedFolderUserVo[] newArray(int size) {
            return new AutoValue_SharedFolderUserVo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(email());
        dest.writeString(sharedFolderUid());
        dest.writeInt(canManageRecords() ? 1 : 0);
        dest.writeInt(canManageUsers() ? 1 : 0);
    }
}
