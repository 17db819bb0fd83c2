/*
 * Converts analytics events to and from JSON objects with Moshi, using the keys event, id, time
 * and value. The constructor fetches one Moshi adapter per field, and every read and write reuses
 * them; the static jsonAdapter factory returns this adapter. Reading accepts the keys in any
 * order, skips unknown keys and explicit nulls, and builds the event from whatever it found.
 * Writing always emits all four keys in the same fixed order.
 */
package com.peldenia.android_apps.keeper.common.analytics;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import java.io.IOException;

final class AutoValue_AnalyticsEvent extends $AutoValue_AnalyticsEvent {
    AutoValue_AnalyticsEvent(Analytics.AnalyticsEventType event, String id, long time, Analytics.AnalyticsValueType value) {
        super(event, id, time, value);
    }

    public static JsonAdapter<AnalyticsEvent> jsonAdapter(Moshi moshi) {
        return new AutoValue_AnalyticsEvent.MoshiJsonAdapter(moshi);
    }

    public static final class MoshiJsonAdapter extends JsonAdapter<AnalyticsEvent> {
        private final JsonAdapter<Analytics.AnalyticsEventType> eventAdapter;
        private final JsonAdapter<String> idAdapter;
        private final JsonAdapter<Long> timeAdapter;
        private final JsonAdapter<Analytics.AnalyticsValueType> valueAdapter;

        public MoshiJsonAdapter(Moshi moshi) {
            this.eventAdapter = moshi.adapter(Analytics.AnalyticsEventType.class);
            this.idAdapter = moshi.adapter(String.class);
            // Long.TYPE asks Moshi for the primitive long adapter, which matches the primitive
            // time field.
            this.timeAdapter = moshi.adapter(Long.TYPE);
            this.valueAdapter = moshi.adapter(Analytics.AnalyticsValueType.class);
        }

        @Override
        public AnalyticsEvent fromJson(JsonReader reader) throws IOException {
            reader.beginObject();

            Analytics.AnalyticsEventType event = null;
            String id = null;
            Analytics.AnalyticsValueType value = null;
            long time = 0L;
            while (reader.hasNext()) {
                String name = reader.nextName();
                // A JSON null is consumed and ignored, so that field keeps its default: null for
                // the object fields, 0 for time. Example: {"time":null,"id":"a"} gives time 0 and
                // id "a".
                if (reader.peek() == JsonReader.Token.NULL) {
                    reader.skipValue();
                    continue;
                }

                switch (name) {
                    case "id":
                        id = this.idAdapter.fromJson(reader);
                        break;
                    case "time":
                        time = this.timeAdapter.fromJson(reader);
                        break;
                    case "event":
                        event = this.eventAdapter.fromJson(reader);
                        break;
                    case "value":
                        value = this.valueAdapter.fromJson(reader);
                        break;
                    // The whole value of an unknown key is skipped, including nested objects, so
                    // payloads with extra fields can still be read.
                    default:
                        reader.skipValue();
                }
            }

            reader.endObject();
            return new AutoValue_AnalyticsEvent(event, id, time, value);
        }

        @Override
        public void toJson(JsonWriter writer, AnalyticsEvent event) throws IOException {
            writer.beginObject();
            writer.name("event");
            this.eventAdapter.toJson(writer, event.event());
            writer.name("id");
            this.idAdapter.toJson(writer, event.id());
            writer.name("time");
            // The primitive time is boxed to fit the JsonAdapter<Long> signature.
            this.timeAdapter.toJson(writer, (Long) event.time());
            writer.name("value");
            this.valueAdapter.toJson(writer, event.value());
            writer.endObject();
        }
    }
}
