/*
 * Loads the stored client key blob from the database once, unseals it with the user's password
 * into a cached key, and reports from a stored server status plus FeatureFlags whether the client
 * key may be used. getDecryptedKey opens the blob with SecureEnvelope and then decrypts the result
 * with a cipher built from EncryptionManager's data key; CipherFactory calls it when its status
 * checks pass. setClientKey and clearKeys reset the cached key, so the next call unseals again.
 */
package unnamed;

public class ClientKeyManager {

    private static final String TAG = "cho";

    public static ClientKeyManager instance = new ClientKeyManager();

    private ClientKeyBlob clientKey;
    private byte[] decryptedKey;

    /**
     * Double-checked load under the instance lock; a missing or one-byte stored value leaves
     * clientKey null, so later calls read the database again.
     */
    private void loadClientKey() {

        if (clientKey == null) {
            synchronized (this) {
                if (clientKey == null) {
                    byte[] encryptedClientKey = DatabaseManager.getBytes("client_key");
                    if (encryptedClientKey == null || encryptedClientKey.length <= 1) {
                        return;
                    }
                    clientKey = new ClientKeyBlob(encryptedClientKey);
                }
            }
        }
    }

    public ClientKeyBlob getClientKey() {

        loadClientKey();

        return clientKey;
    }

    public ServerStatus getServerStatus() {
        // Only the stored values 0 and 1 map to known states; every other value becomes Undefined.
        switch (DatabaseManager.getInt("client_key_status")) {
            case 0:
                return ServerStatus.NotOnServer;
            case 1:
                return ServerStatus.OnServer;
            default:
                return ServerStatus.Undefined;
        }
    }

    public void setServerStatus(ServerStatus status) {
        DatabaseManager.putSetting("client_key_status", status.getValue());
    }

    public void setClientKey(ClientKeyBlob newKey) {
        clientKey = newKey;
        DatabaseManager.putBytes("client_key", newKey.toBytes());
        // Clears the cached unsealed key so the next getDecryptedKey opens the new blob.
        decryptedKey = null;
    }

    public byte[] encryptData(String password) {
        loadClientKey();
        if (clientKey == null) {
            return null;
        }

        SecureEnvelope secureEnvelope = new SecureEnvelope(password, clientKey.getSalt(), clientKey.getIterations());
        return secureEnvelope.decryptClientKey(clientKey.getEncryptedClientKey());
    }

    public static byte[] wrapData(byte[] data) {
        KeyCipher cipher = null;
        try {
            cipher = CipherFactory.createCipherFromKey(EncryptionManager.instance.getDataKey());
        } catch (KeyUnlockException | CipherException e) {
            CryptoHelper.exitApp();
            return null;
        }
        return cipher.decrypt(data);
    }

    public byte[] getDecryptedKey(String password) {
        // A null result is not cached, so each call tries again until the blob and password give a
        // key.
        if (decryptedKey == null) {
            byte[] data = encryptData(password);
            if (data != null) {
                decryptedKey = wrapData(data);
            }
        }
        return decryptedKey;
    }

    public boolean isFullyAvailable() {
        ServerStatus status = getServerStatus();
        // Needs a known server status and none of the four flags set; each of the three narrower
        // checks below tests the status and one flag.
        return (status == ServerStatus.NotOnServer || status == ServerStatus.OnServer)
                && !FeatureFlags.INSTANCE.isBlocked()
                && !FeatureFlags.INSTANCE.isThrottled()
                && !FeatureFlags.INSTANCE.isSuppressed()
                && !FeatureFlags.INSTANCE.isDisabled();
    }

    public boolean isNotBlocked() {
        ServerStatus status = getServerStatus();
        return (status == ServerStatus.NotOnServer || status == ServerStatus.OnServer)
                && !FeatureFlags.INSTANCE.isBlocked();
    }

    public boolean isNotThrottled() {
        ServerStatus status = getServerStatus();
        return (status == ServerStatus.NotOnServer || status == ServerStatus.OnServer)
                && !FeatureFlags.INSTANCE.isThrottled();
    }

    public boolean isNotSuppressed() {
        ServerStatus status = getServerStatus();
        return (status == ServerStatus.NotOnServer || status == ServerStatus.OnServer)
                && !FeatureFlags.INSTANCE.isSuppressed();
    }

    public void clearKeys() {
        clientKey = null;
        decryptedKey = null;
    }
}
