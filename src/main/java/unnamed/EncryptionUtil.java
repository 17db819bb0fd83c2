/*
 * Static helpers for key material: 16-byte IVs and salts and 32-byte keys from one shared
 * SecureRandom, wrapping a data key under a password with SecureEnvelope and rewrapping it for a
 * new password, and unlocking keys and JSON fields with CipherFactory ciphers. In selectKey and
 * decryptJsonField, a KeyUnlockException or CipherException ends the app instead of returning an
 * error.
 */
package unnamed;

import android.util.Base64;

import java.security.GeneralSecurityException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

import org.json.JSONException;
import org.json.JSONObject;

public class EncryptionUtil {

    private static final String TAG = "cia";
    private static SecureRandom random = new SecureRandom();

    /**
     * 16 random bytes; encryptNew also uses this as the salt.
     */
    public static byte[] generateIv(){
        byte[] res = new byte[16];
        random.nextBytes(res);
        return res;
    }

    public static byte[] generateKeyBytes(){
        byte[] res = new byte[32];
        random.nextBytes(res);
        return res;
    }

    /**
     * Creates a fresh salt and a 32-byte data key, and returns only the iterations, the salt and
     * the data key encrypted under the password-derived envelope; the plain data key is not
     * returned.
     */
    public static EncryptionParams encryptNew(String password, int iterations, KeyDerivation keyDerivation){
        byte[] salt = generateIv();
        byte[] dataKey = generateKeyBytes();
        EncryptionParams params;
        SecureEnvelope passwordEnvelope = new SecureEnvelope(password, salt, iterations, keyDerivation);
        byte[] encDataKey = passwordEnvelope.encrypt(dataKey);

        params = new EncryptionParams(iterations, salt, encDataKey);
        return params;
    }

    public static EncryptionParams reencrypt(String newPassword, String oldPassword, EncryptionParams oldParams,
                                             int newIterations, byte[] newSalt){
        // Uses DefaultKeyDerivation for both the old and the new envelope.
        return reencryptWith(newPassword, oldPassword, oldParams, new DefaultKeyDerivation(), newIterations, newSalt);
    }

    /**
     * Unwraps the data key with the old password, salt and iteration count, then wraps the same
     * key under the new ones. The data key itself does not change, so data encrypted with it stays
     * readable. Both envelopes use the one keyDerivation.
     */
    public static EncryptionParams reencryptWith(String newPassword, String oldPassword, EncryptionParams oldParams,
                                    KeyDerivation keyDerivation, int newIterations, byte[] newSalt){
        SecureEnvelope oldEnvelope = new SecureEnvelope(oldPassword, oldParams.getSalt(), oldParams.getIterations(), keyDerivation);
        byte[] dataKey = oldEnvelope.decrypt(oldParams.getEncryptedDataKey());

        SecureEnvelope newEnvelope = new SecureEnvelope(newPassword, newSalt, newIterations, keyDerivation);
        byte[] encryptedDataKey = newEnvelope.encrypt(dataKey);
        return new EncryptionParams(newIterations, newSalt, encryptedDataKey);
    }

    /**
     * Returns null if the platform has no AES KeyGenerator.
     */
    public static SecretKey generateAesKey() {
        SecretKey result = null;

        try {
            KeyGenerator keyGenerator = KeyGenerator.getInstance("AES");
            result = keyGenerator.generateKey();
        } catch (NoSuchAlgorithmException e) {
        }

        return result;
    }

    /**
     * NONE returns the session data key and ignores encrypted. OWNER_DATA_KEY decrypts encrypted
     * with a password-based cipher, and OWNER_PUBLIC_KEY decrypts it with Crypto, using the
     * decrypted data key as the private key. A key type with no case here returns null.
     */
    public static byte[] selectKey(KeyType keyType, byte[] encrypted) {
        byte[] result = null;

        try {
            switch (keyType) {
                case NONE:
                    result = EncryptionManager.instance.getDataKey();
                    break;
                case OWNER_DATA_KEY:
                    KeyCipher cipher1 = CipherFactory.createCipherFromPassword(EncryptionManager.instance.getPasswordString());
                    result = cipher1.decrypt(encrypted);
                    break;
                case OWNER_PUBLIC_KEY:
                    byte[] privateKey = EncryptionManager.instance.getDecryptedDataKey();
                    result = Crypto.decrypt(privateKey, encrypted);
                    break;
            }
        } catch (KeyUnlockException | CipherException e) {
            CryptoHelper.exitApp();
        }

        return result;
    }

    /**
     * Decodes the field as unpadded URL-safe Base64, decrypts it to a string with the account key
     * and parses it as JSON. Returns null on bad JSON or on a RuntimeException caused by a
     * GeneralSecurityException; any other RuntimeException is rethrown.
     */
    public static JSONObject decryptJsonField(JSONObject record, String fieldName, byte[] accountKey) {
        try {
            KeyCipher cipher = CipherFactory.createCipherFromKey(accountKey);
            String encodedData = record.optString(fieldName);

            byte[] encryptedData = Base64.decode(encodedData, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
            String unencryptedDetails = cipher.decryptString(encryptedData);
            return new JSONObject(unencryptedDetails);
        } catch (JSONException e) {
            // it will return null below
        } catch (KeyUnlockException | CipherException e) {
            System.exit(0);
        } catch (RuntimeException e) {
            if (e.getCause() instanceof GeneralSecurityException) {
                // decryption failed; return null below
            } else {
                throw e;
            }
        }
        return null;
    }

    /**
     * Checks whether the private key in <code>newEncryptedBlob</code>, decrypted with the key
     * <code>currentEncryptedBlob</code>, matches the public key <code>id</code> by encrypting and
     * decrypting a known text.
     * @param currentEncryptedBlob The key used to decrypt the private key
     * @param newEncryptedBlob The encrypted private key
     * @param id The public key
     * @return True if the known text is recovered after the round trip
     */
    public static boolean isValidKey(byte[] currentEncryptedBlob, byte[] newEncryptedBlob, byte[] id) {
        // Any exception or error during the round trip, such as a wrong key or a corrupt blob,
        // yields false.
        try {
            KeyCipher aesCipher = CipherFactory.createCipherFromKey(currentEncryptedBlob);

            // decrypt the private key
            byte[] decryptedIdByteArray = aesCipher.decrypt(newEncryptedBlob);

            String known = "this is some known text we will encrypt and then decrypt";
            // getBytes uses the default charset, but both sides of the comparison use these same
            // bytes, so the check does not depend on it.
            byte[] knownBytes = known.getBytes();
            //encrypt with public key
            byte[] encryptedByteArray = Crypto.encrypt(id, knownBytes);

            //Check if we can decrypt with private key.
            byte[] decryptedByteArray = Crypto.decrypt(decryptedIdByteArray, encryptedByteArray);

            if (Arrays.equals(knownBytes, decryptedByteArray)) {
                return true;
            }
        } catch (Throwable t) {
            return false;
        }

        return false;
    }
}
