/*
 * Reads and writes a Phone as a JSON object with Moshi, mapping the keys phone_number, type and
 * country_code onto the phone's fields. jsonAdapter returns a MoshiJsonAdapter whose per-field
 * delegates are created once and reused. fromJson collects the values into locals and builds the
 * phone after the object ends. toJson always writes uid and writes every other field only when it
 * is non-null.
 */
package com.peldenia.android_apps.keeper.identityandpaymentsapi;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonQualifier;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

final class AutoValue_Phone extends $AutoValue_Phone {

  /**
   * Forwards the five values unchanged to the superclass; fromJson passes null for every key it
   * did not read.
   */
  AutoValue_Phone(String uid, String phoneNumber, String type, String countryCode, Map<String, Object> unknownProperties) {
    super(uid, phoneNumber, type, countryCode, unknownProperties);
  }

  /**
   * Each call creates a new adapter instance.
   */
  public static JsonAdapter<Phone> jsonAdapter(Moshi moshi) {
    return new MoshiJsonAdapter(moshi);
  }

  public static final class MoshiJsonAdapter extends JsonAdapter<Phone> {
    private final JsonAdapter<String> uidAdapter;
    private final JsonAdapter<String> phoneNumberAdapter;
    private final JsonAdapter<String> typeAdapter;
    private final JsonAdapter<String> countryCodeAdapter;
    /**
     * Comes from adapter(), which reads any JsonQualifier annotations on
     * Phone.unknownProperties().
     */
    private final JsonAdapter<Map<String, Object>> unknownPropertiesAdapter;

    public MoshiJsonAdapter(Moshi moshi) {
      this.uidAdapter = moshi.adapter(String.class);
      this.phoneNumberAdapter = moshi.adapter(String.class);
      this.typeAdapter = moshi.adapter(String.class);
      this.countryCodeAdapter = moshi.adapter(String.class);
      // Throws a RuntimeException at construction if Phone has no unknownProperties() method.
      this.unknownPropertiesAdapter = adapter(moshi, "unknownProperties");
    }

    @Override public Phone fromJson(JsonReader reader) throws IOException {
      reader.beginObject();
      String uid = null;
      String phoneNumber = null;
      String type = null;
      String countryCode = null;
      Map<String, Object> unknownProperties = null;
      while (reader.hasNext()) {
        String name = reader.nextName();
        // A JSON null is skipped before the switch, so no delegate ever sees it and the field
        // stays null.
        if (reader.peek() == JsonReader.Token.NULL) {
          reader.skipValue();
          continue;
        }
        // Key matching is exact; when a key is repeated, its last value wins.
        switch (name) {
          case "uid": {
            uid = uidAdapter.fromJson(reader);
            break;
          }
          case "phone_number": {
            phoneNumber = phoneNumberAdapter.fromJson(reader);
            break;
          }
          case "type": {
            type = typeAdapter.fromJson(reader);
            break;
          }
          case "country_code": {
            countryCode = countryCodeAdapter.fromJson(reader);
            break;
          }
          case "unknownProperties": {
            unknownProperties = unknownPropertiesAdapter.fromJson(reader);
            break;
          }
          // Any other key is skipped and lost, not kept in unknownProperties.
          default: {
            reader.skipValue();
            break;
          }
        }
      }
      reader.endObject();
      // Built directly from the locals, so an absent key gives a null field.
      return new AutoValue_Phone(uid, phoneNumber, type, countryCode, unknownProperties);
    }

    @Override public void toJson(JsonWriter writer, Phone object) throws IOException {
      writer.beginObject();
      // uid is always emitted, as a JSON null if it is null; the remaining fields are omitted when
      // null.
      writer.name("uid");
      uidAdapter.toJson(writer, object.uid());
      if (object.phoneNumber() != null) {
        writer.name("phone_number");
        phoneNumberAdapter.toJson(writer, object.phoneNumber());
      }
      if (object.type() != null) {
        writer.name("type");
        typeAdapter.toJson(writer, object.type());
      }
      if (object.countryCode() != null) {
        writer.name("country_code");
        countryCodeAdapter.toJson(writer, object.countryCode());
      }
      if (object.unknownProperties() != null) {
        writer.name("unknownProperties");
        unknownPropertiesAdapter.toJson(writer, object.unknownProperties());
      }
      writer.endObject();
    }

    private JsonAdapter adapter(Moshi moshi, String name) {
      try {
        Method method = Phone.class.getDeclaredMethod(name);
        Set<Annotation> qualifiers = new LinkedHashSet<>();
        for (Annotation annotation : method.getAnnotations()) {
          if (annotation.annotationType().isAnnotationPresent(JsonQualifier.class)) {
            qualifiers.add(annotation);
          }
        }
        return moshi.adapter(method.getGenericReturnType(), qualifiers);
      } catch (NoSuchMethodException e) {
        throw new RuntimeException("No method named " + name, e);
      }
    }
  }
}
