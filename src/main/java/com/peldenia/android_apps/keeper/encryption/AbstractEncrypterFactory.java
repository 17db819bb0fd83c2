package com.peldenia.android_apps.keeper.encryption;

/**
 * Hands out the encrypters for each kind of vault data, bound to the logged-in user's keys.
 */
public interface AbstractEncrypterFactory {
    Encrypter getRecordEncrypter() throws InvalidKeyException;

    Encrypter getGCMRecordEncrypter() throws InvalidKeyException;

    Encrypter getSharedFolderEncrypter() throws InvalidKeyException;

    Encrypter getTeamEncrypter() throws InvalidKeyException;

    Encrypter getSubfolderEncrypter() throws InvalidKeyException;

    Encrypter getDataKeyEncrypter() throws InvalidKeyException;

    Encrypter getDataKeyGCMEncrypter() throws InvalidKeyException;

    Encrypter getClientKeyEncrypter() throws InvalidKeyException;
}
