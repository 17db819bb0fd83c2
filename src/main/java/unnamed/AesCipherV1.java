/*
 * Encrypts and decrypts byte arrays and strings with AES in CBC mode under a 128-bit key derived
 * from a passphrase. The constructor derives the key and initializes one encrypt-mode and one
 * decrypt-mode cipher, which every later call reuses through doFinal, so each call starts from the
 * same initial state. String methods convert through UTF-8 bytes. Checked security and encoding
 * exceptions are rethrown as RuntimeException.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCipherV1 implements KeyCipher{
    /**
     * Sixteen zero bytes serve as the IV for every call, so ciphertexts carry no IV and decryption
     * needs none supplied.
     */
    private static final IvParameterSpec zeroIv = new IvParameterSpec(new byte[16]);
    private Cipher encryptCipher;
    private Cipher decryptCipher;
    private SecretKeySpec keySpec;

    /**
     * Key derivation and provider lookup happen once here, so an unknown provider or algorithm
     * fails at construction rather than at first use.
     */
    public AesCipherV1(String key){
        try {
            keySpec = new SecretKeySpec(deriveKey2(key), "AES");
            encryptCipher = Cipher.getInstance("AES/CBC/PKCS7Padding", CryptoConfig.providerName);
            encryptCipher.init(Cipher.ENCRYPT_MODE, keySpec, zeroIv);

            decryptCipher = Cipher.getInstance("AES/CBC/PKCS7Padding", CryptoConfig.providerName);
            decryptCipher.init(Cipher.DECRYPT_MODE, keySpec, zeroIv);

        } catch (GeneralSecurityException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public byte[] encrypt(byte[] clearBytes) {
        try {
            // doFinal completes the whole message and returns the cipher to its initialized state,
            // letting the next call start fresh.
            return encryptCipher.doFinal(clearBytes);
        } catch (GeneralSecurityException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public byte[] encryptString(String unencryptedString) {
        try {
            byte[] ret = unencryptedString.getBytes(CryptoConfig.utf8Charset.name());
            return encrypt(ret);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public byte[] decrypt(byte[] encryptedBytes) {
        // Null input returns null; a wrong key or damaged ciphertext usually fails the padding
        // check and surfaces as RuntimeException.
        if (encryptedBytes != null) {
            try {
                return decryptCipher.doFinal(encryptedBytes);
            } catch (GeneralSecurityException e) {
                throw new RuntimeException(e);
            }
        }
        return null;
    }

    @Override
    public String decryptString(byte[] encryptedBytes) {
        if (encryptedBytes != null) {
            try {
                return new String(decrypt(encryptedBytes), CryptoConfig.utf8Charset.name());
            } catch (UnsupportedEncodingException e) {
                throw new RuntimeException(e);
            }
        }
        return null;
    }

    /**
     * Hashes the passphrase's Latin-1 bytes with SHA-1, giving 20 bytes, then keeps bytes 0 to 15
     * as the AES-128 key.
     */
    private byte[] deriveKey2(String passPhrase) throws NoSuchAlgorithmException {
        try {
            final MessageDigest digest = MessageDigest.getInstance("SHA-1");
            byte[] bytes = passPhrase.getBytes(CryptoConfig.latin1Charset.name());
            byte[] key = digest.digest(bytes);
            // Truncate the key to 128 bits
            byte[] keyBytes = new byte[16]; //128 bits
            System.arraycopy(key, 0, keyBytes, 0, keyBytes.length);
            return keyBytes;
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public Cipher getCipher() {
        // Returns the decrypt-mode instance, not the encrypting one.
        return decryptCipher;
    }

    @Override
    public SecretKeySpec getKeySpec() {
        return keySpec;
    }

    @Override
    public int getVersion() {
        return 1;
    }

}
