/*
 * Carries an account email and a password, and can be written to and rebuilt from an Android
 * Parcel. writeToParcel and the Parcel constructor both use the order email then password, so the
 * two must stay in step. toString masks the password, while equals and hashCode compare both
 * fields.
 */
package com.peldenia.android_apps.keeper.login;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public class LoginToken implements Parcelable {

    public String password;
    protected String email;

    public LoginToken() { }

    public LoginToken(final String email) {
        this();
        this.email = email;
    }

    /**
     * Reads in the same order writeToParcel writes: email, then password.
     */
    protected LoginToken(final Parcel in) {
        email = in.readString();
        password = in.readString();
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(email);
        dest.writeString(password);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static field by name to rebuild tokens. createFromParcel and newArray
     * delegate to the two helpers above them.
     */
    public static final Creator<LoginToken> CREATOR = new Creator<LoginToken>() {
        public LoginToken parseToken(final Parcel in) {
            return new LoginToken(in);
        }

        public LoginToken[] newTokenArray(final int size) {
            return new LoginToken[size];
        }

        @Override
        public LoginToken createFromParcel(final Parcel source) {
            return parseToken(source);
        }

        @Override
        public LoginToken[] newArray(final int size) {
            return newTokenArray(size);
        }
    };

    public String getEmail() {
        return email;
    }

    public void setEmail(final String email) {
        this.email = email;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(final String password) {
        this.password = password;
    }

    @Override
    public String toString() {
        // Prints '***' when a password is set and null when it is not, so toString never includes
        // the password text.
        return "LoginToken{" +
                "email='" + email + '\'' +
                ", password=" + (password == null ? null : "'***'") +
                '}';
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        // Comparing getClass means a subclass instance is never equal to a plain LoginToken.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        final LoginToken that = (LoginToken) o;
        return Objects.equals(email, that.email) &&
                Objects.equals(password, that.password);
    }

    @Override
    public int hashCode() {
        return Objects.hash(email, password);
    }
}
