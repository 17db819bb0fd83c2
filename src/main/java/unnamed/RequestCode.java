/*
 * Gives each named request a fixed int code read through getCode. The codes are distinct but not
 * contiguous, since 5 to 8 and 11 to 12 are unused.
 */
package unnamed;

public enum RequestCode {
    OPTIONS_ACTIVITY_REQUEST(0),
    RESULTS_ACTIVITY_REQUEST(1),
    WIFI_SYNC_ACTIVITY_REQUEST(2),
    BACKUP_ACTIVITY_REQUEST(3),
    RESTORE_ACTIVITY_REQUEST(4),
    INTERNET_SYNC_ACTIVITY_REQUEST(9),
    DETAIL_ACTIVITY_REQUEST(10),
    LICENSE_ACTIVITY_REQUEST(13),
    FULL_SCREEN_WEB_ACTIVITY_REQUEST(14),
    ACCOUNT_ACTIVITY_REQUEST(15),
    RECENT_ACTIVITY_REQUEST(16),
    HELP_ACTIVITY_REQUEST(17),
    LOGIN_ACTIVITY_REQUEST(18),
    PAYMENT_ACTIVITY_REQUEST(19),
    SECURITY_QUESTION_REQUEST(20);

    private int code;

    private RequestCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

}
