package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Backup of the data key under a security answer; create returns the DataKeyBackupCommand
 * implementation.
 */
public abstract class DataKeyBackupRequest {

    public static DataKeyBackupRequest create(String email, String securityQuestion, String answer, byte[] decryptedEncryptionKey){
        return new DataKeyBackupCommand(email, securityQuestion, answer, decryptedEncryptionKey);
    }

    public abstract String getEmail();
    public abstract String getSecurityQuestion();
    public abstract String getAnswer();
    public abstract byte[] getDecryptedEncryptionKey();

    public JSONObject toDataKeyBackupRequest() throws JSONException {
        // The normalised answer feeds both the hash blob and the encryption below, so both come
        // from the same text.
        String answer = StringUtils.toLowerCaseNoSpaces(getAnswer());
        PbkdfKeyBlob keyBlob = KeyBlobFactory.createKeyBlob(answer);

        int iterations = keyBlob.getIterations();
        String salt = keyBlob.getSaltBase64();
        String hash = keyBlob.getHash();

        String keyEncrypted = encryptToString(answer);

        // Sent for the given email, or the stored address when that is null, with "version" set to
        // 2.
        return ApiRequests.buildUserCommand("set_data_key_backup", getEmail())
                .putOpt("data_key_backup", keyEncrypted)
                .putOpt("security_question", getSecurityQuestion())
                .putOpt("security_answer_iterations", iterations)
                .putOpt("security_answer_salt", salt)
                .putOpt("security_answer_hash", hash)
                .putOpt("version", 2);
    }

    public String encryptToString(String answer){
        // A fresh IV is used on each call, so the same answer and key give a different result
        // every time. Iterations, IV and ciphertext are packed together into the Base64 output.
        byte[] iv = EncryptionUtil.generateIv();
        int iterations = EncryptionManager.INSTANCE.getIterations();
        SecureEnvelope envelope = new SecureEnvelope(answer, iv, iterations);
        byte[] encryptedData = envelope.encrypt(getDecryptedEncryptionKey());
        EncryptionParams encryptionParams = new EncryptionParams(iterations, iv, encryptedData);
        return encryptionParams.toBase64();
    }
}
