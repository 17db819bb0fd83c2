/*
 * Sets up key material and login state for an account and reports a PasswordChangeResult. Nothing
 * happens without a network connection. With a non-blank password, it derives a new key blob and
 * encryption parameters using at least the minimum iteration count from the restriction settings,
 * sends them in a change-master-password request, and stores them locally only if the server
 * accepts. With a blank password, it stores the username through storePassword and fails if no
 * derived key results. Both successful paths mark the account logged in and not remembered, and
 * reset first_time and retries.
 */
package unnamed;

import android.content.Context;

import java.security.GeneralSecurityException;

import org.json.JSONObject;

public class VaultInitializer {

    private static final String TAG = "bio";

    private final Context context;
    private final String password;
    private final String username;

    public VaultInitializer(Context context, String password, String username) {
        this.context = context;
        this.password = password;
        this.username = username;
    }

    public PasswordChangeResult initialize() {

        boolean online = new NetworkChecker(context).isOnline();
        if(!online) {
            return new PasswordChangeResult(PasswordChangeResult.ResultStatus.NotOnline);
        }

        if(!StringUtils.isBlank(password)) {

            int iterations = getIterations();

            byte[] clientKey = null;
            // An existing client key is decrypted before any request, so a failed unlock returns
            // null without contacting the server.
            if (hasClientKey()) {
                try {
                    clientKey = decryptClientKey(
                            EncryptionManager.instance.getDataKey(),
                            password,
                            username);

                } catch (KeyUnlockException e) {
                    DeviceUnlock.requestUnlock(context);
                    return null;
                }
            }

            PbkdfKeyBlob newKeyBlob = TwoFactorState.INSTANCE.createTokenStore(
                    username,
                    iterations,
                    EncryptionUtil.generateIv());

            // The new parameters come from the manager's current password string. The password
            // field is used only to try decrypting the client key.
            EncryptionParams newParams = EncryptionUtil.reencrypt(
                    username,
                    EncryptionManager.instance.getPasswordString(),
                    EncryptionManager.instance.getParams(),
                    iterations,
                    EncryptionUtil.generateIv());

            // Keys are stored only after the server accepts them. A failed reply leaves the local
            // keys unchanged and returns Failed.
            JSONObject response = requestSaveConfig(newKeyBlob, newParams);

            if (ApiResults.isSuccess(response)) {
                storeKeys(newKeyBlob, newParams, clientKey);
                AccountState.INSTANCE.setLoggedIn(true);
                AccountState.INSTANCE.setRemembered(false);

            } else {
                return new PasswordChangeResult(PasswordChangeResult.ResultStatus.Failed);
            }

        } else {
            EncryptionManager.instance.storePassword(username, EncryptionManager.SaveMode.ToDatabase);

            AccountState.INSTANCE.setLoggedIn(true);
            AccountState.INSTANCE.setRemembered(false);

            byte[] key = EncryptionManager.instance.getDerivedKey();
            // An empty derived key counts as failure, even though logged-in and remembered are
            // already updated.
            if(key.length == 0) {
                return new PasswordChangeResult(PasswordChangeResult.ResultStatus.Failed);
            }
        }

        // Only the two successful paths reach this point.
        DatabaseManager.putSetting("first_time", 0);
        DatabaseManager.putSetting("retries", 0);

        return new PasswordChangeResult(PasswordChangeResult.ResultStatus.Success);
    }

    private JSONObject requestSaveConfig(PbkdfKeyBlob newKeyBlob, EncryptionParams newParams) {
        String email = DatabaseManager.getString("email_address");

        JSONObject request = buildSaveRequest(newKeyBlob, newParams, email);
        LoginTask task = new LoginTask(context, LoginTask.DialogStyle.NONE);
        return task.executeSync(request);
    }

