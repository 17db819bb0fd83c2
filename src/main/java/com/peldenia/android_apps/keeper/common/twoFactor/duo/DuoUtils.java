/*
 * Checks a JSON error response for a Duo enrollment demand: true only when result_code is
 * not_enrolled and channel is the Duo channel, so missing keys never match.
 */
package com.peldenia.android_apps.keeper.common.twoFactor.duo;

import org.json.JSONObject;

public class DuoUtils {
    public static boolean isDuoEnrollmentRequired(JSONObject keeperErrorResponse) {
        boolean notEnrolled = keeperErrorResponse.optString("result_code")
                .equals("not_enrolled");
        boolean isDuo = keeperErrorResponse.optString("channel")
                .equals("two_factor_channel_duo");
        return notEnrolled && isDuo;
    }
}
