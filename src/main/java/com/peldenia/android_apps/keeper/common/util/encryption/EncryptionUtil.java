/*
 * Key and record crypto helpers built on a shared SecureRandom, KeyManager's current keys and the
 * encrypters from EncrypterFactory. One group makes random salts and keys and wraps a data key
 * under a password into EncryptionParams. That group also covers a password change, which re-wraps
 * the same data key. Another group unwraps record and team keys by key type and decrypts Base64
 * record payloads into JSON, choosing the GCM or default encrypter by record version. On
 * InvalidKeyException the unwrap methods call EncryptionExceptionUtils.restartApp() and then fall
 * through to returning null.
 */
package com.peldenia.android_apps.keeper.common.util.encryption;

import android.util.Base64;

import com.peldenia.android_apps.keeper.common.record.RecordVersion;
import com.peldenia.android_apps.keeper.common.util.KeyManager;
import com.peldenia.android_apps.keeper.encryption.Encrypter;
import com.peldenia.android_apps.keeper.encryption.InvalidKeyException;
import com.peldenia.android_apps.keeper.encryption.KeyType;
import com.peldenia.android_apps.keeper.encryption.PasswordBasedEncrypter;
import com.peldenia.android_apps.keeper.encryption.Pbkdf2;
import com.peldenia.android_apps.keeper.encryption.SpongyPasswordBasedKeyDerivationFunction;
import com.peldenia.android_apps.keeper.encryption.SpongyRSAEncryptionUtil;
import com.peldenia.android_apps.keeper.utils.StringUtil;

import java.security.GeneralSecurityException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.KeyGenerator;
import javax.crypto.Mac;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

public class EncryptionUtil {
    private static final String TAG = EncryptionUtil.class.getSimpleName();

    /**
     * One generator supplies every random value in this class. The 16-byte salts match
     * EncryptionParams' salt length, and the 32-byte keys are the data keys that get wrapped.
     */
    private static final SecureRandom rand = new SecureRandom();

    public static byte[] generateSalt() {
        return generateRandBytesOfLength(16);
    }

    public static byte[] generateKey() {
        return generateRandBytesOfLength(32);
    }


    /**
     * True when the private key, decrypted with the data key, opens what the public key encrypts.
     * A private key that does not decrypt or parse gives false.
     */
    public static boolean isPublicPrivateKeyPairValid(byte[] dataKey, byte[] encryptedPrivateKey, byte[] publicKey) {
        // Round-trips a fresh random 32-byte probe: it encrypts the probe with the public key,
        // decrypts the result with the unwrapped private key and compares the two. A null
        // ciphertext also counts as a mismatch.
        try {
            byte[] privateKey = EncrypterFactory.getDefaultEncrypter(dataKey).decrypt(encryptedPrivateKey);
            byte[] probe = generateKey();
            byte[] encrypted = SpongyRSAEncryptionUtil.encryptWithPublicKey(publicKey, probe);
            return encrypted != null && java.util.Arrays.equals(probe, SpongyRSAEncryptionUtil.decryptWithPrivateKey(privateKey, encrypted));
        } catch (Exception e) {
            return false;
        }
    }

    public static byte[] generateRandBytesOfLength(int length) {
        byte[] b = new byte[length];
        rand.nextBytes(b);
        return b;
    }

    /**
     * Makes a new salt and a new random data key and wraps the key under the password. The plain
     * data key is not returned, so it can be recovered only by unwrapping the result with the same
     * password, salt and iteration count.
     */
    public static EncryptionParams generateParams(String password, int iterations, Pbkdf2 pbkdf2) {
        byte[] salt = generateSalt();
        byte[] dataKey = generateKey();
        byte[] encryptedDataKey = new PasswordBasedEncrypter(password, salt, iterations, pbkdf2).encryptDataKey(dataKey);
        return new EncryptionParams(iterations, salt, encryptedDataKey);
    }

    public static EncryptionParams createEncryptionParams(String password, int iterations, byte[] salt, byte[] dataKey) {
        // Supplies SpongyPasswordBasedKeyDerivationFunction as the Pbkdf2 implementation.
        return createEncryptionParams(password, new SpongyPasswordBasedKeyDerivationFunction(), iterations, salt, dataKey);
    }

