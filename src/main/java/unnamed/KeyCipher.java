/*
 * Contract for a keyed symmetric cipher: byte and string encryption and decryption, plus its
 * version, key spec and JCE Cipher.
 */
package unnamed;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public interface KeyCipher {
    int getVersion();

    byte[] encryptString(String unencryptedString);

    byte[] encrypt(byte[] data);

    SecretKeySpec getKeySpec();

    byte[] decrypt(byte[] data);

    String decryptString(byte[] data);

    Cipher getCipher();
}
