/*
 * Immutable holder for the security question, the answer salt, the answer iteration count and the
 * data key backup value. fromJson fills each missing field from EMPTY, so a missing iteration
 * count reads as -1 and a missing backup value as 0, which hasDataKeyBackup reports as no backup.
 */
package unnamed;

import org.json.JSONObject;

public class SecuritySettings {

    public static final SecuritySettings EMPTY = new SecuritySettings(null, null, -1, 0);

    public final String securityQuestion;
    public final String securityAnswerSalt;
    public final int answerIterations;
    public final int dataKeyBackupDate;

    public SecuritySettings(String securityQuestion, String securityAnswerSalt, int answerIterations, int dataKeyBackupDate) {
        this.securityQuestion = securityQuestion;
        this.securityAnswerSalt = securityAnswerSalt;
        this.answerIterations = answerIterations;
        this.dataKeyBackupDate = dataKeyBackupDate;
    }

    public boolean hasDataKeyBackup() {
        return dataKeyBackupDate > 0;
    }

    public static SecuritySettings fromJson(JSONObject json) {
        // A null object returns the shared EMPTY instance, not a new one.
        if(json == null) return EMPTY;
        return new SecuritySettings(
                json.optString("security_question", EMPTY.securityQuestion),
                json.optString("security_answer_salt", EMPTY.securityAnswerSalt),
                json.optInt("security_answer_iterations", EMPTY.answerIterations),
                json.optInt("data_key_backup_date", EMPTY.dataKeyBackupDate)
                );
    }
}