    /**
     * Order of updates: key blob, then parameters and password, then the client key. The client
     * key is wrapped with the data key read after those updates.
     */
    private void storeKeys(PbkdfKeyBlob newKeyBlob, EncryptionParams newParams, byte[] clientKey) {
        TwoFactorState.INSTANCE.setKeyBlob(newKeyBlob);

        EncryptionManager.instance.setParamsFromPassword(newParams, username);
        EncryptionManager.instance.storePassword(username, EncryptionManager.SaveMode.ToDatabase);

        try {
            saveSecret(clientKey, EncryptionManager.instance.getDataKey());

        } catch (KeyUnlockException e) {
            DeviceUnlock.requestUnlock(context);
        }
    }

    private JSONObject buildSaveRequest(PbkdfKeyBlob newKeyBlob, EncryptionParams newParams, String email) {
        return ApiRequests.buildChangeMasterPassword(email,
                newKeyBlob.toBytes(),
                newParams.toBytes(),
                true);
    }

    /**
     * Example: a current count of 1000 and a minimum of 100000 gives 100000.
     */
    private int getIterations() {
        int iterations = EncryptionManager.instance.getIterations();
        int minIterations = RestrictionSettings.getInt(RestrictionKey.minPBKDF2Iterations);
        return Math.max(iterations, minIterations);
    }

    /**
     * Tries the password first, then the username. If both give null, it throws RuntimeException
     * instead of returning.
     */
    private byte[] decryptClientKey(byte[] key, String password, String username) {
        byte[] result = decryptWith(key, password);
        if(result != null) { return result; }

        result = decryptWith(key, username);
        if(result == null) {
            throw new RuntimeException("unable to decrypt client key");
        }

        return result;
    }

    /**
     * Passes the key string through ClientKeyManager.encryptData and decrypts the result with a
     * cipher built from the blob. The output counts only if verifyKeys can read the stored records
     * with it. A null or empty encryptData result is returned as is.
     */
    private byte[] decryptWith(byte[] blob, String key) {
        byte[] cipher = ClientKeyManager.instance.encryptData(key);
        if (cipher == null || cipher.length == 0) {
            return cipher;
        }

        KeyCipher enc = null;
        try {
            enc = CipherFactory.createCipherFromKey(blob);
        } catch (KeyUnlockException | CipherException exception) {
            System.exit(0);
        }

        try {
            byte[] decrypt = enc.decrypt(cipher);
            if (verifyKeys(key, decrypt)) {
                return decrypt;
            }

        } catch (RuntimeException e) {
            // a failed decryption yields null
        }

        return null;
    }

    private boolean hasClientKey() {
        byte[] clientKey = DatabaseManager.getBytes("client_key");
        return clientKey != null && clientKey.length > 0;
    }

    /**
     * True only if every listed record uid loads to a non-null record with a cipher built from the
     * candidate key. Cipher-creation or runtime errors give false, and no records at all gives
     * true.
     */
    private boolean verifyKeys(String password, byte[] key) {
        try {
            KeyCipher enc = CipherFactory.createCipherFromKey(key);
            for (String uid : RecordRepository2.listRecordUids()) {
                if (RecordRepository2.getRecord(uid, enc) == null) {
                    return false;
                }
            }

        } catch (KeyUnlockException | CipherException exception) {
            return false;
        } catch (RuntimeException e){
            if(!(e.getCause() instanceof GeneralSecurityException)) {
            }

            return false;
        }

        return true;
    }

    /**
     * Does nothing unless both keys are non-empty. The blob is created from the client key, the
     * data key and the current password string.
     */
    private void saveSecret(byte[] clientKey, byte[] encryptionKey) {
        if (clientKey == null || clientKey.length < 1) return;
        if (encryptionKey == null || encryptionKey.length < 1) return;

        ClientKeyBlob blob = ClientKeyBlob.create(clientKey,
                encryptionKey,
                EncryptionManager.instance.getPasswordString());

        ClientKeyManager.instance.setClientKey(blob);
    }
}
