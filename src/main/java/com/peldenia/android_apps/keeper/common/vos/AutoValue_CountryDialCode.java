/*
 * Concrete value class for CountryDialCode, plus a Moshi adapter that maps it to a JSON object
 * with the keys "name", "code" and "dial_code". Reading leaves any absent or null key as a null
 * field and skips keys it doesn't know. Writing puts each accessor's value under its key.
 */
package com.peldenia.android_apps.keeper.common.vos;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import java.io.IOException;

final class AutoValue_CountryDialCode extends $AutoValue_CountryDialCode {
  AutoValue_CountryDialCode(final String countryName, final String countryCode, final String dialCode) {
    super(countryName, countryCode, dialCode);
  }

  /**
   * Each call builds a new adapter, and the constructor looks up its three String adapters from
   * the given Moshi.
   */
  public static JsonAdapter<CountryDialCode> jsonAdapter(Moshi moshi) {
    return new MoshiJsonAdapter(moshi);
  }

  public static final class MoshiJsonAdapter extends JsonAdapter<CountryDialCode> {
    private final JsonAdapter<String> countryNameAdapter;
    private final JsonAdapter<String> countryCodeAdapter;
    private final JsonAdapter<String> dialCodeAdapter;

    public MoshiJsonAdapter(Moshi moshi) {
      this.countryNameAdapter = moshi.adapter(String.class);
      this.countryCodeAdapter = moshi.adapter(String.class);
      this.dialCodeAdapter = moshi.adapter(String.class);
    }

    @Override
    public CountryDialCode fromJson(JsonReader reader) throws IOException {
      reader.beginObject();

      String countryName = null;
      String countryCode = null;
      String dialCode = null;

      while (reader.hasNext()) {
        String name = reader.nextName();
        // A null value is skipped before the switch, so the field stays null;
        // {"name":null,"code":"US"} yields countryName null and countryCode "US".
        if (reader.peek() == JsonReader.Token.NULL) {
          reader.skipValue();
          continue;
        }
        switch (name) {
          case "name":
            countryName = this.countryNameAdapter.fromJson(reader);
            break;
          case "code":
            countryCode = this.countryCodeAdapter.fromJson(reader);
            break;
          case "dial_code":
            dialCode = this.dialCodeAdapter.fromJson(reader);
            break;
          // Unknown keys are consumed, so extra fields in the input don't break the read loop.
          default:
            reader.skipValue();
        }
      }
      reader.endObject();

      // Nothing checks that the keys were present; any key left unread reaches the constructor as
      // null.
      return new AutoValue_CountryDialCode(countryName, countryCode, dialCode);
    }

    /**
     * The keys written here must stay identical to the case labels in fromJson, or a round trip
     * loses fields; value must be non-null, since its accessors are called directly.
     */
    @Override public void toJson(JsonWriter writer, CountryDialCode value) throws IOException {
      writer.beginObject();
      writer.name("name");
      this.countryNameAdapter.toJson(writer, value.countryName());
      writer.name("code");
      this.countryCodeAdapter.toJson(writer, value.countryCode());
      writer.name("dial_code");
      this.dialCodeAdapter.toJson(writer, value.dialCode());
      writer.endObject();
    }
  }
}
