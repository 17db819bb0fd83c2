/*
 * Defines an event as a string name plus a long time. Instances are built through the nested
 * Builder, and the Moshi adapter returned by jsonAdapter reads and writes them. The @Json names
 * match the keys that adapter uses.
 */
package com.peldenia.android_apps.keeper.common.analytics;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

public abstract class KeeperEvent {
    public static KeeperEvent.Builder builder() {
        return new $AutoValue_KeeperEvent.Builder();
    }

    public static JsonAdapter<KeeperEvent> jsonAdapter(Moshi moshi) {
        return new AutoValue_KeeperEvent.MoshiJsonAdapter(moshi);
    }

    @Json(
            name = "event"
    )
    public abstract String event();

    @Json(
            name = "time"
    )
    public abstract long time();

    public abstract static class Builder {
        public abstract KeeperEvent build();

        public abstract KeeperEvent.Builder event(String event);

        public abstract KeeperEvent.Builder time(long time);
    }
}
