/*
 * Drives account recovery by security question against the server API and, once the backup data
 * key is unlocked, resets the master password. Calls are meant to run in order: sendEmailVerify,
 * getSecurityQuestion with the emailed code, requestDataKeyBackup with the answer, then
 * isPrivateKeyValid or startPasswordReset. Each later step reads fields that an earlier success
 * handler filled in. Requests run on the AsyncTask thread pool executor, and their results reach
 * the AccountRecoveryCallback through ApiProgressListener subclasses. Two static flags, shared by
 * every instance, tell other code whether a request, a record check or a recovery dialog is
 * active.
 */
package com.peldenia.android_apps.keeper.common.account.recovery;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Base64;

import com.peldenia.android_apps.keeper.common.R;
import com.peldenia.android_apps.keeper.common.api.API;
import com.peldenia.android_apps.keeper.common.api.APICommand;
import com.peldenia.android_apps.keeper.common.api.ApiResponseMessageUtils;
import com.peldenia.android_apps.keeper.common.database.room.processors.LocalKeyType;
import com.peldenia.android_apps.keeper.common.login.LoginStatus;
import com.peldenia.android_apps.keeper.common.record.RecordDAO;
import com.peldenia.android_apps.keeper.common.reference.activity.TwoFactorActivityReference;
import com.peldenia.android_apps.keeper.enforcement.Enforcement;
import com.peldenia.android_apps.keeper.common.restrictions.EnforcementUtil;
import com.peldenia.android_apps.keeper.common.util.AppAuthenticationParams;
import com.peldenia.android_apps.keeper.common.util.MasterPasswordUtil;
import com.peldenia.android_apps.keeper.common.util.StringUtil;
import com.peldenia.android_apps.keeper.common.util.encryption.AppClientKey;
import com.peldenia.android_apps.keeper.common.util.encryption.AuthVerifier;
import com.peldenia.android_apps.keeper.common.util.encryption.ClientKey;
import com.peldenia.android_apps.keeper.encryption.ClientKeyStatus;
import com.peldenia.android_apps.keeper.encryption.Encrypter;
import com.peldenia.android_apps.keeper.common.util.encryption.EncrypterFactory;
import com.peldenia.android_apps.keeper.common.util.encryption.EncryptionExceptionUtils;
import com.peldenia.android_apps.keeper.common.util.encryption.EncryptionParams;
import com.peldenia.android_apps.keeper.common.util.encryption.EncryptionUtil;
import com.peldenia.android_apps.keeper.encryption.InvalidKeyException;
import com.peldenia.android_apps.keeper.encryption.EncryptionConstants;
import com.peldenia.android_apps.keeper.encryption.PasswordBasedEncrypter;
import com.peldenia.android_apps.keeper.encryption.SpongyPasswordBasedKeyDerivationFunction;
import com.veltalix.proto.Authentication;

import java.util.List;
import java.util.Objects;

import org.json.JSONObject;

public class AccountRecoveryLogic {

    private static final String TAG  = "AccountRecoveryLogic";

    /**
     * Keys read from server JSON responses. The salt and iterations keys carry the parameters that
     * are sent back with the answer when the data key backup is requested.
     */
    private static final String SECURITY_ANSWER_SALT = "salt";
    private static final String SECURITY_ANSWER_ITERATIONS = "iterations";
    private static final String SECURITY_QUESTION = "security_question";
    private static final String DATA_KEY_BACKUP = "data_key_backup";
    private static final String PUBLIC_KEY= "public_key";
    private static final String ENCRYPTED_PRIVATE_KEY = "encrypted_private_key";
    private static final String INVALID_VALIDATION_CODE = "invalid_validation_code";
    private static final String DEVICE_TOKEN = "device_token";
    private static final String SESSION_TOKEN = "session_token";
    private static final String CAPABILITIES = "capabilities";

    /**
     * Filled by a successful getSecurityQuestion and passed unchanged into the data key backup
     * request. Until then the salt is null and the iteration count is 0.
     */
    private String securitySalt;
    private int securityIterations;
    /**
     * Starts empty, so getSecurityQuestion() returns an empty string rather than null before the
     * question arrives.
     */
    private String securityQuestion = "";

