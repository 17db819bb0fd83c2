/*
 * Rewrites an outgoing request's credentials in place against a shared AppAuthenticationParams. It
 * strips the password field, lets a non-blank session token from the request become the stored one
 * when none is stored yet, and then writes the stored token back into the request.
 */
package com.peldenia.android_apps.keeper.common.api;

import com.peldenia.android_apps.keeper.common.util.AppAuthenticationParams;
import com.peldenia.android_apps.keeper.utils.StringUtil;
import com.veltalix.proto.Authentication;

import org.json.JSONException;
import org.json.JSONObject;

class UpdateAuthenticationParams {
    private final static String TAG = "UpdateAuthenticationParams";
    private final AppAuthenticationParams appAuthenticationParams;

    UpdateAuthenticationParams(final AppAuthenticationParams appAuthenticationParams) {
        this.appAuthenticationParams = appAuthenticationParams;
    }

    /**
     * A JSONException from putOpt is swallowed, and the password has already been removed by then.
     * Because putOpt skips null values, a null stored token leaves the request's own session_token
     * in place.
     */
    void updateAuthenticationParams(final JSONObject request) {
        try {
            request.remove("password");

            // The request's session token is adopted only when none is stored yet.
            boolean existingSessionToken = !StringUtil.isBlank(this.appAuthenticationParams.getSessionToken());
            boolean requestSessionToken = request.has("session_token") && !StringUtil.isBlank(request.optString("session_token"));
            if ((!existingSessionToken) && requestSessionToken) {
                this.appAuthenticationParams.setSessionToken(
                        request.optString("session_token"),
                        Authentication.SessionTokenType.NO_RESTRICTION
                );
            }
            // The request always carries the stored session token.
            request.putOpt("session_token", this.appAuthenticationParams.getSessionToken());
        } catch (JSONException e) {
        }
    }
}
