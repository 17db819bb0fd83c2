/*
 * Makes Contact parcelable. writeToParcel writes the name, key, type and sub-user set, and CREATOR
 * reads them back into a new instance.
 */
package com.peldenia.android_apps.keeper.common.sharing;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashSet;

final class AutoValue_Contact extends $AutoValue_Contact {

  public static final Parcelable.Creator<AutoValue_Contact> CREATOR = new Parcelable.Creator<AutoValue_Contact>() {
    @Override
    public AutoValue_Contact createFromParcel(Parcel parcel) {
      // Reads the fields in exactly the order writeToParcel wrote them; changing the order on one
      // side alone would put values into the wrong fields. The set comes back through Java
      // serialization with an unchecked cast.
      return new AutoValue_Contact(
          parcel.readString(),
          parcel.readString(),
          parcel.readInt(),
          (HashSet<String>)parcel.readSerializable());
    }

    @Override
    public AutoValue_Contact[] newArray(int size) {
      return new AutoValue_Contact[size];
    }
  };

  AutoValue_Contact(
      String displayName,
      String key,
      int type,
      HashSet<String> subUsers) {
    super(displayName, key, type, subUsers);
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(displayName());
    dest.writeString(key());
    dest.writeInt(type());
    dest.writeSerializable(subUsers());
  }

  @Override
  public int describeContents() {
    return 0;
  }

}