    private Context context;
    /**
     * Base64url strings from the backup response. dataKeyBackup packs a salt, an iteration count
     * and the data key encrypted under the security answer. It must be set before
     * isPrivateKeyValid or startPasswordReset run, because both decode it without a null check.
     */
    private String dataKeyBackup;
    private String privateKey;
    private String clientKey;
    /**
     * Client key unwrapped with the backup data key. It stays null when no client key was returned
     * or unwrapping failed, and saveClientKey then saves nothing.
     */
    private byte[] decryptedClientKey;
    private String publicKey;
    /**
     * Normalized answer, kept so later decryption uses exactly the form the server checked.
     */
    private String securityAnswer;
    private String sessionToken;
    private String email;

    /**
     * Static, so this state spans all instances; isInProgress reports true while either flag is
     * set.
     */
    private static boolean inProgress;
    private static boolean dialogsInProgress;

    public AccountRecoveryLogic(Context context, String email) {
        this.context = context;
        this.email = email;
    }

    /**
     * Asks the server to email a verification code to the stored address, with no progress bar
     * shown.
     */
    public void sendEmailVerify(final AccountRecoveryCallback listener){
        JSONObject payload = new APICommand().sendKeyVerificationCodeCommand(email);
        new API(context, showProgress(false)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, payload, new ApiProgressListener() {

            @Override
            public void handleResponse(final JSONObject json, final Context context) {
                if (ApiResponseMessageUtils.isSuccess(json)) {
                    listener.sendEmailVerifySuccess(context);
                } else {
                    cancel();
                    final String failMessage = ApiResponseMessageUtils.resultMessage(context, json);
                    listener.sendEmailVerifyFail(context, failMessage);
                }
            }
        });
    }

    /**
     * Sends the emailed code to fetch the security question, plus the salt and iteration count the
     * server expects with the answer.
     */
    public void getSecurityQuestion(final String verifyCode, final AccountRecoveryCallback listener){

        final JSONObject payload = APICommand.getSecurityQuestion(email,verifyCode, null, null);

        new API(context, showProgress(false)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, payload, new ApiProgressListener() {

            public void handleResponse(final JSONObject json, final Context context) {

                // Every failure first clears the TOTP device token. When two-factor is required,
                // verifyCode is handed back to the listener with the channel and capabilities, so
                // the same code can be sent again with the second factor.
                if(!ApiResponseMessageUtils.isSuccess(json)){
                    clearTwoFaTokens();
                    if(ApiResponseMessageUtils.isTwoFactorRequired(json)){
                        final List<String> capabilities = TwoFactorActivityReference.jsonArrayToStringList(json.optJSONArray(CAPABILITIES));
                        final String channel = ApiResponseMessageUtils.channel(json);
                        final String message = ApiResponseMessageUtils.resultMessage(context,json);
                        listener.needsTwoFactor(context, verifyCode, channel, capabilities, message);
                    }else if (Objects.equals(ApiResponseMessageUtils.resultCode(json), INVALID_VALIDATION_CODE)) {
                        final String resultMessage = ApiResponseMessageUtils.resultMessage(json);
                        listener.getSecurityQAFail(context, resultMessage);
                    } else {
                        cancel();
                        final String failMessage = ApiResponseMessageUtils.resultMessage(json);
                        listener.getSecurityQAFail(context, failMessage);
                    }
                    return;
                }

                // optString and optInt yield an empty string and 0 when a key is missing, and
                // these values are later sent as they are with the answer.
                securitySalt = json.optString(SECURITY_ANSWER_SALT);
                securityIterations = json.optInt(SECURITY_ANSWER_ITERATIONS);
                securityQuestion = json.optString(SECURITY_QUESTION);

                // The device token from this response is kept in the shared authentication params;
                // an absent key stores an empty string.
                AppAuthenticationParams.INSTANCE.setTotpDeviceToken(json.optString(DEVICE_TOKEN),"");

                // optInt gives 0 when the key is absent, so only a positive minimum is saved.
                // getIterations later takes the larger of this value and the default when hashing
                // the new password.
                int enforcementMinPBKDF2 = json.optInt(Enforcement.minPBKDF2Iterations.getKeyName());
                if (enforcementMinPBKDF2 > 0) {
                    EnforcementUtil.saveEnforcement(Enforcement.minPBKDF2Iterations, enforcementMinPBKDF2);
                }

                listener.getSecurityQASuccess(context);
            }
        });
    }

