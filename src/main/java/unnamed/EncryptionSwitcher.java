/*
 * Moves the local vault onto encryption parameters sent by the server. switchToServerEncryption
 * reads the base64 "encryption_params" and "client_key" fields from a response, unwraps a data key
 * with the password, and uses that key to decrypt the client key. It then checks that every stored
 * record decrypts with that client key before anything is changed. Only after that check do the
 * writes run in a fixed order: lockVault, storage to memory, new PBKDF key blob, params, client
 * key blob, then storage back to the database. Each @VisibleForTesting method wraps one singleton
 * call so a test can override it.
 */
package unnamed;

import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import java.security.GeneralSecurityException;

import org.json.JSONObject;

public class EncryptionSwitcher {
    private static final String TAG = EncryptionSwitcher.class.getSimpleName();

    /**
     * A blank params string or password makes this a no-op; a missing client key skips
     * verification and saveKeyParams but still replaces the key and params.
     */
    public void switchToServerEncryption(JSONObject response, @NonNull String password) {
        String paramsString = getEncryptionParamsString(response);
        if (StringUtils.isNotBlank(paramsString) && StringUtils.isNotBlank(password)) {
            EncryptionParams paramsObj = parseEncryptionParams(paramsString);
            // encryptClientKey returns SecureEnvelope.decrypt of the params' encrypted data key,
            // keyed by password, salt and iterations, and that result is the key passed to
            // deriveClientKey.
            byte[] encryptedKey = encryptClientKey(paramsObj, password);


            byte[] decryptedClientKey = deriveClientKey(response, encryptedKey);
            // The throw happens before any state is written, so a failed check leaves the stored
            // key and params as they were.
            if (decryptedClientKey != null && !verifyKey(decryptedClientKey)) {
                throw new RuntimeException("Unable to switch to server encryption params");
            }
            PbkdfKeyBlob newKey = deriveKey(password);

            // The password is held in memory mode while the key blob, params and client key are
            // replaced, and switched to database mode only after all three writes.
            lockVault();
            setStorageMode(password, EncryptionManager.SaveMode.ToMemory);

            storeKey(newKey);
            storeKeyParams(paramsObj, encryptedKey);
            saveKeyParams(decryptedClientKey, encryptedKey);

            setStorageMode(password, EncryptionManager.SaveMode.ToDatabase);
        }
    }

    @VisibleForTesting
    void lockVault() {
        AccountState.INSTANCE.setLoggedIn(true);
    }

    @VisibleForTesting
    void setStorageMode(String password, EncryptionManager.SaveMode save) {
        EncryptionManager.instance.storePassword(password, save);
    }

    @VisibleForTesting
    void storeKey(PbkdfKeyBlob newKey) {
        TwoFactorState.INSTANCE.saveKeyBlob(newKey);
    }

    @VisibleForTesting
    void storeKeyParams(EncryptionParams paramsObj, byte[] encryptedKey) {
        EncryptionManager.instance.setParamsWithKey(paramsObj, encryptedKey);
    }

    @VisibleForTesting
    byte[] deriveClientKey(JSONObject response, byte[] decryptedKey) {
        // No client key in the response means there is nothing to decrypt, so null is returned.
        byte[] clientKeyString = getClientKeyBytes(response);
        if (clientKeyString == null) {
            return null;
        }
        KeyCipher clientEncryptionKeyCipher;
        try {
            clientEncryptionKeyCipher = CipherFactory.createCipherFromKey(decryptedKey);
        } catch (KeyUnlockException | CipherException e) {
            // The process exits when no cipher can be built from the unwrapped key; the return
            // after it is not reached in practice.
            System.exit(0);
            return null;
        }

        return clientEncryptionKeyCipher.decrypt(clientKeyString);
    }

    @VisibleForTesting
    PbkdfKeyBlob deriveKey(String password) {
        // The new blob reuses the currently stored iteration count with a freshly generated IV.
        int iterationCount = EncryptionManager.instance.getIterations();
        byte[] iv = EncryptionUtil.generateIv();
        return TwoFactorState.INSTANCE.createTokenStore(password, iterationCount, iv);
    }

    byte[] encryptClientKey(EncryptionParams paramsObj, String password) {
        SecureEnvelope secureEnvelope = new SecureEnvelope(password, paramsObj.getSalt(), paramsObj.getIterations());
        return secureEnvelope.decrypt(paramsObj.getEncryptedDataKey());
    }

    private byte[] getClientKeyBytes(JSONObject response) {
        String clientKey = getClientKeyString(response);
        if (StringUtils.isBlank(clientKey)) {
            return null;
        }
        // Decoded with the URL-safe alphabet, no padding and no line wraps, the same flags used
        // for the params.
        return Base64.decode(clientKey, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }

    @VisibleForTesting
    EncryptionParams parseEncryptionParams(String paramsString) {
        byte[] bytes = Base64.decode(paramsString, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
        return new EncryptionParams(bytes);
    }

    private String getEncryptionParamsString(JSONObject response) {
        if (response == null) {
            return null;
        }

        // The params sit inside a nested "keys" object, while the client key is a top-level field.
        JSONObject keys = response.optJSONObject("keys");
        if (keys == null) {
            return null;
        }

        // optString gives "" when the field is missing, which the blank check in
        // switchToServerEncryption rejects.
        return keys.optString("encryption_params");
    }

    private String getClientKeyString(JSONObject response) {
        if (response == null) {
            return null;
        }

        return response.optString("client_key");
    }

    @VisibleForTesting
    boolean verifyKey(byte[] decryptedClientKey) {
        // The loading flag is cleared in the finally block whenever this returns or throws.
        AccountRecovery.setLoading(true);
        try{
            KeyCipher clientKeyCipher = CipherFactory.createCipherFromKey(decryptedClientKey);
            for (String uid : RecordRepository2.listRecordUids()) {
                RecordCore record = RecordRepository2.getRecord(uid, clientKeyCipher);
                if (record == null) {
                    // Every record has to decrypt with the client key
                    return false;
                }
            }
            return true;
        } catch (KeyUnlockException | CipherException e) {
            // Failing to build a cipher from the decrypted client key exits the process.
            System.exit(0);
        } catch (RuntimeException e) {
            // A RuntimeException caused by a GeneralSecurityException counts as a failed check and
            // returns false; any other RuntimeException is rethrown.
            boolean isDecryptionFailure = e.getCause() instanceof GeneralSecurityException;
            if (!isDecryptionFailure) {
                throw e;
            }
        } finally {
            AccountRecovery.setLoading(false);
        }
        return false;
    }
    @VisibleForTesting
    void saveKeyParams(byte[] decryptedClientKey, byte[] encryptedKey) {
        // Both arrays must be non-empty; otherwise the client key manager is left unchanged.
        if(decryptedClientKey == null || decryptedClientKey.length < 1) {
            return;
        }

        if(encryptedKey == null || encryptedKey.length < 1) {
            return;
        }

        // The blob also binds the password string currently held by the encryption manager.
        ClientKeyBlob blob = ClientKeyBlob.create(decryptedClientKey, encryptedKey, EncryptionManager.instance.getPasswordString());
        ClientKeyManager.instance.setClientKey(blob);
    }
}
