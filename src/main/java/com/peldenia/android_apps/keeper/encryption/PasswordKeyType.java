package com.peldenia.android_apps.keeper.encryption;

/**
 * Keys wrapped by PasswordBasedEncrypter: the 16-byte IV plus the 32-byte key written twice.
 */
public enum PasswordKeyType {
    DataKey(80),
    ClientKey(80);

    private final int encryptedKeyLength;

    PasswordKeyType(int encryptedKeyLength) {
        this.encryptedKeyLength = encryptedKeyLength;
    }

    public int getEncryptedKeyLength() {
        return encryptedKeyLength;
    }
}