    /**
     * true maps to a progress bar and false to no progress UI.
     */
    private API.ProgressType showProgress(final boolean show) {
        return show ? API.ProgressType.PROGRESS_BAR : API.ProgressType.NONE;
    }

    public String getSecurityQuestion(){
        return securityQuestion;
    }

    /**
     * Sends the normalized answer with the stored salt and iterations to fetch the encrypted data
     * key backup, then proves the unlocked key against local records. getSecurityQuestion must
     * have succeeded first, or the salt is null and the iteration count is 0.
     */
    public void requestDataKeyBackup(final boolean progressBar, final String verifyCode, final String securityAnswer, final AccountRecoveryCallback listener){
        final String normalizedSecurityAnswer = StringUtil.normalizeSecurityAnswer(securityAnswer);
        this.securityAnswer = normalizedSecurityAnswer;
        final JSONObject payload = APICommand.getDataKeyBackupCommand(email, verifyCode, normalizedSecurityAnswer, securitySalt, securityIterations);
        new API(context, showProgress(progressBar)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, payload, new ApiProgressListener() {
            @Override
            public void handleResponse(JSONObject json, Context context) {
                // On failure the message is reported first, then the TOTP device token is cleared.
                if(!ApiResponseMessageUtils.isSuccess(json)){
                    final String resultMessage = ApiResponseMessageUtils.resultMessage(context, json);
                    listener.sendDataKeyBackupFail(context, resultMessage);
                    clearTwoFaTokens();
                    return;
                }

                if (json.has("password_rules")) {
                    MasterPasswordUtil.setRulesFromSettings(json);
                }

                dataKeyBackup = json.optString(DATA_KEY_BACKUP);
                sessionToken = json.optString(SESSION_TOKEN);
                // A non-blank token is registered as an ACCOUNT_RECOVERY session token.
                // startPasswordReset sends it and replaces it with an unrestricted one when the
                // server returns a new token.
                if (StringUtil.notBlank(json.optString(SESSION_TOKEN))) {
                    sessionToken = json.optString(SESSION_TOKEN);
                    AppAuthenticationParams.INSTANCE.setSessionToken(sessionToken, Authentication.SessionTokenType.ACCOUNT_RECOVERY);
                }

                privateKey = json.optString(ENCRYPTED_PRIVATE_KEY);
                clientKey = json.optString("client_key");
                publicKey = json.optString(PUBLIC_KEY);
                // Success is reported only if the unlocked key decrypts every local record.
                // Otherwise the listener gets the localized no-backup-key message.
                if (verifyBackupDatakey()) {
                    listener.sendDataKeyBackupSuccess(context);
                }else{
                    String errorMessage = getNoBackupDataKeyString();
                    listener.sendDataKeyBackupFail(context, errorMessage);
                }
            }
        });
    }

