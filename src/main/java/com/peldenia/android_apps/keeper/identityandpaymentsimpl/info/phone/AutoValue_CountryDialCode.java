/*
 * Supplies the concrete CountryDialCode type and a Moshi adapter that converts between instances
 * and a JSON object with the keys name, code and dial_code. fromJson walks the object once,
 * keeping the last non-null value seen for each known key. It then passes all three values to the
 * constructor, which throws NullPointerException if any key was absent or null. toJson always
 * writes the same three keys in a fixed order.
 */
package com.peldenia.android_apps.keeper.identityandpaymentsimpl.info.phone;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import java.io.IOException;

final class AutoValue_CountryDialCode extends $AutoValue_CountryDialCode {

    AutoValue_CountryDialCode(
            String countryName,
            String countryCode,
            String dialCode) {
        super(countryName, countryCode, dialCode);
    }

    public static JsonAdapter<CountryDialCode> jsonAdapter(Moshi moshi) {
        return new MoshiJsonAdapter(moshi);
    }

    public static final class MoshiJsonAdapter extends JsonAdapter<CountryDialCode> {

        private final JsonAdapter<String> countryNameAdapter;
        private final JsonAdapter<String> countryCodeAdapter;
        private final JsonAdapter<String> dialCodeAdapter;

        /**
         * Each property gets its own String adapter from the supplied Moshi, so string handling
         * follows however that instance is configured.
         */
        public MoshiJsonAdapter(Moshi moshi) {
            countryNameAdapter = moshi.adapter(String.class);
            countryCodeAdapter = moshi.adapter(String.class);
            dialCodeAdapter = moshi.adapter(String.class);
        }

        @Override
        public CountryDialCode fromJson(JsonReader reader) throws IOException {
            reader.beginObject();
            String rawCountryName = null;
            String rawCountryCode = null;
            String rawDialCode = null;
            while (reader.hasNext()) {
                String name = reader.nextName();
                // A JSON null is consumed and ignored, which leaves the variable null; a null
                // value therefore fails in the constructor just as a missing key does.
                if (reader.peek() == JsonReader.Token.NULL) {
                    reader.skipValue();
                    continue;
                }
                switch (name) {
                    case "name":
                        rawCountryName = countryNameAdapter.fromJson(reader);
                        continue;
                    case "code":
                        rawCountryCode = countryCodeAdapter.fromJson(reader);
                        continue;
                    case "dial_code":
                        rawDialCode = dialCodeAdapter.fromJson(reader);
                        continue;
                    // The values of keys other than the three known ones are skipped, so extra
                    // fields in the input are dropped.
                    default:
                        reader.skipValue();
                }
            }
            reader.endObject();
            return new AutoValue_CountryDialCode(rawCountryName, rawCountryCode, rawDialCode);
        }

        @Override
        public void toJson(JsonWriter writer, CountryDialCode object) throws IOException {
            writer.beginObject();
            writer.name("name");
            countryNameAdapter.toJson(writer, object.countryName());
            writer.name("code");
            countryCodeAdapter.toJson(writer, object.countryCode());
            writer.name("dial_code");
            dialCodeAdapter.toJson(writer, object.dialCode());
            writer.endObject();
        }

    }

}
