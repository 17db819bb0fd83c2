package com.peldenia.android_apps.keeper.common.registration;

/**
 * Thrown when committing an SSO password fails
 */
public class SsoCommitPasswordException extends Exception {
    /**
     * The message is the error text given by the caller.
     */
    public SsoCommitPasswordException(String error) {
        super(error);
    }
}
