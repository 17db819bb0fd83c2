/*
 * Adds Moshi JSON conversion to the title/URL item. The adapter reads an object with TITLE and URL
 * keys into a new instance and writes an instance back out with those two keys.
 */
package com.peldenia.android_apps.keeper.common.tasks;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import java.io.IOException;

final class AutoValue_SuggestedItem extends $AutoValue_SuggestedItem {

  AutoValue_SuggestedItem(
      String title,
      String url) {
    super(title, url);
  }

  public static JsonAdapter<SuggestedItem> jsonAdapter(Moshi moshi) {
    return new MoshiJsonAdapter(moshi);
  }

  public static final class MoshiJsonAdapter extends JsonAdapter<SuggestedItem> {
    private final JsonAdapter<String> titleAdapter;
    private final JsonAdapter<String> urlAdapter;

    public MoshiJsonAdapter(Moshi moshi) {
      this.titleAdapter = moshi.adapter(String.class);
      this.urlAdapter = moshi.adapter(String.class);
    }

    @Override
    public SuggestedItem fromJson(JsonReader reader) throws IOException {
      // Sentinel values to track which fields are present in the JSON blob.
      String title = null;
      String url = null;

      // Keys other than TITLE and URL, and keys whose value is JSON null, are skipped, which
      // leaves the matching local variable at null.
      reader.beginObject();
      while (reader.hasNext()) {
        String name = reader.nextName();
        if (reader.peek() == JsonReader.Token.NULL) {
          reader.skipValue();
          continue;
        }
        switch (name) {
          case "TITLE":
              title = titleAdapter.fromJson(reader);
              break;
          case "URL":
              url = urlAdapter.fromJson(reader);
              break;
          default:
              reader.skipValue();
        }
      }
      reader.endObject();
      // If either key is missing or null, the constructor throws NullPointerException ("Null
      // title" or "Null url") instead of returning a partly filled item.
      return new AutoValue_SuggestedItem(title, url);
    }

    @Override
    public void toJson(JsonWriter writer, SuggestedItem object) throws IOException {
      writer.beginObject();
      writer.name("TITLE");
      // Both keys are always written, TITLE first and then URL.
      titleAdapter.toJson(writer, object.title());
      writer.name("URL");
      urlAdapter.toJson(writer, object.url());
      writer.endObject();
    }
  }
}
