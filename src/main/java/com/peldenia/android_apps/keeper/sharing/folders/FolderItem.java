/*
 * Holds a folder's type, a uid, a display name and an icon resource id, built through the nested
 * Builder and passed through a Parcel as a Parcelable. No field has a setter, so values are fixed
 * once built or read back. The Parcel constructor reads fields in the same order writeToParcel
 * writes them.
 */
package com.peldenia.android_apps.keeper.sharing.folders;

import android.os.Parcel;
import android.os.Parcelable;

public class FolderItem implements Parcelable {

    /**
     * Android looks up this static field to rebuild instances from a Parcel; it delegates to the
     * Parcel constructor.
     */
    public static final Creator<FolderItem> CREATOR = new Creator<FolderItem>() {
        @Override
        public FolderItem createFromParcel(Parcel in) {
            return new FolderItem(in);
        }

        @Override
        public FolderItem[] newArray(int size) {
            return new FolderItem[size];
        }
    };

    private FolderType folderType;
    private String recordOrSharedFolderUid;
    private String folderName;
    private int folderIconId;

    /**
     * Copies the builder's fields; unset ones stay null or 0, and none is checked.
     */
    public FolderItem(Builder builder) {
        this.folderType = builder.folderType;
        this.recordOrSharedFolderUid = builder.recordOrSharedFolderUid;
        this.folderName = builder.folderName;
        this.folderIconId = builder.folderIconId;
    }

    public FolderType getFolderType() {
        return folderType;
    }

    public String getRecordOrSharedFolderUid() {
        return recordOrSharedFolderUid;
    }

    public String getFolderName() {
        return folderName;
    }

    public int getFolderIconId() {
        return folderIconId;
    }

    /**
     * Must read in exactly the order writeToParcel writes: type, uid, name, icon id; reordering
     * either side shifts every later value.
     */
    protected FolderItem(Parcel in) {
        folderType = (FolderType) in.readSerializable();
        recordOrSharedFolderUid = in.readString();
        folderName = in.readString();
        folderIconId = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The enum goes through Java serialization, so a null type is written and read back as
        // null.
        dest.writeSerializable(folderType);
        dest.writeString(recordOrSharedFolderUid);
        dest.writeString(folderName);
        dest.writeInt(folderIconId);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public String toString() {
        return "FolderItem{" +
                "folderType=" + folderType +
                ", recordOrSharedFolderUid='" + recordOrSharedFolderUid + '\'' +
                ", folderName='" + folderName + '\'' +
                ", folderIconId=" + folderIconId +
                '}';
    }

    public enum FolderType {
        SharedFolder,
        PersonalFolder
    }

    /**
     * Fluent builder: each setter returns the same builder, and every build call makes a new
     * FolderItem from the current values.
     */
    public static class Builder {

        private FolderType folderType;
        private String recordOrSharedFolderUid;
        private String folderName;
        private int folderIconId;

        public Builder folderType(FolderType folderType) {
            this.folderType = folderType;
            return this;
        }

        public Builder recordOrSharedFolderUid(String recordOrSharedFolderUid) {
            this.recordOrSharedFolderUid = recordOrSharedFolderUid;
            return this;
        }

        public Builder folderName(String folderName) {
            this.folderName = folderName;
            return this;
        }

        public Builder folderIconId(int folderIconId) {
            this.folderIconId = folderIconId;
            return this;
        }

        public FolderItem build() {
            return new FolderItem(this);
        }
    }
}
