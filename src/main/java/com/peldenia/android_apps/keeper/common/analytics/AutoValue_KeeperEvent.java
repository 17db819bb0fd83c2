/*
 * Reads and writes KeeperEvent objects as JSON with the two keys event and time. It uses one Moshi
 * adapter per field, fetched when this adapter is built. Reading accepts any key order and skips
 * unknown keys and explicit nulls. Writing always emits event first, then time.
 */
package com.peldenia.android_apps.keeper.common.analytics;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import java.io.IOException;

final class AutoValue_KeeperEvent extends $AutoValue_KeeperEvent {
    AutoValue_KeeperEvent(String event, long time) {
        super(event, time);
    }

    public static JsonAdapter<KeeperEvent> jsonAdapter(Moshi moshi) {
        return new AutoValue_KeeperEvent.MoshiJsonAdapter(moshi);
    }

    public static final class MoshiJsonAdapter extends JsonAdapter<KeeperEvent> {
        private final JsonAdapter<String> eventAdapter;
        private final JsonAdapter<Long> timeAdapter;

        public MoshiJsonAdapter(Moshi moshi) {
            this.eventAdapter = moshi.adapter(String.class);
            this.timeAdapter = moshi.adapter(Long.TYPE);
        }

        @Override
        public KeeperEvent fromJson(JsonReader reader) throws IOException {
            reader.beginObject();
            String event = null;

            long time = 0L;
            while (reader.hasNext()) {
                String name = reader.nextName();
                // A JSON null is skipped instead of being passed to the field adapter, so a null
                // event stays null and a null time stays 0. A missing key gives the same defaults.
                if (reader.peek() == JsonReader.Token.NULL) {
                    reader.skipValue();
                    continue;
                }

                switch (name) {
                    case "time":
                        time = this.timeAdapter.fromJson(reader);
                        break;
                    case "event":
                        event = this.eventAdapter.fromJson(reader);
                        break;
                    default:
                        // The value of any other key is skipped whole, which leaves the reader
                        // positioned at the next name.
                        reader.skipValue();
                }
            }

            reader.endObject();
            return new AutoValue_KeeperEvent(event, time);
        }

        @Override
        public void toJson(JsonWriter writer, KeeperEvent event) throws IOException {
            writer.beginObject();
            writer.name("event");
            this.eventAdapter.toJson(writer, event.event());
            writer.name("time");
            this.timeAdapter.toJson(writer, (Long) event.time());
            writer.endObject();
        }
    }
}
