/*
 * A Parcelable value object carrying the master password, login flags and session and device
 * tokens between components. It is built either from a GlobalVOBuilder or from a Parcel.
 * writeToParcel and the Parcel constructor must keep the same field order: password length,
 * password chars, two flag bytes, then three strings. The password is held as a char array so
 * clearMasterPassword can blank it in place, and toString masks it.
 */
package com.peldenia.android_apps.keeper.fastfill.proxy.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

import unnamed.GlobalVOCreator;
import unnamed.GlobalVOBuilder;

public class GlobalVO implements Parcelable {

    private static final String logTag = GlobalVO.class.getSimpleName();

    /**
     * Used by Parcelable to rebuild instances from a Parcel.
     */
    public static final Creator CREATOR = new GlobalVOCreator();
    private char[] masterPassword;
    /**
     * No getter reads this flag here; it is only parcelled and printed.
     */
    private boolean loggedIn;
    private boolean fastfillPostLoginRequired;
    private String sessionToken;
    private String deviceToken;
    private String dtScope;

    /**
     * The creator argument is ignored; construction is delegated to the builder-only constructor.
     */
    @SuppressWarnings("unused")
    public GlobalVO(GlobalVOBuilder builder, GlobalVOCreator c) {
        this(builder);
    }

    private GlobalVO(GlobalVOBuilder builder) {
        this.masterPassword = GlobalVOBuilder.getMasterPassword(builder);
        this.loggedIn = GlobalVOBuilder.isLoggedIn(builder);
        this.fastfillPostLoginRequired = GlobalVOBuilder.isFastfillPostLoginRequired(builder);
        this.sessionToken = GlobalVOBuilder.getSessionToken(builder);
        this.deviceToken = GlobalVOBuilder.getDeviceToken(builder);
        this.dtScope = GlobalVOBuilder.getDtScope(builder);
    }

    public char[] getMasterPassword() {
        return this.masterPassword;
    }

    public boolean isFastfillPostLoginRequired() {
        return this.fastfillPostLoginRequired;
    }

    public String getSessionToken() {
        return this.sessionToken;
    }

    public String getDeviceToken() {
        return this.deviceToken;
    }

    public String getDtScope() {
        return this.dtScope;
    }

    public void clearMasterPassword() {
        if (this.masterPassword != null) {
            // Overwrites in place and keeps the length, so any holder of the array returned by
            // getMasterPassword also sees only spaces. A null password is left alone.
            Arrays.fill(this.masterPassword, ' ');
        }

    }

    public GlobalVO(Parcel data) {
        // A null password was written as length 0, so it comes back as an empty array, not null.
        // For example, length 5 allocates five chars, which readCharArray then fills.
        this.masterPassword = new char[data.readInt()]; // the length
        data.readCharArray(this.masterPassword); // the data
        this.loggedIn = data.readByte() != 0; // By convention, false is zero, true is non-zero.
        this.fastfillPostLoginRequired = data.readByte() != 0;
        this.sessionToken = data.readString();
        this.deviceToken = data.readString();
        this.dtScope = data.readString();
    }

    public int describeContents() {
        return 0;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("GlobalVO{");
        // Only "null" or the mask is printed for the password. The token strings are printed as
        // they are.
        sb.append("mMasterPassword=").append(this.masterPassword == null ? "null" : "xxxxxx");
        sb.append(", mIsLoggedIn=").append(this.loggedIn);
        sb.append(", mFastfillPostLoginRequired=").append(this.fastfillPostLoginRequired);
        sb.append(", mSessionToken='").append(this.sessionToken).append('\'');
        sb.append(", mDeviceToken='").append(this.deviceToken).append('\'');
        sb.append(", mDtScope='").append(this.dtScope).append('\'');
        sb.append('}');
        return sb.toString();
    }

    public void writeToParcel(Parcel out, int flags) {
        // For null, a length of 0 and an empty array are written, so the reader always finds a
        // length to allocate from.
        out.writeInt(this.masterPassword == null ? 0 : this.masterPassword.length);
        out.writeCharArray(this.masterPassword == null ? new char[0] : this.masterPassword);
        out.writeByte((byte) (this.loggedIn ? 1 : 0));     //if loggedIn == true, byte value = 1
        out.writeByte((byte) (this.fastfillPostLoginRequired ? 1 : 0));     //if fastfillPostLoginRequired == true, byte value = 1
        out.writeString(this.sessionToken);
        out.writeString(this.deviceToken);
        out.writeString(this.dtScope);
    }

}
