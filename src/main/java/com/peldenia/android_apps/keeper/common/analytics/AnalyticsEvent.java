/*
 * Immutable analytics record holding an event type, an optional id, a millisecond timestamp and a
 * value type. The Json annotations fix the JSON key names that Moshi writes and reads back.
 */
package com.peldenia.android_apps.keeper.common.analytics;

import com.google.auto.value.AutoValue;
import com.squareup.moshi.Json;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

@AutoValue
public abstract class AnalyticsEvent {

    @Json(name = "event")
    public abstract Analytics.AnalyticsEventType event();

    @Json(name = "id")
    public abstract String id();

    @Json(name = "time")
    public abstract long time();

    @Json(name = "value")
    public abstract Analytics.AnalyticsValueType value();

    /**
     * The id is preset to an empty string, so callers without an id can skip it. Event, time and
     * value must still be set, or build() fails.
     */
    public static Builder builder() {
        return new $AutoValue_AnalyticsEvent.Builder()
                .id("");
    }

    public abstract static class Builder {
        public abstract Builder event(Analytics.AnalyticsEventType event);
        public abstract Builder id(String id);
        public abstract Builder time(long time);
        public abstract Builder value(Analytics.AnalyticsValueType value);
        public abstract AnalyticsEvent build();
    }

    public static JsonAdapter<AnalyticsEvent> jsonAdapter(Moshi moshi) {
        return new AutoValue_AnalyticsEvent.MoshiJsonAdapter(moshi);
    }
}