    public static EncryptionParams createEncryptionParams(String password, Pbkdf2 pbkdf2, int iterations, byte[] salt, byte[] dataKey) {
        PasswordBasedEncrypter encrypter = new PasswordBasedEncrypter(password, salt, iterations, pbkdf2);
        // A null or empty dataKey falls back to the data key KeyManager currently holds, so the
        // existing key is re-wrapped instead of a new one being made.
        byte[] encryptedDataKey = encrypter.encryptDataKey(dataKey != null && dataKey.length >= 1 ? dataKey : KeyManager.getInstance().getDataKey());
        return new EncryptionParams(iterations, salt, encryptedDataKey);
    }

    /**
     * Password change: unwraps the data key with the old password and oldParams' salt and
     * iteration count. It then wraps that same key under the new password, salt and iterations, so
     * data already encrypted with the key stays readable.
     */
    public static EncryptionParams createEncryptionParams(String password, String oldPassword, EncryptionParams oldParams, int iterations, byte[] salt) {
        PasswordBasedEncrypter currentCipherEncrypter = new PasswordBasedEncrypter(oldPassword, oldParams.getSalt(), oldParams.getIterations());
        PasswordBasedEncrypter passwordBasedEncrypter = new PasswordBasedEncrypter(password, salt, iterations);
        byte[] encryptedDataKey = passwordBasedEncrypter.encryptDataKey(currentCipherEncrypter.decryptDataKey(oldParams.getEncryptedDataKey()));
        return new EncryptionParams(iterations, salt, encryptedDataKey);
    }

