package com.peldenia.android_apps.keeper.encryption;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Symmetric encrypter bound to one key. {@link #getCipherId()} names the layout: 3 is AES-CBC
 * ({@link StrongEncrypter}), 6 is AES-GCM. Both put the IV in front of the ciphertext.
 */
public interface Encrypter {
    byte[] encrypt(byte[] unencryptedData);

    byte[] encryptString(String unencryptedString);

    byte[] encryptTypedString(String unencryptedString);

    byte[] decrypt(byte[] encryptedData);

    String decryptString(byte[] encryptedData);

    SecretKeySpec getSecretKeySpec();

    Cipher getEncryptCipher();

    Cipher getDecryptCipher();

    int getCipherId();
}
