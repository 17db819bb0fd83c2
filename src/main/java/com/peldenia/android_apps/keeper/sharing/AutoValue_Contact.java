/*
 * A concrete Contact value that can be passed in a Parcel. writeToParcel writes key, label, type
 * and member ids, and CREATOR reads them back in the same order to rebuild the object.
 */
package com.peldenia.android_apps.keeper.sharing;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashSet;

final class AutoValue_Contact extends $AutoValue_Contact {

    public static final Parcelable.Creator<AutoValue_Contact> CREATOR
            = new Parcelable.Creator<AutoValue_Contact>() {
        @Override
        public AutoValue_Contact createFromParcel(Parcel in) {
            return readContact(in);
        }

        @Override
        public AutoValue_Contact[] newArray(int size) {
            return newContactArray(size);
        }

        @SuppressWarnings("unchecked")
        public AutoValue_Contact readContact(Parcel in) {
            return new AutoValue_Contact(
                    in.readString(),
                    in.readString(),
                    in.readInt(),
                    (HashSet<String>) in.readSerializable());
        }

        public AutoValue_Contact[] newContactArray(int size) {
            return new AutoValue_Contact[size];
        }
    };

    AutoValue_Contact(
            String key,
            String label,
            int type,
            HashSet<String> memberIds) {
        super(key, label, type, memberIds);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(getKey());
        dest.writeString(getLabel());
        dest.writeInt(getType());
        dest.writeSerializable(getMemberIds());
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that no file descriptors are carried in the parcel.
        return 0;
    }
}
