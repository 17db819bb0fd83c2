/*
 * Provides the concrete Address class and its Moshi adapter. The constructor passes all fifteen
 * values up to $AutoValue_Address unchanged. MoshiJsonAdapter builds one child adapter per field
 * when it is created. fromJson then reads a JSON object key by key into locals and calls the
 * constructor once at the end. toJson writes uid and street_address every time, and each other
 * field only when it is non-null. The unknownProperties adapter is looked up by reflection on
 * Address, so qualifier annotations on that accessor are taken into account.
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

final class AutoValue_Address extends $AutoValue_Address {

  AutoValue_Address(
      String uid,
      String title,
      String firstName,
      String middleName,
      String lastName,
      List<String> streetAddress,
      String suite,
      String city,
      String state,
      String email,
      PhoneUid phone,
      String postalCode,
      String country,
      String countryCode,
      Map<String, Object> unknownProperties) {
    super(
        uid,
        title,
        firstName,
        middleName,
        lastName,
        streetAddress,
        suite,
        city,
        state,
        email,
        phone,
        postalCode,
        country,
        countryCode,
        unknownProperties);
  }

  public static JsonAdapter<Address> jsonAdapter(Moshi moshi) {
    return new AutoValue_Address.MoshiJsonAdapter(moshi);
  }

  /**
   * Holds one adapter per field, resolved once in the constructor so that every fromJson and
   * toJson call reuses them.
   */
  public static final class MoshiJsonAdapter extends JsonAdapter<Address> {
    private final JsonAdapter<String> uidAdapter;
    private final JsonAdapter<String> titleAdapter;
    private final JsonAdapter<String> firstNameAdapter;
    private final JsonAdapter<String> middleNameAdapter;
    private final JsonAdapter<String> lastNameAdapter;
    private final JsonAdapter<List<String>> streetAddressAdapter;
    private final JsonAdapter<String> suiteAdapter;
    private final JsonAdapter<String> cityAdapter;
    private final JsonAdapter<String> stateAdapter;
    private final JsonAdapter<String> emailAdapter;
    private final JsonAdapter<PhoneUid> phoneAdapter;
    private final JsonAdapter<String> postalCodeAdapter;
    private final JsonAdapter<String> countryAdapter;
    private final JsonAdapter<String> countryCodeAdapter;
    private final JsonAdapter<Map<String, Object>> unknownPropertiesAdapter;

    public MoshiJsonAdapter(Moshi moshi) {
      this.uidAdapter = moshi.adapter(String.class);
      this.titleAdapter = moshi.adapter(String.class);
      this.firstNameAdapter = moshi.adapter(String.class);
      this.middleNameAdapter = moshi.adapter(String.class);
      this.lastNameAdapter = moshi.adapter(String.class);
      // Types.newParameterizedType yields List<String>, so Moshi picks a list adapter for string
      // elements rather than one for a raw List.
      this.streetAddressAdapter = moshi.adapter(Types.newParameterizedType(List.class, String.class));
      this.suiteAdapter = moshi.adapter(String.class);
      this.cityAdapter = moshi.adapter(String.class);
      this.stateAdapter = moshi.adapter(String.class);
      this.emailAdapter = moshi.adapter(String.class);
      this.phoneAdapter = moshi.adapter(PhoneUid.class);
      this.postalCodeAdapter = moshi.adapter(String.class);
      this.countryAdapter = moshi.adapter(String.class);
      this.countryCodeAdapter = moshi.adapter(String.class);
      // Unlike the other fields, this one goes through adapter(), which takes the return type and
      // qualifier annotations from Address.unknownProperties(). If that method is missing, the
      // constructor throws.
      this.unknownPropertiesAdapter = adapter(moshi, "unknownProperties");
    }

    @Override
    public Address fromJson(JsonReader reader) throws IOException {
      reader.beginObject();
      // Every local starts null and stays null unless its key appears with a non-null value. The
      // Address.builder() defaults are not applied on this path, so for {"uid":"a"} every other
      // argument passed to the constructor is null.
      String uid = null;
      String title = null;
      String firstName = null;
      String middleName = null;
      String lastName = null;
      List<String> streetAddress = null;
      String suite = null;
      String city = null;
      String state = null;
      String email = null;
      PhoneUid phone = null;
      String postalCode = null;
      String country = null;
      String countryCode = null;
      Map<String, Object> unknownProperties = null;
      while (reader.hasNext()) {
        String name = reader.nextName();
        // A JSON null is consumed and ignored, so an explicit null and a missing key both leave
        // the field null. When a key repeats, the last non-null value wins.
        if (reader.peek() == JsonReader.Token.NULL) {
          reader.skipValue();
          continue;
        }
        switch (name) {
          case "uid": {
            uid = uidAdapter.fromJson(reader);
            break;
          }
          case "title": {
            title = titleAdapter.fromJson(reader);
            break;
          }
          case "first_name": {
            firstName = firstNameAdapter.fromJson(reader);
            break;
          }
          case "middle_name": {
            middleName = middleNameAdapter.fromJson(reader);
            break;
          }
          case "last_name": {
            lastName = lastNameAdapter.fromJson(reader);
            break;
          }
          case "street_address": {
            streetAddress = streetAddressAdapter.fromJson(reader);
            break;
          }
          case "suite": {
            suite = suiteAdapter.fromJson(reader);
            break;
          }
          case "city": {
            city = cityAdapter.fromJson(reader);
            break;
          }
          case "state": {
            state = stateAdapter.fromJson(reader);
            break;
          }
          case "email": {
            email = emailAdapter.fromJson(reader);
            break;
          }
          case "phone": {
            phone = phoneAdapter.fromJson(reader);
            break;
          }
          case "zip": {
            postalCode = postalCodeAdapter.fromJson(reader);
            break;
          }
          case "country": {
            country = countryAdapter.fromJson(reader);
            break;
          }
          case "country_code": {
            countryCode = countryCodeAdapter.fromJson(reader);
            break;
          }
          // The key here is the Java name unknownProperties, not a snake_case name, which matches
          // what toJson writes.
          case "unknownProperties": {
            unknownProperties = unknownPropertiesAdapter.fromJson(reader);
            break;
          }
          // Any other key is skipped, so unrecognised input is dropped rather than collected here.
          default: {
            reader.skipValue();
          }
        }
      }
      // endObject must follow the loop so the reader is left positioned after this object for the
      // caller.
      reader.endObject();
      return new AutoValue_Address(
          uid,
          title,
          firstName,
          middleName,
          lastName,
          streetAddress,
          suite,
          city,
          state,
          email,
          phone,
          postalCode,
          country,
          countryCode,
          unknownProperties);
    }

    @Override
    public void toJson(JsonWriter writer, Address object) throws IOException {
      writer.beginObject();
      // uid is written without a null check, unlike most of the fields below.
      writer.name("uid");
      uidAdapter.toJson(writer, object.uid());
      if (object.title() != null) {
        writer.name("title");
        titleAdapter.toJson(writer, object.title());
      }
      if (object.firstName() != null) {
        writer.name("first_name");
        firstNameAdapter.toJson(writer, object.firstName());
      }
      if (object.middleName() != null) {
        writer.name("middle_name");
        middleNameAdapter.toJson(writer, object.middleName());
      }
      if (object.lastName() != null) {
        writer.name("last_name");
        lastNameAdapter.toJson(writer, object.lastName());
      }
      // street_address is also written unconditionally.
      writer.name("street_address");
      streetAddressAdapter.toJson(writer, object.streetAddress());
      if (object.suite() != null) {
        writer.name("suite");
        suiteAdapter.toJson(writer, object.suite());
      }
      if (object.city() != null) {
        writer.name("city");
        cityAdapter.toJson(writer, object.city());
      }
      if (object.state() != null) {
        writer.name("state");
        stateAdapter.toJson(writer, object.state());
      }
      if (object.email() != null) {
        writer.name("email");
        emailAdapter.toJson(writer, object.email());
      }
      // A null field is left out entirely rather than written as JSON null, which pairs with
      // fromJson treating absent and null keys alike.
      if (object.phone() != null) {
        writer.name("phone");
        phoneAdapter.toJson(writer, object.phone());
      }
      if (object.postalCode() != null) {
        writer.name("zip");
        postalCodeAdapter.toJson(writer, object.postalCode());
      }
      if (object.country() != null) {
        writer.name("country");
        countryAdapter.toJson(writer, object.country());
      }
      if (object.countryCode() != null) {
        writer.name("country_code");
        countryCodeAdapter.toJson(writer, object.countryCode());
      }
      // Written under the Java name so that fromJson's unknownProperties case can read it back.
      if (object.unknownProperties() != null) {
        writer.name("unknownProperties");
        unknownPropertiesAdapter.toJson(writer, object.unknownProperties());
      }
      writer.endObject();
    }

    /**
     * The raw JsonAdapter return type lets the result be assigned to the typed
     * unknownPropertiesAdapter field.
     */
    private JsonAdapter adapter(Moshi moshi, String methodName) {
      try {
        Method method = Address.class.getDeclaredMethod(methodName);
        Set<Annotation> qualifiers = new LinkedHashSet<Annotation>();
        for (Annotation annotation : method.getAnnotations()) {
          // Keeps only annotations whose own type carries @JsonQualifier, since those are what
          // Moshi uses to choose a specialised adapter.
          if (annotation.annotationType().isAnnotationPresent(JsonQualifier.class)) {
            qualifiers.add(annotation);
          }
        }
        return moshi.adapter(method.getGenericReturnType(), qualifiers);
      } catch (NoSuchMethodException e) {
        // Wraps the checked exception so that construction fails at once and names the missing
        // method.
        throw new RuntimeException("No method named " + methodName, e);
      }
    }
  }
}
