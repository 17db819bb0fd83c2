/*
 * Encrypts and decrypts byte arrays and UTF-8 strings with AES in GCM mode, using one fixed key
 * and one shared Cipher. Each encryption draws a fresh 12-byte IV, and the output is that IV
 * followed by the ciphertext and its 128-bit tag; decrypt reads the IV back from the first 12
 * bytes. The string and padding methods convert or extend their input and then pass it to encrypt
 * or decrypt. The public operations are synchronized because every call re-initializes the single
 * Cipher instance.
 */
package com.peldenia.android_apps.keeper.common.util.encryption;

import com.peldenia.android_apps.keeper.encryption.Encrypter;
import com.peldenia.android_apps.keeper.encryption.EncryptionConstants;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.spongycastle.util.Arrays;

public class GCMEncrypter implements Encrypter {

    /**
     * Tag length is in bits (16 bytes appended by the cipher), while IV_LENGTH is in bytes.
     */
    public static final int AUTH_TAG_LENGTH = 128;
    public static final int IV_LENGTH = 12;

    private final Cipher cipher;
    private final SecretKeySpec key;
    private final SecureRandom secureRandom;

    public GCMEncrypter(byte[] key) {
        this(key, new SecureRandom());
    }

    /**
     * IVs are drawn from secureRandom.
     */
    public GCMEncrypter(byte[] key, SecureRandom secureRandom) {
        this.secureRandom = secureRandom;
        try {
            // A missing algorithm or provider surfaces as an unchecked exception, so construction
            // either fully succeeds or throws.
            this.cipher = Cipher.getInstance("AES/GCM/NoPadding", EncryptionConstants.PROVIDER_NAME);
            this.key = new SecretKeySpec(key, "AES");

        } catch (GeneralSecurityException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public synchronized byte[] encrypt(byte[] unencryptedData) {
        byte[] encrypted;
        try {
            final byte[] iv = new byte[IV_LENGTH];
            // A new random IV is needed for every message, because reusing an IV with the same key
            // under GCM breaks its confidentiality and authenticity.
            secureRandom.nextBytes(iv);
            AlgorithmParameterSpec spec = new GCMParameterSpec(AUTH_TAG_LENGTH, iv);
            cipher.init(Cipher.ENCRYPT_MODE, key, spec);
            encrypted = cipher.doFinal(unencryptedData);
            // For a 10-byte input, doFinal yields 10 + 16 tag bytes, and the 12-byte IV prefix
            // makes 38 bytes in total.
            encrypted = concat(iv, encrypted);

        } catch (GeneralSecurityException e) {
            throw new RuntimeException(e);
        }

        return encrypted;
    }

    // Pads with spaces to a multiple of 16 bytes, at least 384 bytes long.
    public synchronized byte[] encryptWithPadding(byte[] unencryptedData) {
        // Example: 10 bytes gives max 384, which is already a multiple of 16, so 384; 401 bytes
        // gives ceil(401 / 16.0) = 26, so 416; 400 bytes stays 400.
        long rounded = Math.round(16 * Math.ceil(Math.max(384, unencryptedData.length) / 16.0));
        int blockSize = Math.toIntExact(rounded);
        byte[] backing = unencryptedData;
        // When the length already matches, the caller's own array is encrypted without being
        // copied.
        if (backing.length != blockSize) {
            backing = Arrays.copyOf(backing, blockSize);
            for (int i = unencryptedData.length; i < backing.length; i++) {
                backing[i] = ' ';
            }
        }
        return encrypt(backing);
    }

    @Override
    public synchronized byte[] encryptString(String unencryptedString) {
        byte[] toEncrypt;
        try {
            toEncrypt = unencryptedString.getBytes(EncryptionConstants.UTF8.name());
            return encrypt(toEncrypt);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public synchronized byte[] encryptTypedString(String unencryptedString) {
        byte[] toEncrypt;
        try {
            toEncrypt = unencryptedString.getBytes(EncryptionConstants.UTF8.name());
            return encryptWithPadding(toEncrypt);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public synchronized byte[] decrypt(byte[] encryptedData) {
        byte[] decrypted;
        try {
            // Null or empty input yields null instead of an exception; decryptString maps that to
            // an empty string.
            if (encryptedData == null || encryptedData.length == 0) {
                return null;
            }

            final byte[] iv = new byte[IV_LENGTH];
            // Input must hold at least IV_LENGTH bytes, or arraycopy throws before any decryption.
            System.arraycopy(encryptedData, 0, iv, 0, IV_LENGTH);
            AlgorithmParameterSpec spec = new GCMParameterSpec(AUTH_TAG_LENGTH, iv);
            cipher.init(Cipher.DECRYPT_MODE, key, spec);

            // A wrong key or altered data fails tag verification here and is rethrown as a
            // RuntimeException.
            decrypted = cipher.doFinal(encryptedData, IV_LENGTH, encryptedData.length - IV_LENGTH);

        } catch (GeneralSecurityException e) {
            throw new RuntimeException(e);
        }

        return decrypted;
    }

    @Override
    public synchronized String decryptString(byte[] encryptedData) {
        byte[] decryptedData;
        String decrypted;
        try {
            decryptedData = decrypt(encryptedData);
            if (decryptedData == null) return "";
            decrypted = new String(decryptedData, EncryptionConstants.UTF8.name());

        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }

        return decrypted;
    }

    private byte[] concat(byte[] b1, byte[] b2) {
        byte[] result = new byte[b1.length + b2.length];
        System.arraycopy(b1, 0, result, 0, b1.length);
        System.arraycopy(b2, 0, result, b1.length, b2.length);
        return result;
    }

    public byte[] getKey() {
        // Returns the raw key bytes rather than the key object.
        return key.getEncoded();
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
        return 6;
    }
}
