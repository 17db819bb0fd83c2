/*
 * Carries SSO login data on top of the base LoginToken and passes it between components as a
 * Parcelable. Instances come either from the Builder, which needs a non-null email, or from a
 * Parcel through CREATOR. The parcel constructor reads the five extra strings in exactly the order
 * writeToParcel writes them, after the base class has handled its own part. toString hides secret
 * values, and equals and hashCode combine the base class result with all five extra fields.
 */
package com.peldenia.android_apps.keeper.common.enterprise;

import android.os.Parcel;
import android.os.Parcelable;

import com.peldenia.android_apps.keeper.common.login.LoginToken;

import java.util.Objects;

public class SsoLoginToken extends LoginToken {
    /**
     * Extra fields on top of the base token. Any of them may be null, and only newPassword can
     * change after construction.
     */
    private String verificationCode;
    private String newPassword;
    private String sessionId;
    private String loginToken;
    private String providerName;

    /**
     * Used by CREATOR. The reads must match writeToParcel's writes in count and order, or later
     * fields get the wrong strings.
     */
    SsoLoginToken(Parcel molecule) {
        super(molecule);
        verificationCode = molecule.readString();
        newPassword = molecule.readString();
        sessionId = molecule.readString();
        loginToken = molecule.readString();
        providerName = molecule.readString();
    }

    /**
     * The base constructor receives only the email. Email and password are then assigned directly,
     * and a null email ends in NullPointerException here at the latest.
     */
    private SsoLoginToken(Builder builder) {
        super(builder.email);
        this.email = Objects.requireNonNull(builder.email);
        this.password = builder.password;
        this.verificationCode = builder.verificationCode;
        this.newPassword = builder.newPassword;
        this.sessionId = builder.sessionId;
        this.loginToken = builder.loginToken;
        this.providerName = builder.providerName;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base class writes first, then the five strings in the same order the parcel
        // constructor reads them.
        super.writeToParcel(dest, flags);
        dest.writeString(verificationCode);
        dest.writeString(newPassword);
        dest.writeString(sessionId);
        dest.writeString(loginToken);
        dest.writeString(providerName);
    }

    public String getVerificationCode() {
        return verificationCode;
    }

    public String getNewPassword() {
        return newPassword;
    }

    public String getSessionId() {
        return sessionId;
    }

    /**
     * The only mutator. Changing newPassword changes what equals and hashCode return for this
     * instance.
     */
    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }

    public String getLoginToken() {
        return loginToken;
    }

    public String getProviderName() {
        return providerName;
    }

    @Override
    public String toString() {
        // Plain fields are quoted, and secret fields show only whether they are set. For example,
        // sessionId "s1" with password "pw" and a null loginToken prints sessionId='s1',
        // password='***', loginToken=null.
        return "SsoLoginToken{" +
                "email=" + nullableString(email) +
                ", sessionId=" + nullableString(sessionId) +
                ", providerName=" + nullableString(providerName) +
                ", password=" + maskedString(password) +
                ", newPassword=" + maskedString(newPassword) +
                ", loginToken=" + maskedString(loginToken) +
                ", verificationCode=" + maskedString(verificationCode) + '}';
    }

    /**
     * Returns "null" for a null secret and '***' for any other value, so the output never contains
     * the secret itself.
     */
    private String maskedString(String secret) {
        return (secret == null ? "null" : "'***'");
    }

    private String nullableString(String nullableString) {
        return (nullableString == null ? "null" : "'" + nullableString + '\'');
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no special contents such as file descriptors.
        return 0;
    }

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

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // A same-class check, so a plain LoginToken never equals an SsoLoginToken. The base class
        // equality must also hold.
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;
        SsoLoginToken that = (SsoLoginToken) o;
        return Objects.equals(verificationCode, that.verificationCode) &&
                Objects.equals(newPassword, that.newPassword) &&
                Objects.equals(sessionId, that.sessionId) &&
                Objects.equals(loginToken, that.loginToken) &&
                Objects.equals(providerName, that.providerName);
    }

    @Override
    public int hashCode() {
        // Uses the base hash plus the same five fields that equals compares, which keeps the two
        // consistent.
        return Objects.hash(super.hashCode(), verificationCode, newPassword, sessionId, loginToken, providerName);
    }

    /**
     * Setters return the builder for chaining. Only setEmail rejects null straight away, and each
     * build call returns a new token.
     */
    public static class Builder {
        private String email;
        private String password;
        private String verificationCode;
        private String newPassword;
        private String sessionId;
        private String loginToken;
        private String providerName;

        public Builder setEmail(String email) {
            this.email = Objects.requireNonNull(email);
            return this;
        }

        public Builder setPassword(String password) {
            this.password = password;
            return this;
        }

        public Builder setVerificationCode(String verificationCode) {
            this.verificationCode = verificationCode;
            return this;
        }

        public Builder setNewPassword(String newPassword) {
            this.newPassword = newPassword;
            return this;
        }

        public Builder setSessionId(String sessionId) {
            this.sessionId = sessionId;
            return this;
        }

        public Builder setLoginToken(String loginToken) {
            this.loginToken = loginToken;
            return this;
        }

        public Builder setProviderName(String providerName) {
            this.providerName = providerName;
            return this;
        }

        public SsoLoginToken build() {
            return new SsoLoginToken(this);
        }
    }
}
