/*
 * Implemented by commands that build their request JSON in createRequest.
 */
package com.peldenia.android_apps.keeper.api;

import org.json.JSONException;
import org.json.JSONObject;

public interface KeeperAppRequest {
    public JSONObject createRequest() throws JSONException;
}
