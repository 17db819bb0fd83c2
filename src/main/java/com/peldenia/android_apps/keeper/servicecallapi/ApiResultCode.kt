/*
 * Lists result-code strings; unlike ApiErrorCode, it offers no lookup from a string.
 */
package com.peldenia.android_apps.keeper.servicecallapi

enum class ApiResultCode(val resultCode: String) {
    AUTH_FAILED("auth_failed"),
    NOT_ONLINE("not_online"),
    INVALID_SESSION("invalid_session"),
    SESSION_TOKEN_EXPIRED("session_token_expired"),
    INVALID_CLIENT_VERSION("invalid_client_version"),
    UNKNOWN("unknown");
}
