/*
 * Carries the extra data of an SSO login on top of LoginToken: a bridge id, a verification code
 * and a new password, each set after construction. Tokens move between Android components as a
 * Parcelable. The subclass fields are written after LoginToken's own, so the parcel constructor
 * and writeToParcel must keep the same field order. toString masks every secret value, and equals
 * and hashCode use the three fields declared here.
 */
package com.peldenia.android_apps.keeper.enterprise;

import android.os.Parcel;
import android.os.Parcelable;

import com.peldenia.android_apps.keeper.login.LoginToken;

import java.util.Objects;

public class SsoLoginToken extends LoginToken {
    public static final Parcelable.Creator<SsoLoginToken> CREATOR = new Parcelable.Creator<SsoLoginToken>() {
        @Override
        public SsoLoginToken createFromParcel(Parcel in) {
            return new SsoLoginToken(in);
        }

        @Override
        public SsoLoginToken[] newArray(int size) {
            return new SsoLoginToken[size];
        }
    };

    private long bridgeId;
    private String verificationCode;
    private String newPassword;

    public SsoLoginToken() {
        super();
    }

    /**
     * Reads in exactly the order writeToParcel writes: superclass data, then bridgeId,
     * verificationCode, newPassword. Any change in order would shift every later value.
     */
    protected SsoLoginToken(Parcel in) {
        super(in);
        bridgeId = in.readLong();
        verificationCode = in.readString();
        newPassword = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Superclass fields go first so LoginToken(Parcel) can consume them before this class
        // reads its own.
        super.writeToParcel(dest, flags);
        dest.writeLong(bridgeId);
        dest.writeString(verificationCode);
        dest.writeString(newPassword);
    }

    public void setBridgeId(long bridgeId) {
        this.bridgeId = bridgeId;
    }


    public String getVerificationCode() {
        return verificationCode;
    }

    public String getNewPassword() {
        return newPassword;
    }


    public void setVerificationCode(String verificationCode) {
        this.verificationCode = verificationCode;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }

    @Override
    public String toString() {
        // A non-null password, verification code or new password prints as "***" and a null one
        // prints as "null". Logs then show which values are set without revealing them, while
        // email and bridgeId print in full.
        return "SsoLoginToken{" +
                "email=" + getEmail() +
                ", password=" + (getPassword() == null ? null : "***") +
                ", bridgeId=" + bridgeId +
                ", verificationCode=" + (verificationCode == null ? null : "***") +
                ", newPassword=" + (newPassword == null ? null : "***") +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        SsoLoginToken that = (SsoLoginToken) o;

        return bridgeId == that.bridgeId &&
                Objects.equals(verificationCode, that.verificationCode) &&
                Objects.equals(newPassword, that.newPassword);
    }

    @Override
    public int hashCode() {
        return Objects.hash(bridgeId, verificationCode, newPassword);
    }
    @Override
    public int describeContents() {
        return 0;
    }
}
