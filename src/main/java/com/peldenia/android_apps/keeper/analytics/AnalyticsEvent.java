/*
 * Defines one analytics event as a time, an id, an event type and a value, with the JSON names
 * used by the adapter that typeAdapter returns. Instances come from the builder that newBuilder
 * creates, which starts with an empty id; AnalyticsEventSender writes the id only when it is
 * non-empty.
 */
package com.peldenia.android_apps.keeper.analytics;

import unnamed.AnalyticsEventJson;
import unnamed.JsonConverter;
import unnamed.JsonName;
import unnamed.JsonTypeAdapter;

public abstract class AnalyticsEvent {

    public static Builder newBuilder() {
        return new $AutoValue_AnalyticsEvent.Builder()
                .setId("");
    }


    public static JsonTypeAdapter<AnalyticsEvent> typeAdapter(JsonConverter gson) {
        return new AnalyticsEventJson.Adapter(gson);
    }

    @JsonName(value = "time")
    abstract public long time();

    @JsonName(value = "id")
    abstract public String id();

    @JsonName(value = "event")
    abstract public Analytics.AnalyticsEventType event();

    @JsonName(value = "value")
    abstract public Analytics.AnalyticsValueType value();


    abstract public static class Builder {
        abstract public Builder setTime(long time);

        abstract public Builder setId(String id);

        abstract public Builder setEvent(Analytics.AnalyticsEventType type);

        abstract public Builder setValue(Analytics.AnalyticsValueType value);

        abstract public AnalyticsEvent build();
    }
}
