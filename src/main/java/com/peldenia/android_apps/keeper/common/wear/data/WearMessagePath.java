package com.peldenia.android_apps.keeper.common.wear.data;

/**
 * Messages sent between mobile device and wear that are not intended for use with wear devices as messages/notifications
 */
public enum WearMessagePath {

    /**
     * These strings are the message paths that actually travel to the wear app. Changing a string
     * changes what the receiver sees; renaming a constant does not.
     */
    VerifyTwoFactor("/verify_two_factor"),
    DnaNotEnabled("/dna_not_enabled"),
    Passcode("/passcode"),
    LoginSuccessful("/login_successful"),
    LoginFailed("/login_failed"),
    DnaEnabled("/dna_enabled"),
    SendPublicKey("/send_public_key");

    private String path;

    WearMessagePath(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
