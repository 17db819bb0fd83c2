/*
 * Builds a set_data_key_backup request that stores a data key protected by a security answer.
 * createRequest normalizes the answer, derives a verifier from it (iterations, salt, hash) and
 * encrypts the key with a password-based encrypter using that same normalized answer. It then adds
 * both results, the question and version 2 to an authenticated request for the email. Instances
 * come only from create.
 */
package com.peldenia.android_apps.keeper.api;

import androidx.annotation.NonNull;

import com.peldenia.android_apps.keeper.common.api.APICommand;
import com.peldenia.android_apps.keeper.common.util.StringUtil;
import com.peldenia.android_apps.keeper.common.util.encryption.AuthVerifier;
import com.peldenia.android_apps.keeper.common.util.encryption.AuthVerifierUtil;
import com.peldenia.android_apps.keeper.common.util.encryption.EncryptionParams;
import com.peldenia.android_apps.keeper.common.util.encryption.EncryptionUtil;
import com.peldenia.android_apps.keeper.common.util.encryption.IterationsUtil;
import com.peldenia.android_apps.keeper.common.util.encryption.PasswordBasedEncrypter;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class DataKeyBackupCommand implements KeeperAppRequest {

    private static final String COMMAND_NAME = "set_data_key_backup";
    private static final int DATA_KEY_BACKUP_VERSION = 2;

    public abstract String email();

    public abstract String securityQuestion();

    public abstract String answer();

    public abstract byte[] decryptedEncryptionKey();

    /**
     * All four arguments must be non-null, or the constructor throws NullPointerException.
     */
    public static DataKeyBackupCommand create(String email, String securityQuestion, String answer, byte[] decryptedDataKey) {
        return new AutoValue_DataKeyBackupCommand(email, securityQuestion, answer, decryptedDataKey);
    }

    @Override
    public JSONObject createRequest() throws JSONException {
        // The verifier and the encryption both use this one normalized text, so they agree on the
        // same form of the answer.
        String normalizedAnswer = StringUtil.normalizeSecurityAnswer(answer());

        AuthVerifier authVerifier = AuthVerifierUtil.generateAuthVerifier(normalizedAnswer);
        int securityAnswerIterations = authVerifier.getIterations();
        String securityAnswerSalt = authVerifier.getSaltAsBase64();
        String securityAnswerHash = authVerifier.getPbkdf2ResultEncodedAsBase64();

        // Encryption uses its own salt and iteration count, obtained separately from the
        // verifier's.
        String dataKeyBackup = createEncryptedDataKey(normalizedAnswer);

        // putOpt leaves out any entry whose value is null instead of throwing.
        return APICommand.createAuthenticatedRequest(COMMAND_NAME, email())
                .putOpt("data_key_backup", dataKeyBackup)
                .putOpt("security_question", securityQuestion())
                .putOpt("security_answer_iterations", securityAnswerIterations)
                .putOpt("security_answer_salt", securityAnswerSalt)
                .putOpt("security_answer_hash", securityAnswerHash)
                .putOpt("version", DATA_KEY_BACKUP_VERSION);
    }

    @NonNull
    public String createEncryptedDataKey(String normalizedAnswer) {
        byte[] salt = EncryptionUtil.generateSalt();
        IterationsUtil iterationsUtil = new IterationsUtil();
        int iterations = iterationsUtil.getIterations();
        byte[] encryptedDataKey = new PasswordBasedEncrypter(normalizedAnswer, salt, iterations).encryptDataKey(decryptedEncryptionKey());
        return new EncryptionParams(iterations, salt, encryptedDataKey).getEncodedAsBase64();
    }
}
