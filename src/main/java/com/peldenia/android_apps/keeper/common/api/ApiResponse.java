/*
 * Pairs a parsed JSON body with the HTTP status code it arrived with; both fields are final and
 * the constructor rejects a null body, so getResponse never returns null.
 */
package com.peldenia.android_apps.keeper.common.api;

import com.google.common.base.Preconditions;

import org.json.JSONObject;

public class ApiResponse {

    private final JSONObject response;
    private final int httpResponseCode;
    /**
     * Shared instance holding an empty JSON object and code 0; getResponse hands out the same
     * JSONObject to every caller, so changes to it are seen by all.
     */
    public static final ApiResponse EMPTY_API_RESPONSE = new ApiResponse(new JSONObject(), 0);

    public ApiResponse(JSONObject response, int httpResponseCode) {
        Preconditions.checkNotNull(response);
        this.response = response;
        this.httpResponseCode = httpResponseCode;
    }

    public JSONObject getResponse() {
        return response;
    }

    public int getHttpResponseCode() {
        return httpResponseCode;
    }

    @Override
    public String toString() {
        return "ApiResponse{" +
            "response=" + response +
            ", httpResponseCode=" + httpResponseCode +
            '}';
    }
}
