package com.peldenia.android_apps.keeper.encryption;

import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Wraps a 32-byte data or client key under a key derived from a password with PBKDF2
 * (HMAC-SHA256, the caller's salt and iterations, 256 bits). The wrapped form is the 16-byte IV
 * followed by AES-256-CBC (no padding) of the key written twice: 80 bytes, the length
 * EncryptionParams and ClientKey require. Unwrapping checks that both halves agree, so a wrong
 * password throws instead of giving a wrong key.
 */
public class PasswordBasedEncrypter {
    private static final int IV_LENGTH = 16;
    private static final int KEY_LENGTH = 32;
    private static final SecureRandom random = new SecureRandom();

    private final SecretKeySpec key;

    public PasswordBasedEncrypter(String password, byte[] salt, int iterations) {
        this(password, salt, iterations, new SpongyPasswordBasedKeyDerivationFunction());
    }

    public PasswordBasedEncrypter(String password, byte[] salt, int iterations, Pbkdf2 pbkdf2) {
        this.key = new SecretKeySpec(pbkdf2.generateKey(password, salt, iterations, KEY_LENGTH * 8), "AES");
    }

    public byte[] encryptDataKey(byte[] dataKey) {
        return wrap(dataKey);
    }

    public byte[] decryptDataKey(byte[] encryptedDataKey) {
        return unwrap(encryptedDataKey);
    }

    public byte[] encryptClientKey(byte[] clientKey) {
        return wrap(clientKey);
    }

    public byte[] decryptClientKey(byte[] encryptedClientKey) {
        return unwrap(encryptedClientKey);
    }

    public byte[] decrypt(byte[] encryptedKey) {
        return unwrap(encryptedKey);
    }

    private byte[] wrap(byte[] plainKey) {
        if (plainKey == null || plainKey.length != KEY_LENGTH) {
            throw new IllegalArgumentException("key must be " + KEY_LENGTH + " bytes");
        }
        byte[] doubled = new byte[KEY_LENGTH * 2];
        System.arraycopy(plainKey, 0, doubled, 0, KEY_LENGTH);
        System.arraycopy(plainKey, 0, doubled, KEY_LENGTH, KEY_LENGTH);
        byte[] iv = new byte[IV_LENGTH];
        random.nextBytes(iv);
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(iv));
            byte[] encrypted = cipher.doFinal(doubled);
            byte[] result = new byte[IV_LENGTH + encrypted.length];
            System.arraycopy(iv, 0, result, 0, IV_LENGTH);
            System.arraycopy(encrypted, 0, result, IV_LENGTH, encrypted.length);
            return result;
        } catch (GeneralSecurityException e) {
            throw new RuntimeException(e);
        } finally {
            Arrays.fill(doubled, (byte) 0);
        }
    }

    private byte[] unwrap(byte[] wrapped) {
        if (wrapped == null || wrapped.length != IV_LENGTH + KEY_LENGTH * 2) {
            throw new IllegalArgumentException("encrypted key is incorrect length");
        }
        byte[] doubled;
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(wrapped, 0, IV_LENGTH));
            doubled = cipher.doFinal(wrapped, IV_LENGTH, wrapped.length - IV_LENGTH);
        } catch (GeneralSecurityException e) {
            throw new RuntimeException(e);
        }
        byte[] first = Arrays.copyOfRange(doubled, 0, KEY_LENGTH);
        byte[] second = Arrays.copyOfRange(doubled, KEY_LENGTH, KEY_LENGTH * 2);
        Arrays.fill(doubled, (byte) 0);
        if (!MessageDigest.isEqual(first, second)) {
            throw new RuntimeException(new InvalidKeyException());
        }
        return first;
    }
}
