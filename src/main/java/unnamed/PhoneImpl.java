/*
 * Converts phone entries between JSON objects and PhoneImpl values through the nested
 * PhoneAdapter, in the same pattern as the payment card adapter. The constructor fetches four
 * String adapters and a reflection-resolved unknownProperties adapter from the registry. readPhone
 * maps the keys uid, phone_number, type and country_code onto constructor arguments, and
 * writePhone emits them back under the same keys.
 */
package unnamed;

import com.peldenia.android_apps.keeper.account.personalinfo.$AutoValue_Phone;
import com.peldenia.android_apps.keeper.account.personalinfo.Phone;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public final class PhoneImpl extends $AutoValue_Phone {

    public PhoneImpl(String uid, String phoneNumber, String type, String countryCode, Map<String, Object> unknownProperties) {
        super(uid, phoneNumber, type, countryCode, unknownProperties);
    }

    public static final class PhoneAdapter extends cpr {
        private final cpr<String> uidAdapter;
        private final cpr<String> phoneNumberAdapter;
        private final cpr<String> typeAdapter;
        private final cpr<String> countryCodeAdapter;
        private final cpr<Map<String, Object>> unknownPropertiesAdapter;

        @Override
        public void a(cpz writer, Object value) throws IOException {
            writePhone(writer, (Phone) value);
        }

        @Override
        public Object b(cpv reader) throws IOException {
            return readPhone(reader);
        }

        /**
         * Resolving unknownProperties reflects on Phone.unknownProperties(), so removing or
         * renaming that accessor makes this constructor throw.
         */
        public PhoneAdapter(cqc registry) {
            uidAdapter = registry.a(String.class);
            phoneNumberAdapter = registry.a(String.class);
            typeAdapter = registry.a(String.class);
            countryCodeAdapter = registry.a(String.class);
            unknownPropertiesAdapter = adapterForProperty(registry, "unknownProperties");
        }

        public Phone readPhone(cpv reader) throws IOException {
            reader.d();
            String uid = null;
            String phoneNumber = null;
            String type = null;
            String countryCode = null;
            Map<String, Object> unknownProperties = null;

            // Repeated names overwrite earlier values. Absent names leave their local at null, and
            // PhoneImpl receives whatever nulls remain.
            while (reader.f()) {
                String name = reader.h();
                cpv.b nextToken = reader.g();
                // An explicit NULL value goes to o() before the switch, so it cannot be told apart
                // from an absent key.
                if (nextToken == cpv.b.NULL) {
                    reader.o();
                    continue;
                }
                switch (name) {
                    case "uid": {
                        uid = uidAdapter.b(reader);
                        break;
                    }
                    case "phone_number": {
                        phoneNumber = phoneNumberAdapter.b(reader);
                        break;
                    }
                    case "type": {
                        type = typeAdapter.b(reader);
                        break;
                    }
                    case "country_code": {
                        countryCode = countryCodeAdapter.b(reader);
                        break;
                    }
                    case "unknownProperties": {
                        unknownProperties = unknownPropertiesAdapter.b(reader);
                        break;
                    }
                    // Unlisted names are passed to o() and discarded, not collected into
                    // unknownProperties.
                    default:
                        reader.o();
                }
            }
            reader.e();

            return new PhoneImpl(uid, phoneNumber, type, countryCode, unknownProperties);
        }

        public void writePhone(cpz writer, Phone phone) throws IOException {
            writer.c();

            // Only uid is written without a null check. A missing phone number, type or country
            // code produces no key at all.
            writer.a("uid");
            uidAdapter.a(writer, phone.uid());

            if (phone.phoneNumber() != null) {
                writer.a("phone_number");
                phoneNumberAdapter.a(writer, phone.phoneNumber());
            }

            if (phone.type() != null) {
                writer.a("type");
                typeAdapter.a(writer, phone.type());
            }

            if (phone.countryCode() != null) {
                writer.a("country_code");
                countryCodeAdapter.a(writer, phone.countryCode());
            }

            // The map is written under the literal key unknownProperties, the same key readPhone
            // matches, so it survives a round trip.
            if (phone.unknownProperties() != null) {
                writer.a("unknownProperties");
                unknownPropertiesAdapter.a(writer, phone.unknownProperties());
            }

            writer.d();
        }

        private cpr adapterForProperty(cqc registry, String memberName) {
            try {
                Method method = Phone.class.getDeclaredMethod(memberName);
                Set<Annotation> qualifiers = new LinkedHashSet<>();
                for (Annotation annotation : method.getAnnotations()) {
                    if (annotation.annotationType().isAnnotationPresent(cpu.class)) {
                        qualifiers.add(annotation);
                    }
                }
                return registry.a(method.getGenericReturnType(), qualifiers);
            } catch (NoSuchMethodException e) {
                throw new RuntimeException("No method named " + memberName, e);
            }
        }
    }
}
