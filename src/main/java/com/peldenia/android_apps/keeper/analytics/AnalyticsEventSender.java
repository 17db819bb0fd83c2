/*
 * Turns a batch of analytics events into one API request and maps the reply to Success or Error. A
 * batch is sent only when a user is logged in and an encryption key is present; otherwise Error is
 * returned without a network call. Each event becomes a small JSON record that carries its age in
 * milliseconds instead of its timestamp. The factory wraps the records into one command payload
 * before it is posted.
 */
package com.peldenia.android_apps.keeper.analytics;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AnalyticsCommandFactory;
import unnamed.ApiResponse;
import unnamed.Checks;
import unnamed.KeyDerivation;
import unnamed.LoginStatus;
import unnamed.ProgressTransformer;
import unnamed.ResponseValidator;
import unnamed.StringUtils;

/**
 * Sends analytics events through the API.
 */
public class AnalyticsEventSender {

    /**
     * All four collaborators are required; the constructor rejects null for each.
     */
    final private LoginStatus loginStatus;
    final private KeyDerivation encryptionParams;
    final private AnalyticsCommandFactory commandFactory;
    final private ProgressTransformer api;

    public AnalyticsEventSender(LoginStatus loginStatus,
                                KeyDerivation appEncryptionParams,
                                AnalyticsCommandFactory analyticsCommandFactory,
                                ProgressTransformer api) {
        Checks.notNull(loginStatus, "loginStatus may not be null");
        Checks.notNull(appEncryptionParams, "appEncryptionParams may not be null");
        Checks.notNull(analyticsCommandFactory, "analyticsCommandFactory may not be null");
        Checks.notNull(api, "api may not be null");

        this.loginStatus = loginStatus;
        this.encryptionParams = appEncryptionParams;
        this.commandFactory = analyticsCommandFactory;
        this.api = api;
    }

    public AddAnalyticsResult sendEvents(List<AnalyticsEvent> items) {
        Checks.notNull(items, "events may not be null");

        // Both gates return Error before any conversion, so a logged-out user and a missing key
        // look the same to the caller.
        if (!loginStatus.isLoggedIn()) {
            return AddAnalyticsResult.Error;
        }

        if (!canSend()) {
            return AddAnalyticsResult.Error;
        }

        List<JSONObject> records = toJsonList(items);
        JSONObject payload = buildPayload(records);

        ApiResponse response = api.sendAnalytics(payload);

        handleResponse(response);

        return toResult(response);
    }

    private AddAnalyticsResult toResult(ApiResponse response) {
        boolean resultOk = ResponseValidator.isSuccess(response.getResultCode());
        boolean isSuccess = response.getStatusCode() == 200;

        // Success only when the result code passes validation and the HTTP status is 200.
        // Either one failing counts as Error.
        return resultOk && isSuccess
                ? AddAnalyticsResult.Success
                : AddAnalyticsResult.Error;
    }

    /**
     * Converts the events in order; if one throws JSONException the loop stops and only the
     * records built before it are returned.
     */
    private List<JSONObject> toJsonList(List<AnalyticsEvent> items) {
        List<JSONObject> records = new ArrayList<JSONObject>();

        try {
            int itemCount = items.size();
            for (int i = 0; i < itemCount; ++i) {
                records.add(toJson(items.get(i)));
            }

        } catch (JSONException e) {
        }

        return records;
    }

    private boolean canSend() {
        return StringUtils.isNotEmpty(this.encryptionParams.getEncryptionKey());
    }


    private JSONObject buildPayload(List<JSONObject> records) {
        return commandFactory.create(records);
    }

    /**
     * Reports age instead of absolute time: for an event stamped 2,000 ms before now, how_long_ago
     * is 2000. An event time in the future gives a negative difference, which is written as 0.
     * event() and value() must be set, as name() is called on both.
     */
    private JSONObject toJson(AnalyticsEvent event) throws JSONException {

        long timeAgo = System.currentTimeMillis() - event.time();
        JSONObject json = new JSONObject();

        json.put("event", event.event().name());


        if (StringUtils.isNotEmpty(event.id())) {
            json.put("id", event.id());
        }
        json.put("how_long_ago", timeAgo < 0 ? 0 : timeAgo);
        json.put("value", event.value().name());

        return json;
    }

    private void handleResponse(ApiResponse response) {
    }
    public enum AddAnalyticsResult {
        Success,
        Error,
    }
}
