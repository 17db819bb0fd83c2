package unnamed;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Instances built from a secret key are cached in CipherFactory and shared by every caller using
 * the same key bytes.
 */
public interface KeyCipher {
    int getVersion();

    byte[] deriveKey(String password);

    byte[] encrypt(byte[] data);

    SecretKeySpec getKeySpec();

    byte[] decrypt(byte[] data);

    String encodeToString(byte[] data);

    Cipher getCipher();
}
