/*
 * Uploads a batch of analytics events to the server and reports Success or Error. send refuses
 * when the user is not logged in and turns each event into a JSON object. It wraps those objects
 * in a command built by the command factory from the APICommand, posts it through API, and judges
 * the reply by its body and HTTP status.
 */
package com.peldenia.android_apps.keeper.common.analytics;

import com.peldenia.android_apps.keeper.common.api.API;
import com.peldenia.android_apps.keeper.common.api.APICommand;
import com.peldenia.android_apps.keeper.common.api.ApiResponseMessageUtils;
import com.peldenia.android_apps.keeper.common.login.LoginStatus;
import com.peldenia.android_apps.keeper.servicecallapi.ApiResponse;
import com.peldenia.android_apps.keeper.utils.StringUtil;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

public class AnalyticsEventSender {
    private final LoginStatus loginStatus;
    private final APICommand apiCommand;
    private final AnalyticsCommandFactory analyticsCommandFactory;
    private final API api;

    private static final String TAG = "AnalyticsEventSender";

    /**
     * Each dependency is checked at construction, so a missing one fails with a
     * NullPointerException here rather than later in send.
     */
    @Inject
    AnalyticsEventSender(LoginStatus loginStatus, AnalyticsCommandFactory analyticsCommandFactory, API api, APICommand apiCommand) {
        Objects.requireNonNull(loginStatus,"loginStatus may not be null");
        Objects.requireNonNull(analyticsCommandFactory,"analyticsCommandFactory may not be null");
        Objects.requireNonNull(api,"api may not be null");
        Objects.requireNonNull(apiCommand);
        this.loginStatus = loginStatus;
        this.analyticsCommandFactory = analyticsCommandFactory;
        this.api = api;
        this.apiCommand = apiCommand;
    }

    public enum AddAnalyticsResult {
        Success,
        Error
    }

    public AddAnalyticsResult send(List<AnalyticsEvent> events) {
        Objects.requireNonNull(events,"events may not be null");
        // No request is made while logged out; the batch is reported as Error.
        if (!loginStatus.isLoggedIn()) {
            return AddAnalyticsResult.Error;
        }
        List<JSONObject> jsonEvents = createJsonEvents(events);
        JSONObject analyticsCommand = createAnalyticsCommand(jsonEvents);
        ApiResponse apiResponse = api.getApiResponseFor(analyticsCommand);

        logResponse(apiResponse);

        return determineAddAnalyticsResult(apiResponse);
    }

    /**
     * Success only if the response body reports success and the HTTP status is 200.
     */
    private AddAnalyticsResult determineAddAnalyticsResult(ApiResponse apiResponse) {
        boolean isSuccessResponse = ApiResponseMessageUtils.isSuccess(apiResponse.getResponse());
        boolean isSuccessHttpResponseCode = apiResponse.getHttpResponseCode() == HttpURLConnection.HTTP_OK;
        return isSuccessResponse && isSuccessHttpResponseCode ? AddAnalyticsResult.Success :  AddAnalyticsResult.Error;
    }

    /**
     * A JSONException on any event ends the loop. The events converted before it are still
     * returned and sent.
     */
    private List<JSONObject> createJsonEvents(List<AnalyticsEvent> analyticsEvents) {
        List<JSONObject> events = new ArrayList<>();
        try {
            int eventCount = analyticsEvents.size();
            for (int index = 0; index < eventCount; index++) {
                JSONObject jsonEvent = eventToJson(analyticsEvents.get(index));
                events.add(jsonEvent);
            }
        } catch (JSONException jsonException) {
            //ignore
        }
        return events;
    }

    private JSONObject createAnalyticsCommand(List<JSONObject> eventsJson) {
        return analyticsCommandFactory.analyticsEventAdd(apiCommand, eventsJson);
    }

    private JSONObject eventToJson(AnalyticsEvent analyticsEvent) throws JSONException {
        // This is the event's age in milliseconds at send time: an event stamped 1500 ms before
        // now sends 1500.
        long howLongAgo = System.currentTimeMillis() - analyticsEvent.time();

        JSONObject event = new JSONObject();

        // The event type and value go out as their enum constant names.
        event.put("event", analyticsEvent.event().name());

        // The id key is left out entirely when the id is blank, as with the builder's empty
        // default.
        if (StringUtil.notBlank(analyticsEvent.id())) {
            event.put("id", analyticsEvent.id());
        }

        // A negative age, from a timestamp later than the current clock, is sent as 0.
        event.put("how_long_ago", howLongAgo < 0 ? 0 : howLongAgo);

        event.put("value", analyticsEvent.value().name());

        return event;
    }

    private void logResponse(ApiResponse apiResponse) {
    }
}
