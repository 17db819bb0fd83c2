/*
 * Enum pairing each activity result constant with the int result code it reports.
 */
package com.peldenia.android_apps.keeper.common;

public enum ActivityResultCode {

    ACCOUNT_RECOVERY_SUCCESS_RESULT(2);

    private int mResultCode;

    ActivityResultCode(int resultCode) {
        mResultCode = resultCode;
    }

    public int getResultCode() {
        return mResultCode;
    }
}
