/*
 * Drives account recovery against the server in steps that must run in order: startRecovery asks
 * for a verification code, fetchSecurityQuestion stores the answer salt, iteration count and
 * question, verifySecurityAnswer fetches the key backup, session token and key material, and
 * submitKeys re-encrypts the data key under a new password. Each request runs as a LoginTask on
 * the thread-pool executor. It reports back through a ResponseHandler, which forwards the result
 * to a RecoveryCallback. Fields filled by one step feed the next, so calling a later step first
 * leaves them null or empty. The static blocked and loading flags are shared by every instance and
 * by the dialogs.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Base64;

import java.security.GeneralSecurityException;
import java.util.List;

import org.json.JSONObject;

public class AccountRecovery {
    /**
     * Base64 text of the encrypted data-key parameters returned by verifySecurityAnswer;
     * validateKeys, verifyBackupKey and submitKeys each decode it again.
     */
    String dataKeyBackup;
    String encryptedPrivateKey;
    String publicKey;
    /**
     * Session token from verifySecurityAnswer that submitKeys sends to authorize the password
     * change.
     */
    String sessionToken;
    /**
     * Optional encrypted client key; when it is blank, validateKeys skips its decryption and
     * decryptedKey keeps whatever value it had.
     */
    String clientKey;
    /**
     * Starts empty, so getSecurityQuestion returns an empty string until fetchSecurityQuestion
     * succeeds.
     */
    String securityQuestion = "";
    /**
     * Salt and iteration count from fetchSecurityQuestion, sent with the answer in
     * verifySecurityAnswer.
     */
    String securityAnswerSalt;
    int securityAnswerIterations;
    /**
     * Client key decrypted by validateKeys; submitKeys hands it to the client key manager only
     * when it is not null.
     */
    byte[] decryptedKey;
    Context context;
    /**
     * Security answer lowercased with spaces removed, used as the password that unlocks the
     * data-key backup in every local decryption here.
     */
    private String password;
    private String email;
    private static final String TAG = "adj";

    /**
     * Process-wide flags shared by all instances; isBlocked is true while either one is set.
     */
    private static boolean blocked;
    private static boolean loading;

    public AccountRecovery(Context context, String email) {
        this.context = context;
        this.email = email;
    }

    /**
     * Asks the server to send a verification code for the stored email. On a failed result both
     * static flags are cleared before the server's error message is passed to the callback.
     */
    public void startRecovery(boolean showProgress, final RecoveryCallback recoveryCallback) {
        JSONObject postData = ApiRequests.buildSendKeyVerificationCode(email);
        new LoginTask(context, progressStyle(showProgress))
            .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, postData,
                new ResponseHandler() {
                    @Override
                    public void onSuccess(JSONObject json, Context context) {
                        if (!ApiResults.isSuccess(json)) {
                            reset();
                            String errorMessage = ApiResults.getErrorMessage(json);
                            recoveryCallback.onError(AccountRecovery.this.context, errorMessage);
                            return;
                        }

                        recoveryCallback.onSuccess(AccountRecovery.this.context);
                    }
                });
    }

    /**
     * Requests the account's security settings with an empty first argument and the email. Success
     * stores the salt, iteration count and question from the "security" object; absent keys give
     * an empty string or 0 through optString and optInt.
     */
    public void fetchSecurityQuestion(boolean showProgress, final RecoveryCallback recoveryCallback) {
        JSONObject postData = ApiRequests.buildPreRegister("", email);
        new LoginTask(context, progressStyle(showProgress))
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, postData,
                        new ResponseHandler() {
                            @Override
                            public void onSuccess(JSONObject json, Context context) {
                                if (!ApiResults.isSuccess(json)) {
                                    reset();
                                    recoveryCallback.onError(AccountRecovery.this.context, getString(R.string.Error));
                                    return;
                                }

                                RequestErrorLogger.logResponse(json);

                                JSONObject extendedAuth = json.optJSONObject("security");
                                securityAnswerSalt = extendedAuth.optString("security_answer_salt");
                                securityAnswerIterations = extendedAuth.optInt("security_answer_iterations");
                                securityQuestion = extendedAuth.optString("security_question");

                                // A positive minimum iteration count from the server is saved in
                                // the restriction settings, where getPbkdf2Iterations later reads
                                // it; 0 or a missing key leaves the stored value unchanged.
                                int newMinIterations = json.optInt(RestrictionKey.minPBKDF2Iterations.getKey());
                                if (newMinIterations > 0) {
                                    RestrictionSettings.putInt(RestrictionKey.minPBKDF2Iterations, newMinIterations);
                                }

                                recoveryCallback.onSuccess(AccountRecovery.this.context);
                            }
                        }
                );
    }

    private LoginTask.DialogStyle progressStyle(boolean showProgressDialog) {
        return showProgressDialog ? LoginTask.DialogStyle.PROGRESS_BAR : LoginTask.DialogStyle.NONE;
    }

    public String getSecurityQuestion() {
        return securityQuestion;
    }

    /**
     * The raw answer goes to the server with the salt and iterations from fetchSecurityQuestion,
     * while the normalized form is kept for local decryption. Unlike the other requests, a failed
     * result here does not reset the static flags.
     */
    public void verifySecurityAnswer(boolean showProgress, String accountRecoveryKey, String securityAnswer, final RecoveryCallback callback) {
        password = StringUtils.toLowerCaseNoSpaces(securityAnswer);

        JSONObject json = ApiRequests.buildGetDataKeyBackup(email, accountRecoveryKey, securityAnswer, securityAnswerSalt, securityAnswerIterations);
        new LoginTask(context, progressStyle(showProgress))
            .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, json,
                new ResponseHandler() {
                    @Override
                    public void onSuccess(JSONObject json, Context context) {

                        if (!ApiResults.isSuccess(json)) {
                            String errorMessage = ApiResults.getErrorMessage(json);
                            callback.onError(AccountRecovery.this.context, errorMessage);
                            return;
                        }

                        // Missing keys come back as empty strings, which validateKeys and
                        // verifyBackupKey then decode.
                        dataKeyBackup = json.optString("data_key_backup");
                        sessionToken = json.optString("session_token");
                        encryptedPrivateKey = json.optString("encrypted_private_key");
                        clientKey = json.optString("client_key");
                        publicKey = json.optString("public_key");

                        // The response only counts as success if the returned keys also unlock
                        // every stored record.
                        if(validateKeys()) {
                            callback.onSuccess(AccountRecovery.this.context);
                        }
                        else {
                            callback.onError(AccountRecovery.this.context, getString(R.string.Error));
                        }
                    }
                });
    }

    /**
     * Decodes the backup, derives a key from the normalized answer with the backup's own salt and
     * iterations, and decrypts the data key. If a client key was returned, it is decrypted with
     * that data key, and a cipher failure returns false at once. The key chosen below must then
     * open every local record.
     */
    protected boolean validateKeys() {
        // Every Base64 string in this class is decoded with the same flags: URL-safe alphabet, no
        // padding, no line wraps.
        byte[] keysJson = Base64.decode(dataKeyBackup.getBytes(), Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
        EncryptionParams params = new EncryptionParams(keysJson);

        SecureEnvelope secureEnvelope = new SecureEnvelope(password, params.getSalt(), params.getIterations());
        byte[] dataKey = secureEnvelope.decrypt(params.getEncryptedDataKey());
        if(StringUtils.isNotBlank(clientKey)) {
            byte[] encryptedClientKey = Base64.decode(clientKey.getBytes(), Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);

            try {
                KeyCipher cipher = CipherFactory.createCipherFromKey(dataKey);
                decryptedKey = cipher.decrypt(encryptedClientKey);
            } catch (KeyUnlockException | CipherException e) {
                return false;
            }
        }

        // The decrypted client key replaces the data key when available
        if (ClientKeyManager.instance.isNotThrottled() && decryptedKey != null) {
            dataKey = decryptedKey;
        }
        return verifyKeyList(dataKey);

    }

    // Every stored record has to decrypt with the given key.
    private boolean verifyKeyList(byte[] key) {
        setLoading(true);
        List<String> uids = RecordRepository2.listRecordUids();
        try {
            KeyCipher cipher = CipherFactory.createCipherFromKey(key);
            for (String uid : uids) {
                if (RecordRepository2.getRecord(uid, cipher) == null) {
                    return false;
                }
            }
        } catch (KeyUnlockException | CipherException e) {
            return false;
        } catch (RuntimeException e) {
            boolean isSecurityException = e.getCause() instanceof GeneralSecurityException;
            return false;
        } finally {
            setLoading(false);
        }

        return true;
    }

    /**
     * Recovers the data key with the backup and normalized answer from verifySecurityAnswer, not
     * the new password, then checks it against the returned encrypted private key and public key.
     */
    public boolean verifyBackupKey() {
        byte[] keysJson = Base64.decode(dataKeyBackup.getBytes(), Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
        EncryptionParams params = new EncryptionParams(keysJson);
        SecureEnvelope secureEnvelope = new SecureEnvelope(password, params.getSalt(), params.getIterations());
        byte[] dataKey = secureEnvelope.decrypt(params.getEncryptedDataKey());

        byte[] encryptedPrivateKeyBytes = Base64.decode(encryptedPrivateKey, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
        byte[] publicKeyBytes = Base64.decode(publicKey, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);

        return EncryptionUtil.isValidKey(dataKey, encryptedPrivateKeyBytes, publicKeyBytes);
    }

    /**
     * Builds a new key blob and re-encrypts the backup's data-key parameters from the normalized
     * answer to newPassword, each with a fresh IV and the count from getPbkdf2Iterations. A
     * NullPointerException during re-encryption is reported as an error with a null message, and
     * no request is sent. The request carries the session token from verifySecurityAnswer.
     */
    public void submitKeys(String newPassword, final RecoveryCallback recoveryCallback) {
        int minIterations = getPbkdf2Iterations();
        PbkdfKeyBlob keyBlob = TwoFactorState.INSTANCE.createTokenStore(newPassword, minIterations, EncryptionUtil.generateIv());

        byte[] keysJson = Base64.decode(dataKeyBackup.getBytes(), Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
        EncryptionParams params = new EncryptionParams(keysJson);

        EncryptionParams newParams;
        try {
            newParams = EncryptionUtil.reencrypt(newPassword, password, params, minIterations, EncryptionUtil.generateIv());
        } catch (NullPointerException e) {
            recoveryCallback.onError(context, null);
            return;
        }

        final EncryptionParams reencrypted = newParams;
        JSONObject postData = ApiRequests.buildChangeMasterPasswordWithSession(email, sessionToken, keyBlob.toBase64(), reencrypted.toBase64());
        new LoginTask(context, LoginTask.DialogStyle.PROGRESS_BAR)
            .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, postData,
                new ResponseHandler() {
                    @Override
                    public void onSuccess(JSONObject json, Context context) {
                        if (!ApiResults.isSuccess(json)) {
                            recoveryCallback.onError(AccountRecovery.this.context, null);
                            return;
                        }

                        // Derives the data key from the new parameters and new password so it can
                        // be installed together with them.
                        byte[] dataKey = deriveKey(reencrypted, newPassword);

                        // Local state changes only after the server has accepted the change; the
                        // password is kept in memory first and written to the database last.
                        SessionManager.INSTANCE.setLoggedIn(true);
                        EncryptionManager.instance.storePassword(newPassword, EncryptionManager.SaveMode.ToMemory);
                        TwoFactorState.INSTANCE.storeKeyBlob(keyBlob);
                        EncryptionManager.instance.setParamsWithKey(reencrypted, dataKey);

                        if (decryptedKey != null) {
                            // Runs after setParamsWithKey, so the encryption manager already holds
                            // the new data key when it is passed in here.
                            ClientKeyBlob blob = ClientKeyBlob.fromEncryptedBytes(decryptedKey, EncryptionManager.instance);
                            ClientKeyManager.instance.setClientKey(blob);
                        }
                        EncryptionManager.instance.storePassword(newPassword, EncryptionManager.SaveMode.ToDatabase);

                        recoveryCallback.onSuccess(AccountRecovery.this.context);
                    }
                });
    }

    /**
     * Unlike the other decryptions in this class, this passes a DefaultKeyDerivation to the
     * envelope explicitly.
     */
    private byte[] deriveKey(EncryptionParams params, String password) {
        SecureEnvelope secureEnvelope = new SecureEnvelope(password, params.getSalt(), params.getIterations(), new DefaultKeyDerivation());
        return secureEnvelope.decrypt(params.getEncryptedDataKey());
    }

    /**
     * Takes the larger of the current and the restricted minimum count; for example, 100000 and
     * 600000 give 600000.
     */
    private int getPbkdf2Iterations() {
        return Math.max(EncryptionManager.instance.getIterations(), RestrictionSettings.getInt(RestrictionKey.minPBKDF2Iterations));
    }

    private String getString(int resId) {
        return context.getString(resId);
    }

    /**
     * Sets loading when constructed, which happens before the task starts, and clears it when any
     * result arrives. onSuccess runs for every result, failed or not, so each subclass checks the
     * result itself. It receives the outer instance's context, not the one the task passed.
     */
    abstract class ResponseHandler implements LoginTask.LoginResultListener {
        ResponseHandler() {
            setLoading(true);
        }

        @Override
        public void onResult(JSONObject json, Context context) {
            setLoading(false);
            ResponseHandler.this.onSuccess(json, AccountRecovery.this.context);
        }

        abstract void onSuccess(JSONObject json, Context context);
    }

    public static void setBlocked(boolean blocked) {
        AccountRecovery.blocked = blocked;
    }

    /**
     * True while a request or record scan is running or while the flow has set blocked.
     */
    public static boolean isBlocked() {
        return AccountRecovery.loading || AccountRecovery.blocked;
    }

    public static void setLoading(boolean loading) {
        AccountRecovery.loading = loading;
    }

    /**
     * Clears both flags, which also ends a loading state that a handler has not cleared yet.
     */
    public static void reset() {
        AccountRecovery.loading = false;
        AccountRecovery.blocked = false;
    }

    public interface RecoveryCallback {
        void onSuccess(Context context);
        void onError(Context context, String message);
    }
}
