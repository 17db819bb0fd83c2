/*
 * Converts Profile values to and from JSON objects with Moshi, using one sub-adapter per property
 * that the constructor looks up once from the given Moshi. Reading walks the object's names, sends
 * each known key to its sub-adapter, and passes the collected values straight to the
 * AutoValue_Profile constructor. Because of that, none of Profile.builder()'s defaults apply, and
 * absent or null lists and strings stay null. Writing always emits revision and emits each other
 * key only when its value is non-null. The unknownProperties adapter is found by reflection, so
 * qualifier annotations on Profile.unknownProperties(), such as Transient, decide which adapter
 * Moshi supplies.
 */
package com.peldenia.android_apps.keeper.common.account.personalinfo;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonQualifier;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class AutoValue_Profile extends $AutoValue_Profile {
    AutoValue_Profile(long revision, List<Address> addresses, List<Phone> phoneNumbers, List<PaymentCard> paymentCards, String defaultPayment, String defaultAddress, Map<String, Object> unknownProperties) {
        super(revision, addresses, phoneNumbers, paymentCards, defaultPayment, defaultAddress, unknownProperties);
    }

    /**
     * Each call builds a new adapter and repeats every sub-adapter lookup; Profile.jsonAdapter
     * does the same.
     */
    public static JsonAdapter<Profile> jsonAdapter(Moshi moshi) {
        return new AutoValue_Profile.MoshiJsonAdapter(moshi);
    }

    public static final class MoshiJsonAdapter extends JsonAdapter<Profile> {
        private final JsonAdapter<Long> revisionAdapter;
        private final JsonAdapter<List<Address>> addressesAdapter;
        private final JsonAdapter<List<Phone>> phoneNumbersAdapter;
        private final JsonAdapter<List<PaymentCard>> paymentCardsAdapter;
        private final JsonAdapter<String> defaultPaymentAdapter;
        private final JsonAdapter<String> defaultAddressAdapter;
        private final JsonAdapter<Map<String, Object>> unknownPropertiesAdapter;

        public MoshiJsonAdapter(Moshi moshi) {
            this.revisionAdapter = moshi.adapter(Long.TYPE);
            this.addressesAdapter = moshi.adapter(Types.newParameterizedType(List.class, new Type[]{Address.class}));
            this.phoneNumbersAdapter = moshi.adapter(Types.newParameterizedType(List.class, new Type[]{Phone.class}));
            this.paymentCardsAdapter = moshi.adapter(Types.newParameterizedType(List.class, new Type[]{PaymentCard.class}));
            this.defaultPaymentAdapter = moshi.adapter(String.class);
            this.defaultAddressAdapter = moshi.adapter(String.class);
            // Unlike the other fields, this one goes through adapter(...), so any JsonQualifier on
            // Profile.unknownProperties() becomes part of the lookup; with Transient present,
            // Moshi picks whichever registered factory handles that qualifier.
            this.unknownPropertiesAdapter = this.adapter(moshi, "unknownProperties");
        }

        public Profile fromJson(JsonReader reader) throws IOException {
            reader.beginObject();
            // These are the values for keys that never appear or appear as null: revision 0 and
            // null for everything else, which is why Profile's editing methods check their lists
            // for null.
            long revision = 0L;
            List<Address> addresses = null;
            List<Phone> phoneNumbers = null;
            List<PaymentCard> paymentCards = null;
            String defaultPayment = null;
            String defaultAddress = null;
            Map<String, Object> unknownProperties = null;

            while (reader.hasNext()) {
                String name = reader.nextName();
                // A JSON null is consumed and ignored for every key, so {"cards": null} leaves
                // paymentCards null instead of calling the list adapter.
                if (reader.peek() == JsonReader.Token.NULL) {
                    reader.skipValue();
                    continue;
                }

                // The switch matches wire names, which differ from property names for phone
                // (phoneNumbers) and cards (paymentCards); keys outside the switch are skipped
                // here rather than collected into unknownProperties.
                switch (name) {
                    case "revision":
                        revision = this.revisionAdapter.fromJson(reader).longValue();
                        break;
                    case "addresses":
                        addresses = (List) this.addressesAdapter.fromJson(reader);
                        break;
                    case "phone":
                        phoneNumbers = (List) this.phoneNumbersAdapter.fromJson(reader);
                        break;
                    case "cards":
                        paymentCards = (List) this.paymentCardsAdapter.fromJson(reader);
                        break;
                    case "default_payment":
                        defaultPayment = (String) this.defaultPaymentAdapter.fromJson(reader);
                        break;
                    case "default_address":
                        defaultAddress = (String) this.defaultAddressAdapter.fromJson(reader);
                        break;
                    case "unknownProperties":
                        unknownProperties = (Map) this.unknownPropertiesAdapter.fromJson(reader);
                        break;
                    default:
                        reader.skipValue();
                }
            }

            reader.endObject();
            return new AutoValue_Profile(revision, addresses, phoneNumbers, paymentCards, defaultPayment, defaultAddress, unknownProperties);
        }

        public void toJson(JsonWriter writer, Profile object) throws IOException {
            writer.beginObject();
            // revision is a primitive with no null case, so it is written every time, 0 included.
            writer.name("revision");
            this.revisionAdapter.toJson(writer, object.revision());
            if (object.addresses() != null) {
                writer.name("addresses");
                this.addressesAdapter.toJson(writer, object.addresses());
            }

            if (object.phoneNumbers() != null) {
                writer.name("phone");
                this.phoneNumbersAdapter.toJson(writer, object.phoneNumbers());
            }

            if (object.paymentCards() != null) {
                writer.name("cards");
                this.paymentCardsAdapter.toJson(writer, object.paymentCards());
            }

            if (object.defaultPayment() != null) {
                writer.name("default_payment");
                this.defaultPaymentAdapter.toJson(writer, object.defaultPayment());
            }

            if (object.defaultAddress() != null) {
                writer.name("default_address");
                this.defaultAddressAdapter.toJson(writer, object.defaultAddress());
            }

            // When the map is non-null, the key is written and the value goes to the
            // qualifier-aware adapter, so what follows the key depends on that adapter; under
            // TransientJsonAdapter it is whatever the delegate writes for null.
            if (object.unknownProperties() != null) {
                writer.name("unknownProperties");
                this.unknownPropertiesAdapter.toJson(writer, object.unknownProperties());
            }

            writer.endObject();
        }

        private JsonAdapter adapter(Moshi moshi, String methodName) {
            try {
                Method method = Profile.class.getDeclaredMethod(methodName);
                Set<Annotation> qualifierAnnotations = new LinkedHashSet<>();

                for (Annotation annotation : method.getAnnotations()) {
                    if (annotation.annotationType().isAnnotationPresent(JsonQualifier.class)) {
                        qualifierAnnotations.add(annotation);
                    }
                }

                return moshi.adapter(method.getGenericReturnType(), qualifierAnnotations);
            } catch (NoSuchMethodException e) {
                // A wrong method name fails when the adapter is constructed, not later while
                // reading or writing.
                throw new RuntimeException("No method named " + methodName, e);
            }
        }
    }
}