    /**
     * Decrypts the backup data key with the stored answer. If the response carried a client key,
     * it then unwraps that key with the data key. Records are checked with the client key only
     * when folders are converted to client key and decryptedClientKey is non-null; otherwise the
     * data key is used. For example, a blank client_key with no earlier unwrap leaves
     * decryptedClientKey null, so the data key is checked.
     */
    private boolean verifyBackupDatakey() {
        // Decoded as base64url without padding or line wraps. EncryptionParams then supplies the
        // salt, iteration count and encrypted data key that the password-based decrypt needs.
        byte[] decodedDataKey = Base64.decode(dataKeyBackup.getBytes(), Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
        final EncryptionParams encryptionParams = new EncryptionParams(decodedDataKey);
        final PasswordBasedEncrypter passwordBasedEncrypter = new PasswordBasedEncrypter(securityAnswer, encryptionParams.getSalt(), encryptionParams.getIterations());
        final byte[] decryptedDataKey = passwordBasedEncrypter.decryptDataKey(encryptionParams.getEncryptedDataKey());

        if (StringUtil.notBlank(clientKey)) {
            final byte[] clientKeyBlob = Base64.decode(clientKey.getBytes(), Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
            try {
                decryptedClientKey = EncrypterFactory.getDefaultEncrypter(decryptedDataKey).decrypt(clientKeyBlob);
            } catch (InvalidKeyException e) {
                EncryptionExceptionUtils.restartApp(context);
                // Client key stays unset in this case, so the data key is used below.
            }

        }
        return canDecryptRecords(AppClientKey.getInstance().isFoldersConvertedToClientKey() && decryptedClientKey != null ? decryptedClientKey : decryptedDataKey);
    }

    /**
     * Loads each local record through an encrypter built from key. A null record, or a
     * RuntimeException while decrypting, marks the key as wrong, and an empty record list passes.
     * setInProgress brackets the loop so isInProgress reports true during the check, and the
     * finally block clears the flag on every exit path.
     */
    private boolean canDecryptRecords(byte[] key) {

        boolean canDecrypt = true;
        setInProgress(true);

        // Only uids are listed up front, so records are decrypted one at a time and the loop stops
        // at the first failure.
        List<String> recordUids = RecordDAO.getAllRecordUids(); //get list of uids without data
        try {
            Encrypter encrypter = EncrypterFactory.getDefaultEncrypter(key);
            for (String uid : recordUids) {
                if (RecordDAO.getRecordByUid(uid, encrypter) == null)  {
                    canDecrypt = false;
                    break;
                }
            }
        } catch (InvalidKeyException e) {
            EncryptionExceptionUtils.restartApp(context);
        } catch (RuntimeException e) {
            canDecrypt = false;
        } finally {
            setInProgress(false);
        }
        return canDecrypt;
    }

    /**
     * Re-derives the data key from the backup and the answer, then checks under that key that the
     * server's encrypted private key pairs with its public key. Like startPasswordReset, it needs
     * a prior successful requestDataKeyBackup.
     */
    public boolean isPrivateKeyValid() {
        byte[] decodedDataKey = Base64.decode(dataKeyBackup.getBytes(), Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
        final EncryptionParams encryptionParams = new EncryptionParams(decodedDataKey);
        final PasswordBasedEncrypter passwordBasedEncrypter = new PasswordBasedEncrypter(securityAnswer, encryptionParams.getSalt(), encryptionParams.getIterations());

        final byte[] decryptedDataKey = passwordBasedEncrypter.decryptDataKey(encryptionParams.getEncryptedDataKey());
        final byte[] private_key_bytes = Base64.decode(privateKey, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
        final byte[] public_key_bytes = Base64.decode(publicKey, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);

        return EncryptionUtil.isPublicPrivateKeyPairValid(decryptedDataKey, private_key_bytes, public_key_bytes);
    }

    /**
     * Builds a new auth verifier and new encryption params from the new password, each with its
     * own freshly generated salt, and sends them with the recovery session token. Local state
     * changes only after the server accepts.
     */
    public void startPasswordReset(final String newPassword, final AccountRecoveryCallback listener) {
        final int iterations = getIterations();
        final AuthVerifier newAuthVerifier = AppAuthenticationParams.INSTANCE.createNewAuthVerifier(newPassword, iterations, EncryptionUtil.generateSalt());

        byte[] decodedDataKey = Base64.decode(dataKeyBackup.getBytes(), Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
        final EncryptionParams encryptionParams = new EncryptionParams(decodedDataKey);

        final EncryptionParams newEncryptionParams;
        // createEncryptionParams gets the answer and the backup params so the data key can be
        // wrapped under the new password. A NullPointerException from it is reported as a failure
        // with a null message, and no request is sent.
        try {
            newEncryptionParams = EncryptionUtil.createEncryptionParams(newPassword, securityAnswer, encryptionParams, iterations, EncryptionUtil.generateSalt());
        } catch (NullPointerException e) {
            listener.passwordResetFail(context,null);
            return;
        }

        final JSONObject payload = APICommand.recoveryPasswordResetCommand(email, sessionToken, newAuthVerifier.getEncodedAsBase64(), newEncryptionParams.getEncodedAsBase64());
        ApiProgressListener apiProgressListener = new ApiProgressListener() {
            @Override
            public void handleResponse(final JSONObject json, final Context context) {

                if (!ApiResponseMessageUtils.isSuccess(json)) {
                    clearTwoFaTokens();
                    final String resultMessage = ApiResponseMessageUtils.resultMessage(json);
                    listener.passwordResetFail(context, resultMessage);
                    return;
                }

                // Decrypts the data key out of the new params with the new password, so the
                // listener receives the key in the same form now stored on the server.
                final byte[] dataKeyToEncrypt = decryptDataKey(newEncryptionParams, newPassword);
                LoginStatus.INSTANCE.setLastLoggedInAccount();
                AppAuthenticationParams.INSTANCE.setNewAuthVerifier(newAuthVerifier);
                // The client key is re-saved under the new password only when one was unwrapped
                // during backup verification.
                saveClientKey(newPassword, decryptedClientKey);
                // A returned token replaces the recovery token as a NO_RESTRICTION session token.
                if (StringUtil.notBlank(json.optString(SESSION_TOKEN))) {
                    sessionToken = json.optString(SESSION_TOKEN);
                    AppAuthenticationParams.INSTANCE.setSessionToken(sessionToken, Authentication.SessionTokenType.NO_RESTRICTION);
                }
                listener.passwordResetSuccess(context, newPassword, dataKeyToEncrypt);
            }

        };
        // This request shows no progress UI.
        new API(context, API.ProgressType.NONE).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, payload, apiProgressListener);
    }

    /**
     * With no unwrapped client key, nothing is saved and the status is left unchanged. Otherwise
     * the key is stored under the password and marked as held on the server.
     */
    private void saveClientKey(String password,  byte[] decryptedClientKey) {
        if (decryptedClientKey == null) return;
        ClientKey.createAndSave(password, decryptedClientKey, LocalKeyType.MasterPassword);
        AppClientKey.getInstance().saveClientKeyStatus(ClientKeyStatus.OnServer);
    }

    /**
     * Unlike the other password-based decrypts in this class, this one passes an explicit key
     * derivation function, using the salt and iterations carried in params.
     */
    private byte[] decryptDataKey(final EncryptionParams params, final String password) {
        PasswordBasedEncrypter passwordBasedEncrypter = new PasswordBasedEncrypter(
                password,
                params.getSalt(),
                params.getIterations(),
                new SpongyPasswordBasedKeyDerivationFunction());

        return passwordBasedEncrypter.decryptDataKey(params.getEncryptedDataKey());
    }

    /**
     * An enforced minimum below the default yields the default, and one above it wins. For
     * example, if the saved minimum is 0, the default is used.
     */
    private int getIterations() {
        return Math.max(EncryptionConstants.getDefaultIterations(),
                (int) EnforcementUtil.getLong(Enforcement.minPBKDF2Iterations));
    }

    /**
     * Base for every response handler here. Construction sets the static inProgress flag, so it
     * turns on as soon as a request is built. responseIs clears it before delegating, so
     * handleResponse always runs with inProgress false.
     */
    abstract class ApiProgressListener implements API.ResponseListener {

        ApiProgressListener() {
            AccountRecoveryLogic.setInProgress(true);
        }

        @Override
        public void responseIs(JSONObject json, Context context) {
            AccountRecoveryLogic.setInProgress(false);
            handleResponse(json, context);
        }

        abstract void handleResponse(final JSONObject json, final Context context);
    }

    /**
     * Resets the TOTP device token in the shared params to empty strings, so a failed step leaves
     * no device token behind.
     */
    private void clearTwoFaTokens() {
        AppAuthenticationParams.INSTANCE.setTotpDeviceToken("","");
    }

    private String getNoBackupDataKeyString() {
        return this.context.getString(R.string.no_backup_data_key);
    }

    /**
     * Instance setter for a static flag, so the change is seen through every instance and through
     * isInProgress.
     */
    public void setDialogsInProgess(boolean value){
        dialogsInProgress = value;
    }

    public static boolean isInProgress() {
        return inProgress || dialogsInProgress;
    }

    public static void setInProgress(boolean progressing) {
        AccountRecoveryLogic.inProgress = progressing;
    }

    /**
     * Clears both static flags; it does not stop a request that is already running.
     */
    public void cancel(){
        AccountRecoveryLogic.inProgress = false;
        AccountRecoveryLogic.dialogsInProgress = false;
    }
}
