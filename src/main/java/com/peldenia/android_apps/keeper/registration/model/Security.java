/*
 * Holds a user's security-question settings read from a JSON object, and passes them between
 * Android components as a Parcelable. fromJson falls back to EMPTY's value for each missing key,
 * so a null object yields EMPTY itself and a partial one mixes parsed values with those defaults.
 * The Parcel constructor and writeToParcel must keep one field order, or values land in the wrong
 * fields.
 */
package com.peldenia.android_apps.keeper.registration.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class Security implements Parcelable {

    /**
     * Defaults: null question and salt, iterations -1, and backup date 0, so hasDataKeyBackup is
     * false.
     */
    public static final Security EMPTY = new Security(null, null, -1, 0);

    private final String question;
    private final String answerSaltEncoded;
    private final int iterations;
    private final int dataKeyBackupDate;

    private Security(String question, String answerSaltEncoded, int iterations, int dataKeyBackupDate) {
        this.question = question;
        this.answerSaltEncoded = answerSaltEncoded;
        this.iterations = iterations;
        this.dataKeyBackupDate = dataKeyBackupDate;
    }

    /**
     * Reads question, salt, iterations, then date, the same order writeToParcel writes them.
     */
    protected Security(Parcel in) {
        question = in.readString();
        answerSaltEncoded = in.readString();
        iterations = in.readInt();
        dataKeyBackupDate = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(question);
        dest.writeString(answerSaltEncoded);
        dest.writeInt(iterations);
        dest.writeInt(dataKeyBackupDate);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Any date of zero or below counts as no backup, including EMPTY's 0.
     */
    public boolean hasDataKeyBackup() {
        return dataKeyBackupDate > 0;
    }

    public static final Creator<Security> CREATOR = new Creator<Security>() {
        @Override
        public Security createFromParcel(Parcel in) {
            return new Security(in);
        }

        @Override
        public Security[] newArray(int size) {
            return new Security[size];
        }
    };

    public int getIterations() {
        return iterations;
    }

    /**
     * Example: {"security_answer_iterations": 1000} gives iterations 1000 but keeps date 0, so
     * hasDataKeyBackup is false.
     */
    public static Security fromJson(JSONObject jsonObject){
        if (jsonObject == null) {
            return EMPTY;
        }

        return new Security(
                jsonObject.optString("security_question", EMPTY.question),
                jsonObject.optString("security_answer_salt", EMPTY.answerSaltEncoded),
                jsonObject.optInt("security_answer_iterations", EMPTY.iterations),
                jsonObject.optInt("data_key_backup_date", EMPTY.dataKeyBackupDate)
        );
    }

    @Override
    public String toString() {
        // Prints all four fields, the question and encoded salt among them.
        return "Security{" +
                "question='" + question + '\'' +
                ", answerSaltEncoded='" + answerSaltEncoded + '\'' +
                ", iterations=" + iterations +
                ", dataKeyBackupDate=" + dataKeyBackupDate +
                '}';
    }
}
