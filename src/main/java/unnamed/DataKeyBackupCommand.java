package unnamed;

import java.util.Arrays;

/**
 * Value class behind DataKeyBackupRequest.create. All four fields are required. The checks run in
 * field order, so the message names the first null argument.
 */
final class DataKeyBackupCommand extends DataKeyBackupRequest {

    private final String email;
    private final String securityQuestion;
    private final String answer;
    private final byte[] decryptedEncryptionKey;

    DataKeyBackupCommand(String email, String securityQuestion, String answer,
            byte[] decryptedEncryptionKey) {
        if (email == null) {
            throw new NullPointerException("Null email");
        }
        this.email = email;
        if (securityQuestion == null) {
            throw new NullPointerException("Null securityQuestion");
        }
        this.securityQuestion = securityQuestion;
        if (answer == null) {
            throw new NullPointerException("Null answer");
        }
        this.answer = answer;
        if (decryptedEncryptionKey == null) {
            throw new NullPointerException("Null decryptedEncryptionKey");
        }
        // The array is kept as passed and returned as is. Later changes by the caller therefore
        // show up here and in equals and hashCode.
        this.decryptedEncryptionKey = decryptedEncryptionKey;
    }

    @Override public String getEmail() {
        return email;
    }

    @Override public String getSecurityQuestion() {
        return securityQuestion;
    }

    @Override public String getAnswer() {
        return answer;
    }

    @Override public byte[] getDecryptedEncryptionKey() {
        return decryptedEncryptionKey;
    }

    @Override public String toString() {
        return "DataKeyBackupCommand{"
                + "email=" + email + ", "
                + "securityQuestion=" + securityQuestion + ", "
                + "answer=" + answer + ", "
                + "decryptedEncryptionKey=" + Arrays.toString(decryptedEncryptionKey)
                + "}";
    }

    /**
     * Equal to any DataKeyBackupRequest with the same values. Key bytes are compared by content,
     * and are read straight from the field when the other object is also this class.
     */
    @Override public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof DataKeyBackupRequest) {
            DataKeyBackupRequest that = (DataKeyBackupRequest) o;
            return (this.email.equals(that.getEmail()))
                    && (this.securityQuestion.equals(that.getSecurityQuestion()))
                    && (this.answer.equals(that.getAnswer()))
                    && (Arrays.equals(this.decryptedEncryptionKey, (that
                    instanceof DataKeyBackupCommand) ? ((DataKeyBackupCommand) that).decryptedEncryptionKey : that.getDecryptedEncryptionKey()));
        }
        return false;
    }

    /**
     * Mixes all four fields using the 1000003 multiplier, hashing the array by content, so objects
     * that are equal hash alike.
     */
    @Override public int hashCode() {
        int h = 1;
        h *= 1000003;
        h ^= this.email.hashCode();
        h *= 1000003;
        h ^= this.securityQuestion.hashCode();
        h *= 1000003;
        h ^= this.answer.hashCode();
        h *= 1000003;
        h ^= Arrays.hashCode(this.decryptedEncryptionKey);
        return h;
    }
}
