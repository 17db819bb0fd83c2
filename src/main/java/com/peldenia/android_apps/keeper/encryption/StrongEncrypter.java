package com.peldenia.android_apps.keeper.encryption;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-256-CBC with PKCS#7 padding (cipher 3). Output is the 16-byte IV followed by the
 * ciphertext, the layout that KeeperAesCipherOutputStream and KeeperCipherInputStream stream.
 */
public class StrongEncrypter implements Encrypter {
    public static final int IV_LENGTH = 16;

    private static final SecureRandom random = new SecureRandom();

    private final Cipher cipher;
    private final SecretKeySpec key;

    public StrongEncrypter(byte[] key) {
        try {
            this.cipher = Cipher.getInstance("AES/CBC/PKCS7Padding", EncryptionConstants.PROVIDER_NAME);
            this.key = new SecretKeySpec(key, "AES");
        } catch (GeneralSecurityException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public synchronized byte[] encrypt(byte[] unencryptedData) {
        try {
            byte[] iv = new byte[IV_LENGTH];
            random.nextBytes(iv);
            cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(iv));
            byte[] encrypted = cipher.doFinal(unencryptedData);
            byte[] result = new byte[IV_LENGTH + encrypted.length];
            System.arraycopy(iv, 0, result, 0, IV_LENGTH);
            System.arraycopy(encrypted, 0, result, IV_LENGTH, encrypted.length);
            return result;
        } catch (GeneralSecurityException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public byte[] encryptString(String unencryptedString) {
        return encrypt(unencryptedString.getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public byte[] encryptTypedString(String unencryptedString) {
        return encryptString(unencryptedString);
    }

    /**
     * Null or empty input gives null. A wrong key or damaged data throws a RuntimeException
     * wrapping the GeneralSecurityException (bad padding).
     */
    @Override
    public synchronized byte[] decrypt(byte[] encryptedData) {
        if (encryptedData == null || encryptedData.length == 0) {
            return null;
        }
        try {
            cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(encryptedData, 0, IV_LENGTH));
            return cipher.doFinal(encryptedData, IV_LENGTH, encryptedData.length - IV_LENGTH);
        } catch (GeneralSecurityException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public String decryptString(byte[] encryptedData) {
        byte[] decrypted = decrypt(encryptedData);
        return decrypted == null ? "" : new String(decrypted, StandardCharsets.UTF_8);
    }

    @Override
    public SecretKeySpec getSecretKeySpec() {
        return key;
    }

    @Override
    public Cipher getEncryptCipher() {
        return cipher;
    }

    @Override
    public Cipher getDecryptCipher() {
        return cipher;
    }

    @Override
    public int getCipherId() {
        return 3;
    }
}
