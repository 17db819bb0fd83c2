/*
 * Describes a generic event with a time and a free-form event name, mapped to the JSON keys "time"
 * and "event" through the adapter that typeAdapter builds.
 */
package com.peldenia.android_apps.keeper.analytics;

import unnamed.JsonConverter;
import unnamed.JsonName;
import unnamed.JsonTypeAdapter;
import unnamed.KeeperEventJson;

public abstract class KeeperEvent {

    public static JsonTypeAdapter<KeeperEvent> typeAdapter(JsonConverter gson) {
        return new KeeperEventJson.Adapter(gson);
    }

    @JsonName(value = "time")
    abstract public long time();

    @JsonName(value = "event")
    abstract public String event();
}
