/*
 * Static helpers that inspect server replies given as JSONObject: they test "result", "error",
 * "status" and "result_code" for known values, read the channel and message, and build a fallback
 * restart message when no message text exists.
 */
package com.peldenia.android_apps.keeper.common.api;

import android.content.Context;

import com.peldenia.android_apps.keeper.common.R;
import com.peldenia.android_apps.keeper.common.util.Utils;
import com.peldenia.android_apps.keeper.servicecallapi.ApiResponse;
import com.peldenia.android_apps.keeper.utils.Consts;
import com.veltalix.proto.AccountSummary;

import org.json.JSONObject;

public class ApiResponseMessageUtils {
    private static final String RESULT = "result";
    private static final String CHANNEL = "channel";
    private static final String NEED_TOTP = "need_totp";
    private static final String NEED_TOTP_INVALID_TOKEN = "invalid_device_token";

    /**
     * True when any of the group, keys info, license, personal license or settings sections is
     * set; elements must not be null.
     */
    public static boolean hasElements(final AccountSummary.AccountSummaryElements elements) {
        return elements.hasGroup()
                || elements.hasKeysInfo()
                || elements.hasLicense()
                || elements.hasPersonalLicense()
                || elements.hasSettings();
    }

    public static boolean isSuccess(final JSONObject response) {
        // A null response or an absent "result" gives false; the comparison is case-sensitive,
        // unlike isBiSuccess.
        return response != null && response.opt(RESULT) != null && response.optString(RESULT).equals("success");
    }

    public static boolean isSessionTokenExpired(final JSONObject response) {
        return response != null && response.opt("error") != null && response.optString("error").equals("session_token_expired");
    }

    public static boolean isApiResponseSuccess(final ApiResponse apiResponse) {
        return apiResponse != null && isSuccess(apiResponse.getResponse());
    }

    public static boolean isBiSuccess(final JSONObject response) {
        // Requires a non-null response and reads "status" rather than "result", ignoring case.
        if (response.has("status")) {
            return response.optString("status").equalsIgnoreCase("success");
        }
        return false;
    }

    public static boolean isBiFailed(final JSONObject response) {
        if (response.has("status")) {
            return response.optString("status").equalsIgnoreCase("error");
        }
        return false;
    }

    public static boolean isTwoFactorRequired(final JSONObject response) {
        // resultCode returns null for a null response or a missing key, so such input gives false
        // rather than throwing.
        return NEED_TOTP.equals(resultCode(response)) || NEED_TOTP_INVALID_TOKEN.equals(resultCode(response));
    }

    public static String channel(final JSONObject response) {
        return response.optString(CHANNEL);
    }

    public static String resultCode(final JSONObject response) {
        return response == null || response.opt("result_code") == null ? null : response.optString("result_code");
    }

    /**
     * Use {@link #resultMessage(Context, JSONObject)} instead
     */
    @Deprecated
    public static String resultMessage(final JSONObject response) {
        return resultMessage(Consts.appContext, response);
    }

    public static String resultMessage(Context context, final JSONObject response) {
        // With no response or no "message", returns the restart text for the
        // fallback_unknown_error integer, which is read from Consts.appContext resources, while
        // the template comes from the given context's application context.
        return response == null || response.opt("message") == null ? createRestartWithErrorMessage(context.getApplicationContext(), Consts.appContext.getResources().
                getInteger(R.integer.fallback_unknown_error)) : response.optString("message");
    }

    public static String createRestartWithErrorMessage(Context context, int code) {
        // Each "XXX" in the restart_with_error_code string is replaced by the text
        // Utils.getErrorCode gives for code.
        return context.getString(R.string.restart_with_error_code).
                replaceAll("XXX", Utils.getErrorCode(context, code));
    }

    static boolean checkUserIsNotAvailable(final JSONObject response) {
        // Exact, case-sensitive match on result_code; a null response gives false.
        return "Failed_to_find_user".equals(resultCode(response));
    }
}
