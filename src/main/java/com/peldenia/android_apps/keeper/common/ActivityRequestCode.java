package com.peldenia.android_apps.keeper.common;

/**
 * Request codes for starting activities for a result. The values have gaps, so match on
 * getRequestCode() and never on ordinal().
 */
public enum ActivityRequestCode {
    OPTIONS_ACTIVITY_REQUEST(0),
    VAULT_ACTIVITY_REQUEST(1),
    WIFI_SYNC_ACTIVITY_REQUEST(2),
    BACKUP_ACTIVITY_REQUEST(3),
    RESTORE_ACTIVITY_REQUEST(4),
    INTERNET_SYNC_ACTIVITY_REQUEST(9),
    LICENSE_ACTIVITY_REQUEST(13),
    FULL_SCREEN_WEB_ACTIVITY_REQUEST(14),
    ACCOUNT_ACTIVITY_REQUEST(15),
    RECENT_ACTIVITY_REQUEST(16),
    HELP_ACTIVITY_REQUEST(17),
    LOGIN_ACTIVITY_REQUEST(18),
    PAYMENT_ACTIVITY_REQUEST(19),
    TRASH_ACTIVITY_REQUEST(23),
    UPLOAD_PICTURE_VIDEO_REQUEST(24),
    DEVICE_APPROVAL_ACTIVITY_REQUEST(25),
    INCOMING_DEVICE_APPROVAL_ACTIVITY_REQUEST(26),
    TWO_FACTOR_ACTIVITY_REQUEST(27),
    CHANGE_MASTER_PASSWORD_ACTIVITY_REQUEST(28),
    TWO_FACTOR_SETUP_REQUIRED_ACTIVITY_REQUEST(29),
    CHANGE_MASTER_PASSWORD_ACTIVITY_FOR_ENFORCEMENT_REQUEST(30),
    DEEP_LINK_ACTIVITY_REQUEST(31);

    private final int mRequestCode;

    ActivityRequestCode(int requestCode) {
        mRequestCode = requestCode;
    }

    public int getRequestCode() {
        return mRequestCode;
    }
}
