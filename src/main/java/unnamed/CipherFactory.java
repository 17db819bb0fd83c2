/*
 * Builds and caches KeyCipher objects, and serves three lazily created ciphers through the
 * KeySource getters. Version 3 makes a KeyedCipher from raw key bytes and shares it through a
 * static map. Version 1 builds a new AesCipherV1 from a password on every call. Each getter takes
 * its key from ClientKeyManager's decrypted client key when the matching status check passes, and
 * otherwise from EncryptionManager's password-derived key. clearCache drops the three held ciphers
 * and the shared map, so the next calls rebuild them from the current keys.
 */
package unnamed;

import android.util.Base64;

import java.util.HashMap;
import java.util.Map;

public class CipherFactory implements KeySource {

    public static final CipherFactory instance = new CipherFactory();
    /**
     * Shared by all callers and keyed by the URL-safe, unpadded Base64 of the key bytes, so two
     * equal byte arrays map to one cipher; entries stay until clearCache.
     */
    private static final Map<String, KeyCipher> cipherCache = new HashMap<>();
    private KeyCipher primaryCipher;
    private KeyCipher secondaryCipher;
    private KeyCipher tertiaryCipher;

    public void clearCache() {
        primaryCipher = null;
        secondaryCipher = null;
        tertiaryCipher = null;
        cipherCache.clear();
    }

    public static KeyCipher createCipherFromPassword(String password) throws KeyUnlockException, CipherException {
        return createCipher(password, 3);
    }

    public static KeyCipher createCipher(String password, int version) throws KeyUnlockException, CipherException {
        // EncryptionManager returns its held key once one exists, so the password only shapes the
        // key the first time a key is derived.
        return createCipher(password, version, EncryptionManager.instance.getPasswordDerivedKey(password));
    }

    public static KeyCipher createCipherFromKey(byte[] secretKey) throws CipherException, KeyUnlockException {
        return createCipher(null, 3, secretKey);
    }

    public static KeyCipher createCipher(String password, int version, byte[] secretKey) throws CipherException, KeyUnlockException {
        // Version 3 ignores the password, and a null or empty key throws CipherException before
        // any cache lookup.
        if (3 == version) {
            if (secretKey == null || secretKey.length == 0) {
                throw new CipherException();
            }

            String secretKeyString = Base64.encodeToString(secretKey, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
            KeyCipher cachedCipher = cipherCache.get(secretKeyString);
            if (cachedCipher == null) {
                cachedCipher = new KeyedCipher(secretKey);
                cipherCache.put(secretKeyString, cachedCipher);
            }

            return cachedCipher;
        }

        if (1 == version) {
            if (password == null || password.isEmpty()) {
                throw new KeyUnlockException();
            }
            return new AesCipherV1(password);
        }

        // Any version other than 1 or 3 ends here.
        throw new IllegalArgumentException("Unknown cipher");
    }

    @Override
    public KeyCipher getFirstValue() throws KeyUnlockException, CipherException {
        if (primaryCipher == null) {
            // Built once and then kept, so a later change in the blocked state does not switch
            // keys until clearCache or setPrimaryCipher resets this field.
            primaryCipher = createCipherFromKey(primaryKeyBytes());
        }

        return primaryCipher;
    }

    public void setPrimaryCipher(KeyCipher keyCipher) {
        primaryCipher = keyCipher;
    }

    private static byte[] primaryKeyBytes() {
        return ClientKeyManager.instance.isNotBlocked() ? clientKeyBytes() : passwordKeyBytes();
    }

    @Override
    public KeyCipher getSecondValue() throws KeyUnlockException, CipherException {
        if (secondaryCipher == null) {
            secondaryCipher = createCipherFromKey(secondaryKeyBytes());
        }

        return secondaryCipher;
    }

    public void setSecondaryCipher(KeyCipher keyCipher) {
        secondaryCipher = keyCipher;
    }

    private static byte[] secondaryKeyBytes() {
        return ClientKeyManager.instance.isNotThrottled() ? clientKeyBytes() : passwordKeyBytes();
    }

    @Override
    public KeyCipher getThirdValue() throws KeyUnlockException, CipherException {
        if (tertiaryCipher == null) {
            tertiaryCipher = createCipherFromKey(tertiaryKeyBytes());
        }

        return tertiaryCipher;
    }

    public void setTertiaryCipher(KeyCipher keyCipher) {
        tertiaryCipher = keyCipher;
    }

    private static byte[] tertiaryKeyBytes() {
        return ClientKeyManager.instance.isNotSuppressed() ? clientKeyBytes() : passwordKeyBytes();
    }

    private static byte[] clientKeyBytes() {
        return ClientKeyManager.instance.getDecryptedKey(EncryptionManager.instance.getPasswordString());
    }

    private static byte[] passwordKeyBytes() {
        return EncryptionManager.instance.getPasswordDerivedKey(EncryptionManager.instance.getPasswordString());
    }
}
