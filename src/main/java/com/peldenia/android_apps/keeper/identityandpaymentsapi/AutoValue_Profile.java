/*
 * Reads and writes a Profile as a JSON object with Moshi, covering its revision number, lists of
 * addresses, phones and cards, and its default payment and address ids. The keys phone and cards
 * map to phoneNumbers and paymentCards. The adapter obtains list delegates for Address, Phone and
 * PaymentCard from the same Moshi instance, so each element is converted by that type's own
 * adapter. fromJson fills locals and builds the profile at the end. toJson always writes revision
 * and skips any other field that is null.
 */
package com.peldenia.android_apps.keeper.identityandpaymentsapi;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonQualifier;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class AutoValue_Profile extends $AutoValue_Profile {

  /**
   * Forwards the seven values to the superclass; fromJson passes revision 0 and null lists when
   * the JSON lacks those keys.
   */
  AutoValue_Profile(long revision, List<Address> addresses, List<Phone> phoneNumbers, List<PaymentCard> paymentCards, String defaultPayment, String defaultAddress, Map<String, Object> unknownProperties) {
    super(revision, addresses, phoneNumbers, paymentCards, defaultPayment, defaultAddress, unknownProperties);
  }

  public static JsonAdapter<Profile> jsonAdapter(Moshi moshi) {
    return new MoshiJsonAdapter(moshi);
  }

  public static final class MoshiJsonAdapter extends JsonAdapter<Profile> {
    /**
     * Boxed Long type, but it is created for the primitive long, so it reads and writes plain JSON
     * numbers.
     */
    private final JsonAdapter<Long> revisionAdapter;
    private final JsonAdapter<List<Address>> addressesAdapter;
    private final JsonAdapter<List<Phone>> phoneNumbersAdapter;
    private final JsonAdapter<List<PaymentCard>> paymentCardsAdapter;
    private final JsonAdapter<String> defaultPaymentAdapter;
    private final JsonAdapter<String> defaultAddressAdapter;
    private final JsonAdapter<Map<String, Object>> unknownPropertiesAdapter;

    public MoshiJsonAdapter(Moshi moshi) {
      this.revisionAdapter = moshi.adapter(Long.TYPE);
      // Types.newParameterizedType keeps the element type, so Moshi converts each entry with the
      // Address adapter instead of producing generic maps.
      this.addressesAdapter = moshi.adapter(Types.newParameterizedType(List.class, Address.class));
      this.phoneNumbersAdapter = moshi.adapter(Types.newParameterizedType(List.class, Phone.class));
      this.paymentCardsAdapter = moshi.adapter(Types.newParameterizedType(List.class, PaymentCard.class));
      this.defaultPaymentAdapter = moshi.adapter(String.class);
      this.defaultAddressAdapter = moshi.adapter(String.class);
      // Throws a RuntimeException at construction if Profile has no unknownProperties() method.
      this.unknownPropertiesAdapter = adapter(moshi, "unknownProperties");
    }

    @Override public Profile fromJson(JsonReader reader) throws IOException {
      reader.beginObject();
      // Stays 0 when revision is absent or null in the JSON, so a missing revision cannot be told
      // apart from a real 0.
      long revision = 0;
      List<Address> addresses = null;
      List<Phone> phoneNumbers = null;
      List<PaymentCard> paymentCards = null;
      String defaultPayment = null;
      String defaultAddress = null;
      Map<String, Object> unknownProperties = null;
      while (reader.hasNext()) {
        String name = reader.nextName();
        // Nulls are skipped before reaching any delegate, which also keeps the unboxing of
        // revision below from ever seeing a null.
        if (reader.peek() == JsonReader.Token.NULL) {
          reader.skipValue();
          continue;
        }
        // Keys are matched exactly, and a repeated key keeps its last value.
        switch (name) {
          case "revision": {
            revision = revisionAdapter.fromJson(reader);
            break;
          }
          case "addresses": {
            addresses = addressesAdapter.fromJson(reader);
            break;
          }
          // The JSON key phone fills the phoneNumbers list.
          case "phone": {
            phoneNumbers = phoneNumbersAdapter.fromJson(reader);
            break;
          }
          // The JSON key cards fills the paymentCards list.
          case "cards": {
            paymentCards = paymentCardsAdapter.fromJson(reader);
            break;
          }
          case "default_payment": {
            defaultPayment = defaultPaymentAdapter.fromJson(reader);
            break;
          }
          case "default_address": {
            defaultAddress = defaultAddressAdapter.fromJson(reader);
            break;
          }
          case "unknownProperties": {
            unknownProperties = unknownPropertiesAdapter.fromJson(reader);
            break;
          }
          // Unlisted keys are consumed and discarded.
          default: {
            reader.skipValue();
            break;
          }
        }
      }
      reader.endObject();
      // Absent lists come out as null, not as empty lists.
      return new AutoValue_Profile(revision, addresses, phoneNumbers, paymentCards, defaultPayment, defaultAddress, unknownProperties);
    }

    @Override public void toJson(JsonWriter writer, Profile object) throws IOException {
      writer.beginObject();
      // revision is primitive, so it is always written, as 0 when never set.
      writer.name("revision");
      revisionAdapter.toJson(writer, object.revision());
      if (object.addresses() != null) {
        writer.name("addresses");
        addressesAdapter.toJson(writer, object.addresses());
      }
      if (object.phoneNumbers() != null) {
        writer.name("phone");
        phoneNumbersAdapter.toJson(writer, object.phoneNumbers());
      }
      if (object.paymentCards() != null) {
        writer.name("cards");
        paymentCardsAdapter.toJson(writer, object.paymentCards());
      }
      if (object.defaultPayment() != null) {
        writer.name("default_payment");
        defaultPaymentAdapter.toJson(writer, object.defaultPayment());
      }
      if (object.defaultAddress() != null) {
        writer.name("default_address");
        defaultAddressAdapter.toJson(writer, object.defaultAddress());
      }
      if (object.unknownProperties() != null) {
        writer.name("unknownProperties");
        unknownPropertiesAdapter.toJson(writer, object.unknownProperties());
      }
      writer.endObject();
    }

    private JsonAdapter adapter(Moshi moshi, String name) {
      try {
        Method method = Profile.class.getDeclaredMethod(name);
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
