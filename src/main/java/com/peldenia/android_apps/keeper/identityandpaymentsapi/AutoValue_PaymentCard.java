/*
 * Reads and writes a PaymentCard as a JSON object with Moshi, mapping JSON keys such as ccn,
 * name_on_card and billing_address onto the card's fields. The concrete class only forwards its
 * eight values to its superclass, and jsonAdapter hands out a MoshiJsonAdapter. That adapter
 * builds one delegate per field once, at construction, and reuses them for every read and write.
 * fromJson gathers values into locals and builds the card at the end. toJson always writes uid and
 * writes every other field only when it is non-null.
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

final class AutoValue_PaymentCard extends $AutoValue_PaymentCard {

  /**
   * Forwards all eight values unchanged to the superclass; fromJson passes null for any key that
   * was absent or held a JSON null.
   */
  AutoValue_PaymentCard(String uid, String title, String number, String expiration, String ccv, String nameOnCard, String billingAddressUid, Map<String, Object> unknownProperties) {
    super(uid, title, number, expiration, ccv, nameOnCard, billingAddressUid, unknownProperties);
  }

  /**
   * Each call creates a new adapter with its own set of delegates.
   */
  public static JsonAdapter<PaymentCard> jsonAdapter(Moshi moshi) {
    return new MoshiJsonAdapter(moshi);
  }

  public static final class MoshiJsonAdapter extends JsonAdapter<PaymentCard> {
    private final JsonAdapter<String> uidAdapter;
    private final JsonAdapter<String> titleAdapter;
    private final JsonAdapter<String> numberAdapter;
    private final JsonAdapter<String> expirationAdapter;
    private final JsonAdapter<String> ccvAdapter;
    private final JsonAdapter<String> nameOnCardAdapter;
    private final JsonAdapter<String> billingAddressUidAdapter;
    /**
     * Resolved by reflection in adapter(), so any JsonQualifier annotations on
     * PaymentCard.unknownProperties() decide which map adapter is used.
     */
    private final JsonAdapter<Map<String, Object>> unknownPropertiesAdapter;

    public MoshiJsonAdapter(Moshi moshi) {
      this.uidAdapter = moshi.adapter(String.class);
      this.titleAdapter = moshi.adapter(String.class);
      this.numberAdapter = moshi.adapter(String.class);
      this.expirationAdapter = moshi.adapter(String.class);
      this.ccvAdapter = moshi.adapter(String.class);
      this.nameOnCardAdapter = moshi.adapter(String.class);
      this.billingAddressUidAdapter = moshi.adapter(String.class);
      // Fails with a RuntimeException here, when the adapter is constructed, if PaymentCard
      // declares no unknownProperties() method.
      this.unknownPropertiesAdapter = adapter(moshi, "unknownProperties");
    }

    @Override public PaymentCard fromJson(JsonReader reader) throws IOException {
      reader.beginObject();
      String uid = null;
      String title = null;
      String number = null;
      String expiration = null;
      String ccv = null;
      String nameOnCard = null;
      String billingAddressUid = null;
      Map<String, Object> unknownProperties = null;
      while (reader.hasNext()) {
        String name = reader.nextName();
        // An explicit JSON null is consumed and skipped, so the local keeps its initial null; for
        // example {"ccv": null} gives ccv() == null, not an empty string.
        if (reader.peek() == JsonReader.Token.NULL) {
          reader.skipValue();
          continue;
        }
        // Keys are matched exactly and case-sensitively, and the card number's key is ccn. A
        // repeated key overwrites the earlier value, so its last occurrence wins.
        switch (name) {
          case "uid": {
            uid = uidAdapter.fromJson(reader);
            break;
          }
          case "title": {
            title = titleAdapter.fromJson(reader);
            break;
          }
          case "ccn": {
            number = numberAdapter.fromJson(reader);
            break;
          }
          case "expiration": {
            expiration = expirationAdapter.fromJson(reader);
            break;
          }
          case "ccv": {
            ccv = ccvAdapter.fromJson(reader);
            break;
          }
          case "name_on_card": {
            nameOnCard = nameOnCardAdapter.fromJson(reader);
            break;
          }
          case "billing_address": {
            billingAddressUid = billingAddressUidAdapter.fromJson(reader);
            break;
          }
          case "unknownProperties": {
            unknownProperties = unknownPropertiesAdapter.fromJson(reader);
            break;
          }
          // Keys not listed above are consumed and dropped here; unknownProperties is filled only
          // from a literal unknownProperties key.
          default: {
            reader.skipValue();
            break;
          }
        }
      }
      reader.endObject();
      // The card is built directly, not through PaymentCard.builder(), so a missing key stays null
      // rather than getting that builder's empty-string default.
      return new AutoValue_PaymentCard(uid, title, number, expiration, ccv, nameOnCard, billingAddressUid, unknownProperties);
    }

    @Override public void toJson(JsonWriter writer, PaymentCard object) throws IOException {
      writer.beginObject();
      // uid is written even when it is null, in which case the String adapter emits a JSON null;
      // every other field is left out when null.
      writer.name("uid");
      uidAdapter.toJson(writer, object.uid());
      if (object.title() != null) {
        writer.name("title");
        titleAdapter.toJson(writer, object.title());
      }
      if (object.number() != null) {
        writer.name("ccn");
        numberAdapter.toJson(writer, object.number());
      }
      if (object.expiration() != null) {
        writer.name("expiration");
        expirationAdapter.toJson(writer, object.expiration());
      }
      if (object.ccv() != null) {
        writer.name("ccv");
        ccvAdapter.toJson(writer, object.ccv());
      }
      if (object.nameOnCard() != null) {
        writer.name("name_on_card");
        nameOnCardAdapter.toJson(writer, object.nameOnCard());
      }
      if (object.billingAddressUid() != null) {
        writer.name("billing_address");
        billingAddressUidAdapter.toJson(writer, object.billingAddressUid());
      }
      if (object.unknownProperties() != null) {
        writer.name("unknownProperties");
        unknownPropertiesAdapter.toJson(writer, object.unknownProperties());
      }
      writer.endObject();
    }

    private JsonAdapter adapter(Moshi moshi, String name) {
      try {
        Method method = PaymentCard.class.getDeclaredMethod(name);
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
