package com.peldenia.android_apps.keeper.common.login;

import android.os.Parcel;

/**
 * The login token of the current sign-in screens: the email and password of
 * {@link com.peldenia.android_apps.keeper.login.LoginToken}, plus the data key that an account
 * recovery leaves for the login that follows it (null when there was none).
 */
public class LoginToken extends com.peldenia.android_apps.keeper.login.LoginToken {

    public byte[] postRecoveryDataKey;

    public LoginToken() { }

    public LoginToken(final String email) {
        super(email);
    }

    public LoginToken(final String email, final String password, final byte[] postRecoveryDataKey) {
        super(email);
        this.password = password;
        this.postRecoveryDataKey = postRecoveryDataKey;
    }

    protected LoginToken(final Parcel in) {
        super(in);
        postRecoveryDataKey = in.createByteArray();
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        super.writeToParcel(dest, flags);
        dest.writeByteArray(postRecoveryDataKey);
    }

    public static final Creator<LoginToken> CREATOR = new Creator<LoginToken>() {
        @Override
        public LoginToken createFromParcel(final Parcel source) {
            return new LoginToken(source);
        }

        @Override
        public LoginToken[] newArray(final int size) {
            return new LoginToken[size];
        }
    };
}
