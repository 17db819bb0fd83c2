/*
 * Tallies password statistics over a list of records and sends them as a report. runAudit walks
 * the records, skips blank passwords, counts each password, rates its strength and groups records
 * that share a password, then scores the master password. sendReport throws unless runAudit has
 * run first; it builds a JSON command from the stored counters and hands it to a background task.
 * The getters read the same instance fields, so their ratios stay zero until an audit has counted
 * at least one password.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;

import com.peldenia.android_apps.keeper.record.Record;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class PasswordAudit {
    private static final String TAG = "cgr";
    /**
     * Indexes of later records already matched to an earlier record with the same password; these
     * never start their own scan and are not counted as unique.
     */
    private Set<Integer> duplicateIndexes = new HashSet<>();
    /**
     * Every record in a shared-password group, including the first record of each group.
     */
    private Set<Record> duplicateRecords = new HashSet<>();
    private HashMap<String, Integer> passwordCounts = new HashMap<>();
    private List<Record> records;
    private String masterPassword;

    private int uniqueRecordPasswords;
    private int totalRecordPasswords;
    private int weakRecordPasswords;
    private int strongRecordPasswords;
    private double masterPasswordStrength;
    private boolean audited;

    public PasswordAudit(String masterPassword, List<Record> records) {
        this.masterPassword = masterPassword;
        this.records = records;
    }


    public PasswordAudit runAudit() {
        auditAllRecords();
        // A score of 75 gives a master strength of 0.75.
        masterPasswordStrength = scorePassword(masterPassword) / 100d;
        audited = true;
        return this;
    }

    private void auditAllRecords() {
        String password;

        int recordSize = records.size();
        // Counters and duplicate sets are reset so a repeated runAudit starts from zero.
        uniqueRecordPasswords = 0;
        totalRecordPasswords = 0;
        weakRecordPasswords = 0;
        strongRecordPasswords = 0;
        duplicateIndexes.clear();
        duplicateRecords.clear();


        for (int index = 0; index < recordSize; index++) {
            Record record = records.get(index);
            password = record.getPassword();

            // Blank passwords are not counted in any total.
            if (StringUtils.isBlank(password)) {
                continue;
            }

            auditRecord(index, recordSize, password);
        }
    }

    private void auditRecord(int index, int recordSize, String password) {
        totalRecordPasswords++;

        countPassword(password);
        rateStrength(password);

        // Only the first record of each group scans forward. For passwords A, B, A, A at indexes 0
        // to 3, index 0 marks indexes 2 and 3 and adds records 0, 2 and 3; indexes 2 and 3 then
        // skip both the scan and the unique count, giving 2 unique out of 4.
        if (isNotDuplicate(index)) {
            for (int dupIndex = index + 1; dupIndex < recordSize; dupIndex++) {
                if (password.equals(records.get(dupIndex).getPassword())) {
                    duplicateIndexes.add(dupIndex);
                    duplicateRecords.add(records.get(dupIndex));
                    duplicateRecords.add(records.get(index));
                }
            }
        }

        if (isNotDuplicate(index)) {
            uniqueRecordPasswords++;
        }
    }

    private void countPassword(String password) {
        if (passwordCounts.containsKey(password)) {
            passwordCounts.put(password, passwordCounts.get(password) + 1);
        } else {
            passwordCounts.put(password, 1);
        }
    }

    private void rateStrength(String password) {
        int score = scorePassword(password);
        PasswordScore.PasswordStrength ps = PasswordScore.fromScore(score);
        // Any other rating increments neither counter.
        if (ps == PasswordScore.PasswordStrength.VERY_WEAK || ps == PasswordScore.PasswordStrength.WEAK) {
            weakRecordPasswords++;
        } else if (ps == PasswordScore.PasswordStrength.STRONG || ps == PasswordScore.PasswordStrength.VERY_STRONG) {
            strongRecordPasswords++;
        }
    }

    private boolean isNotDuplicate(int index) {
        return !duplicateIndexes.contains(index);
    }

    private int scorePassword(String password) {
        return new PasswordStrengthAnalyzer().analyze(password).getScore();
    }

    private JSONObject buildReport(String parameters) {
        // A JSONException is swallowed, so the command is returned with whatever fields were added
        // before it.
        JSONObject status = ApiRequests.buildUserCommand("set_user_report_parameters", parameters);
        try {
            status.put("unique_record_passwords", uniqueRecordPasswords);
            status.put("total_record_passwords", totalRecordPasswords);
            status.put("weak_record_passwords", weakRecordPasswords);
            status.put("strong_record_passwords", strongRecordPasswords);
            status.put("master_password_strength", masterPasswordStrength);
        } catch (JSONException ignored) {

        }
        return status;
    }

    private void requireAudit() {
        if (!audited) {
            throw new IllegalStateException("Must run audit before sending.");
        }
    }

    public void sendReport(Context context, String parameters) {
        requireAudit();
        LoginTask timelineTask = new LoginTask(context, LoginTask.DialogStyle.NONE);
        // The report runs on the shared thread pool, so the caller is not blocked.
        timelineTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, buildReport(parameters));

    }

    public double getStrongRatio() {
        if (getTotalRecordPasswords() <= 0) {
            return 0;
        }
        // 3 strong out of 4 passwords gives 0.75.
        return 1.0 * getStrongRecordPasswords() / getTotalRecordPasswords();
    }

    public double getUniqueRatio() {
        if (getTotalRecordPasswords() <= 0) {
            return 0;
        }
        // Every record in a duplicate group counts as non-unique, the first one included: with
        // distinct records A, B, A, A this is (4 - 3) / 4 = 0.25.
        return 1.0 * (getTotalRecordPasswords() - getDuplicateRecords().size()) / getTotalRecordPasswords();
    }

    public int getDuplicateRecordCount() {
        return getDuplicateRecords().size();
    }

    public int getWeakRecordPasswords() {
        // Derived as total minus strong, so every rating that is not strong counts here, unlike
        // the weakRecordPasswords field sent in the report.
        return getTotalRecordPasswords() - getStrongRecordPasswords();
    }

    public int getTotalRecordPasswords() {
        return totalRecordPasswords;
    }

    public int getStrongRecordPasswords() {
        return strongRecordPasswords;
    }

    public Set<Record> getDuplicateRecords() {
        return duplicateRecords;
    }

    public int getPasswordCount(String password){
        // Unboxing the map value throws NullPointerException for a password that was never
        // counted.
        return passwordCounts.get(password);
    }
}
