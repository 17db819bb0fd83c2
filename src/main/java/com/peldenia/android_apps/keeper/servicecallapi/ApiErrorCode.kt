/*
 * Maps server error-code strings to enum values. getForErrorCode falls back to UNKNOWN for any
 * string it cannot match, so an unrecognised code never throws.
 */
package com.peldenia.android_apps.keeper.servicecallapi

enum class ApiErrorCode(val errorCode: String) {
    DEVICE_LOCKED("device_locked"),
    CLIENT_VERSION("client_version"),
    LOGIN_TOKEN_EXPIRED("login_token_expired"),
    INVALID_EMAIL("invalid_email"),
    REGION_REDIRECT("region_redirect"),
    ACCOUNT_RECOVERY_RESTRICTED("account_recovery_restricted"),
    NO_BACKUP_KEY("no_backup_key"),
    DEVICE_DISABLED("device_disabled"),
    USER_DEVICE_DISABLED("user_device_disabled"),
    REDIRECT("redirect"),
    VERIFICATION_CODE_FAILED("verification_code_failed"),
    /**
     * The wire string here differs from the constant name, so "security_question_failure" is the
     * value that maps to WRONG_SECURITY_ANSWER.
     */
    WRONG_SECURITY_ANSWER("security_question_failure"),
    THROTTLED("throttled"),
    BAD_REQUEST("bad_request"),
    SESSION_TOKEN_EXPIRED("session_token_expired"),
    AUTH_FAILED("auth_failed"),
    INVALID_CREDENTIALS("invalid_credentials"),
    RESET_CACHE_INVALID_ACCOUNT_UID("reset_cache_invalid_account_uid"),
    UNKNOWN("unknown");

    companion object {
        fun getForErrorCode(errorCode: String): ApiErrorCode {
            // Scans the values in declaration order with an exact, case-sensitive match; for
            // example "Throttled" returns UNKNOWN, while "throttled" returns THROTTLED.
            for (value in values()) {
                if (value.errorCode == errorCode) {
                    return value
                }
            }
            return UNKNOWN
        }
    }
}