    //@return Null if the algorithm is not available
    public static SecretKey generateAESSecretKey() {
        // init is never called, so the key size is the provider default;
        // generate256bitAESSecretKey below fixes it at 256 bits.
        try {
            KeyGenerator keyGen = KeyGenerator.getInstance("AES");
            return keyGen.generateKey();
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }
    public static SecretKey generate256bitAESSecretKey() {
        try {
            KeyGenerator keyGen = KeyGenerator.getInstance("AES");
            keyGen.init(256);
            return keyGen.generateKey();
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }

    /**
     * Only a missing algorithm maps to null. Key errors propagate through the throws clause, such
     * as SecretKeySpec rejecting an empty key.
     */
    public static byte[] encodeHmacSha256(byte[] hmacKey, byte[] message) throws Exception {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            SecretKeySpec secretKeySpec = new SecretKeySpec(hmacKey, "HmacSHA256");
            mac.init(secretKeySpec);
            return mac.doFinal(message);
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }

    public static byte[] encodeHmacSha512(byte[] hmacKey, byte[] message) throws Exception {
        try {
            Mac mac = Mac.getInstance("HmacSHA512");
            SecretKeySpec secretKeySpec = new SecretKeySpec(hmacKey, "HmacSHA512");
            mac.init(secretKeySpec);
            return mac.doFinal(message);
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }

    /**
     * Decrypts the key according to its key type.
     * @param keyType key type
     * @param encryptionKey encrypted key
     * @return decrypted key
     */
    public static byte[] decryptKeyFor(KeyType keyType, byte[] encryptionKey) {
        try {
            // keyType names the key that wrapped this one. NONE returns the user's data key
            // itself. The public-key types decrypt with the RSA or ECC private key, and the
            // data-key types unwrap with the default or GCM encrypter.
            switch (keyType) {
                case NONE:
                    return KeyManager.getInstance().getDataKey();
                case OWNER_PUBLIC_KEY:
                    return SpongyRSAEncryptionUtil.decryptWithPrivateKey(KeyManager.getInstance().getPrivateKey(), encryptionKey);
                case OWNER_DATA_KEY:
                    return EncrypterFactory.getDefaultEncrypter(KeyManager.getInstance().getDataKey()).decrypt(encryptionKey);
                case GCM_OWNER_DATA_KEY:
                    return EncrypterFactory.getGCMEncrypter(KeyManager.getInstance().getDataKey()).decrypt(encryptionKey);
                case ECIES_OWNER_PUBLIC_KEY:
                    byte[] encodedPrivateKey = KeyManager.getInstance().getEccPrivateKey();
                    // With no ECC private key available, the ECIES case returns null instead of
                    // attempting decryption.
                    return encodedPrivateKey == null || encodedPrivateKey.length <= 0
                            ? null
                            : new EcCryptoRecordUtil().decryptRecordKey(encryptionKey, encodedPrivateKey);
            }
        } catch (InvalidKeyException e) {
            EncryptionExceptionUtils.restartApp();
        }
        // Reached after restartApp() or when the key type matches no case.
        return null;
    }

    public static byte[] decryptTeamKey(TeamKeyType keyType, byte[] encryptionKey) {
        try {
            // Follows the same pattern as decryptKeyFor for team keys; a type with no case here
            // falls through to null.
            switch (keyType) {
                case NONE:
                    return KeyManager.getInstance().getDataKey();
                case USER_DATA_KEY:
                    return EncrypterFactory.getDefaultEncrypter(KeyManager.getInstance().getDataKey()).decrypt(encryptionKey);

                case USER_PUBLIC_KEY:
                    return SpongyRSAEncryptionUtil.decryptWithPrivateKey(KeyManager.getInstance().getPrivateKey(), encryptionKey);
            }
        } catch (InvalidKeyException e) {
            EncryptionExceptionUtils.restartApp();
        }
        return null;
    }
    /**
    * Use the owner record key to decrypt the key.
    * @param encryptionKey encrypted key
    * @param recordDataKey owner record key
    * @return decrypted key
    */
    public static byte[] decryptKeyForLinkedRecord(byte[] encryptionKey, byte[] recordDataKey) {
        try {
            // Linked record keys are unwrapped with the GCM encrypter under the owning record's
            // key, not the user's data key.
            return EncrypterFactory.getGCMEncrypter(recordDataKey).decrypt(encryptionKey);
        } catch (InvalidKeyException e) {
            EncryptionExceptionUtils.restartApp();
        }
        return null;
    }

    /**
     * Use data key to decrypt json object's value for given key.
     * @param jsonObject JSON
     * @param keyName field name
     * @param dataKey AES key, original or shared
     * @return decrypted JSON
     */
    public static JSONObject decryptJSONObject(JSONObject jsonObject, String keyName, byte[] dataKey, RecordVersion recordVersion) {
        // optString gives an empty string for a missing field, which the blank check below turns
        // into an empty JSONObject rather than null.
        return decryptJSONObject(jsonObject.optString(keyName), dataKey, recordVersion);
    }

    private static JSONObject decryptJSONObject(String jsonString, byte[] dataKey, RecordVersion recordVersion) {
        if(StringUtil.isBlank(jsonString)) {
            return new JSONObject();
        }
        // Record fields hold URL-safe, unpadded Base64 of the ciphertext.
        return decryptRecordData(Base64.decode(jsonString, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP), dataKey, recordVersion);
    }

    /**
     * Decrypts raw record data bytes (as sync down sends them) into JSON: null when decryption or
     * parsing fails.
     */
    public static JSONObject decryptRecordData(byte[] encryptedData, byte[] dataKey, RecordVersion recordVersion) {
        // Stays null unless decryption and parsing both succeed. JSON errors, invalid keys and
        // runtime exceptions caused by a GeneralSecurityException all leave it null; other runtime
        // exceptions propagate.
        JSONObject decryptedJSONObject = null;
        try {
            // TYPED_RECORD and FILE_RECORD data is GCM-encrypted; every other version, including
            // null, uses the default encrypter.
            Encrypter encrypter = recordVersion == RecordVersion.TYPED_RECORD || recordVersion == RecordVersion.FILE_RECORD ? EncrypterFactory.getGCMEncrypter(dataKey) : EncrypterFactory.getDefaultEncrypter(dataKey);
            String decrypted_data = encrypter.decryptString(encryptedData);
            decryptedJSONObject = new JSONObject(decrypted_data);
        } catch (JSONException e) {
        } catch (InvalidKeyException e) {
            EncryptionExceptionUtils.restartApp();
        } catch (RuntimeException e) {
            // Decryption failures wrapped in a RuntimeException are treated as a failed decryption
            if (!(e.getCause() instanceof GeneralSecurityException)) {
                throw e; // Not caused by a GeneralSecurityException, so rethrow
            }
        }
        return decryptedJSONObject;
    }
}
