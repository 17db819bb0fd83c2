/*
 * Tracks one user flow for a single analytics event type and records its start and its outcome.
 * init records an init value once. next, cancel and later record one completion value, and only
 * after init unless setInitRequired(false) was called first. A session created with an id needs a
 * non-blank id for every record, and refused calls record nothing.
 */
package com.peldenia.android_apps.keeper.common.analytics;

import android.content.Context;

import com.peldenia.android_apps.keeper.utils.StringUtil;

public class AnalyticsEventSession {

    private Analytics.AnalyticsEventType eventType;

    /**
     * Stays empty for the two-argument constructor, so events from such a session carry no id.
     */
    private String id = "";

    private boolean idRequired;
    private boolean initiated;
    private boolean completed;
    private boolean initRequired = true;

    private Context context;

    private static final String TAG = "AnalyticsEventSession";

    public AnalyticsEventSession(Context context, Analytics.AnalyticsEventType eventType) {
        this.context = context;
        this.eventType = eventType;
    }

    public AnalyticsEventSession(Context context, Analytics.AnalyticsEventType eventType, String id) {
        this.context = context;
        this.eventType = eventType;
        // A null id becomes empty, which then fails the required-id check on every record.
        this.id = StringUtil.nullToEmpty(id);
        this.idRequired = true;
    }

    public void setInitRequired(boolean initRequired) {
        this.initRequired = initRequired;
    }

    public void init() {
        if (this.initiated) {
            logStandardEventError("Can only init an event once.", Analytics.AnalyticsValueType.init);
            return;
        }
        logEvent(this.id, Analytics.AnalyticsValueType.init);
        // Set even when logEvent refused a missing id, so a repeat init is still refused.
        this.initiated = true;
    }

    public void next() {
        logCompletionEvent(Analytics.AnalyticsValueType.next);
    }

    public void cancel() {
        logCompletionEvent(Analytics.AnalyticsValueType.cancel);
    }

    public void later() {
        logCompletionEvent(Analytics.AnalyticsValueType.later);
    }

    private void logCompletionEvent(Analytics.AnalyticsValueType analyticsValue) {
        if (!this.initiated && this.initRequired) {
            logStandardEventError("The event was never initiated.", analyticsValue);
            return;
        }

        // Only the first of next, cancel or later is recorded, and the flag is set even if the id
        // check refused it.
        if (this.completed) {
            logStandardEventError("The event was already completed.", analyticsValue);
            return;
        }

        logEvent(this.id, analyticsValue);
        this.completed = true;
    }

    private void logEvent(String id, Analytics.AnalyticsValueType analyticsValue) {
        if (this.idRequired && !this.hasId()) {
            logStandardEventError("The ID is required.", analyticsValue);
            return;
        }

        // The timestamp is taken at the moment of the call; AnalyticsEventSender later sends the
        // age derived from it.
        AnalyticsEvent analyticsEvent = AnalyticsEvent.builder()
                .event(this.eventType)
                .id(id)
                .time(System.currentTimeMillis())
                .value(analyticsValue).build();
        Analytics.logEvent(context, analyticsEvent);
    }

    private void logStandardEventError(String reason, Analytics.AnalyticsValueType analyticsValue) {
    }

    private boolean hasId() {
        return StringUtil.notBlank(this.id);
    }

    public String getId() {
        return StringUtil.nullToEmpty(this.id);
    }

}
