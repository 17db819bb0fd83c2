/*
 * Injectable wrapper that hands a list of JSON event objects to the given APICommand's
 * analyticsEventAdd and returns the JSONObject that method builds.
 */
package com.peldenia.android_apps.keeper.common.analytics;

import com.peldenia.android_apps.keeper.common.api.APICommand;

import java.util.List;

import javax.inject.Inject;

import org.json.JSONObject;

public class AnalyticsCommandFactory {

    @Inject
    public AnalyticsCommandFactory() {

    }

    JSONObject analyticsEventAdd(APICommand apiCommand, List<JSONObject> events) {
        return apiCommand.analyticsEventAdd(events);
    }

}
