package com.peldenia.android_apps.keeper.encryption;

/**
 * Whether the client key is stored on the server; statusKey is the value of the
 * "client_key_status" setting (AppClientKey reads 0 and 1 back).
 */
public enum ClientKeyStatus {
    NotOnServer(0),
    OnServer(1),
    Undefined(-1);

    private final int statusKey;

    ClientKeyStatus(int statusKey) {
        this.statusKey = statusKey;
    }

    public int getStatusKey() {
        return statusKey;
    }
}
