/*
 * Holds the user's password, the encryption parameters read from the database, and the keys
 * derived from them. The password is kept as a char array set by setPassword or storePassword.
 * deriveKey combines it with EncryptionParams (salt, iterations, sealed data key) through
 * SecureEnvelope to recover the data key, which is cached in passwordDerivedKey. clear drops the
 * keys and params but keeps the password, so the next call reloads params from the database.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Base64;

import java.security.GeneralSecurityException;
import java.util.Arrays;

public class EncryptionManager {

    /**
     * Chooses whether storePassword keeps the password only in memory or also stores it.
     */
    public enum SaveMode {
        ToMemory,
        ToDatabase,
    }

    public static EncryptionManager instance = new EncryptionManager();

    private EncryptionParams params;
    private byte[] passwordDerivedKey;
    private byte[] derivedKey = null;
    private byte[] dataKey;
    private char[] passwordChars;

    EncryptionManager() {
        ensureParams();
    }

    private void ensureParams() {
        // The check outside the lock skips locking once everything is loaded, and the repeat
        // inside covers another thread loading first; while no key is derived, every call parses
        // the params again.
        if (params == null || passwordDerivedKey == null) {
            synchronized (this) {
                if (params == null || passwordDerivedKey == null) {
                    byte[] encryptionParams = new byte[0];

                    try {
                        // A NullPointerException from the lookup is treated as no stored params.
                        encryptionParams = DatabaseManager.getBytes("encryption_params");
                    }
                    catch (NullPointerException e) {
                    }

                    // Empty or one-byte data leaves params unchanged, so callers must handle null
                    // params.
                    if (encryptionParams == null || encryptionParams.length <= 1) {
                        return;
                    }

                    params = new EncryptionParams(encryptionParams);
                }
            }
        }
    }

    public void setDerivedKey(byte[] derivedKey) {
        this.derivedKey = derivedKey;
    }

    public byte[] getDerivedKey() {
        if (derivedKey == null || derivedKey.length < 2) {
            derivedKey = DatabaseManager.getBytes("enc_pass");
        }

        return this.derivedKey;
    }

    public void clear() {
        this.params = null;
        this.passwordDerivedKey = null;
        this.derivedKey = null;
        this.dataKey = null;
    }

    public void setParamsFromPassword(EncryptionParams newParams, String password) {
        this.params = newParams;
        DatabaseManager.putBytes("encryption_params", newParams.toBytes());
        this.passwordDerivedKey = deriveKey(password.toCharArray());
    }

    public void setParamsWithKey(EncryptionParams newParams, byte[] key) {
        this.params = newParams;
        this.passwordDerivedKey = key;
        DatabaseManager.putBytes("encryption_params", newParams.toBytes());
    }

    public EncryptionParams getParams() {
        ensureParams();
        return params;
    }

    private byte[] deriveKey(char[] password) {

        ensureParams();

        // Returns null when no params are stored, which canDecrypt reports as a wrong password.
        if (params == null) {
            return null;
        }

        SecureEnvelope secureEnvelope = new SecureEnvelope(
                new String(password),
                params.getSalt(),
                params.getIterations(),
                new DefaultKeyDerivation());
        return secureEnvelope.decryptDataKey(params.getEncryptedDataKey());
    }

    public byte[] getPasswordDerivedKey(String password) {

        // Cached after the first success; once a key is held the argument is ignored until clear
        // or a setParams call replaces it.
        if (passwordDerivedKey == null) {
            passwordDerivedKey = deriveKey(password.toCharArray());
        }

        return passwordDerivedKey;
    }

    public byte[] getDataKey() throws KeyUnlockException {
        // Fails before any derivation when no password is held; ClientKeyBlob and ClientKeyManager
        // react by exiting the app.
        if (passwordChars == null || passwordChars.length == 0) {
            throw new KeyUnlockException();
        }

        return getPasswordDerivedKey(new String(passwordChars));
    }

    public EncryptionParams createParams(int iterations) {
        ensureParams();

        String currentPasswordStr = new String(passwordChars);

        // Passes the current password twice, the loaded params, the requested iteration count and
        // a new IV from EncryptionUtil.
        return EncryptionUtil.reencryptWith(currentPasswordStr,
                currentPasswordStr,
                params,
                new DefaultKeyDerivation(),
                iterations,
                EncryptionUtil.generateIv());
    }

    protected void decryptDataKey(String dataKey) throws KeyUnlockException, CipherException {
        try {
            KeyCipher saveKeyCipher = CipherFactory.createCipherFromPassword(new String(passwordChars));
            // The key text must be URL-safe, unpadded Base64; runtime failures leave dataKey
            // unchanged.
            this.dataKey = saveKeyCipher.decrypt(Base64.decode(dataKey, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP));
        }
        catch (RuntimeException ignore) {}
    }

    public byte[] getDecryptedDataKey() {
        return dataKey;
    }

    public String getPasswordString() {
        return passwordChars != null ? new String(passwordChars) : "";
    }

    public int getIterations() {
        SettingsStore settingsStore = new SettingsStore(DatabaseManager.getDatabase(), CipherFactory.instance);
        int iterations = settingsStore.getInt("iterations");
        // A stored count of zero or below falls back to 100000.
        if (iterations < 1) {
            iterations = 100000;
        }

        return iterations;
    }

    public void setIterations(int iterations) {
        SettingsStore settingsStore = new SettingsStore(DatabaseManager.getDatabase(), CipherFactory.instance);
        settingsStore.putLong("iterations", iterations, SettingsStore.EncryptionMode.PLAINTEXT);
    }

    public void setPassword(String passwordStr) {
        if (passwordStr == null) {
            wipePasswordChars();
        }
        else {
            this.passwordChars = passwordStr.toCharArray();
        }
    }

    public boolean needsSetup() {
        EncryptionManager encryptionManager = EncryptionManager.instance;

        // Setup is needed when no derived key is stored, the first-time flag is 1, or no email
        // address is saved.
        return encryptionManager.getDerivedKey() == null
                || getDerivedKey().length == 0
                || 1 == DatabaseManager.getInt("first_time")
                || StringUtils.isBlank(DatabaseManager.getString("email_address"));
    }

    public boolean savePasswordIfValid(String password) {

        if (!isPasswordValid(password)) {
            return false;
        }

        DatabaseManager.putEncodedString("enc_pass", password);

        return true;
    }

    private boolean isPasswordValid(String password) {

        // The stored key must be 32 bytes before the password is tried at all.
        if (getDerivedKey().length != 32) {
            return false;
        }

        if (!canDecrypt(password)) {
            return false;
        }

        return true;
    }

    private boolean canDecrypt(String password) {

        try {
            byte [] derivedKey = deriveKey(password.toCharArray());
            return derivedKey != null;
        }
        catch (RuntimeException re) {
            // Only a failure caused by a GeneralSecurityException counts as a wrong password;
            // other runtime errors propagate.
            if (re.getCause() instanceof GeneralSecurityException) {
                return false;
            }
            else {
                throw re;
            }
        }
    }

    public void storePassword(String password, SaveMode saveMode) {

        if (SaveMode.ToMemory == saveMode) {
            if (password == null) {
                wipePasswordChars();
            }
            else {
                this.passwordChars = password.toCharArray();
            }
            return;
        }

        // In database mode a null or empty password clears both the derived key and the held
        // password.
        if (TextUtils.isEmpty(password)) {
            setDerivedKey((byte[])null);
            wipePasswordChars();
            return;
        }

        this.passwordChars = password.toCharArray();

        setDerivedKey(PasswordHasher.hashWithSalt(password, null));

        DatabaseManager.putEncodedString("enc_pass", password);

        BaseFingerprintAuthenticator.canUseSavedPassword();
    }

    private void wipePasswordChars() {
        if (this.passwordChars != null) {
            Arrays.fill(this.passwordChars, (char) ' ');
            this.passwordChars = null;
        }
    }
}
