/*
 * Converts a Profile between a JSON object and a ProfileImpl through the nested ProfileAdapter.
 * The constructor fetches a primitive long adapter for the revision, list adapters for addresses,
 * phones and payment cards, two String adapters, and a reflection-resolved unknownProperties
 * adapter. readProfile fills locals by key and builds the profile after the loop. writeProfile
 * always emits revision and emits the other fields only when they are non-null. The keys phone and
 * cards stand for phoneNumbers and paymentCards.
 */
package unnamed;

import com.peldenia.android_apps.keeper.account.personalinfo.$AutoValue_Profile;
import com.peldenia.android_apps.keeper.account.personalinfo.Address;
import com.peldenia.android_apps.keeper.account.personalinfo.PaymentCard;
import com.peldenia.android_apps.keeper.account.personalinfo.Phone;
import com.peldenia.android_apps.keeper.account.personalinfo.Profile;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ProfileImpl extends $AutoValue_Profile {

    public ProfileImpl(long revision, List<Address> addresses, List<Phone> phoneNumbers, List<PaymentCard> paymentCards, String defaultPayment, String defaultAddress, Map<String, Object> unknownProperties) {
        super(revision, addresses, phoneNumbers, paymentCards, defaultPayment, defaultAddress, unknownProperties);
    }

    public static final class ProfileAdapter extends cpr {
        private final cpr<Long> revisionAdapter;
        private final cpr<List<Address>> addressesAdapter;
        private final cpr<List<Phone>> phonesAdapter;
        private final cpr<List<PaymentCard>> cardsAdapter;
        private final cpr<String> defaultPaymentAdapter;
        private final cpr<String> defaultAddressAdapter;
        private final cpr<Map<String, Object>> unknownPropertiesAdapter;

        @Override
        public void a(cpz writer, Object value) throws IOException {
            writeProfile(writer, (Profile) value);
        }

        @Override
        public Object b(cpv reader) throws IOException {
            return readProfile(reader);
        }

        public ProfileAdapter(cqc registry) {
            // Long.TYPE is the primitive long class, matching the long revision that readProfile
            // unboxes into.
            revisionAdapter = registry.a(Long.TYPE);
            addressesAdapter = registry.a(cqe.a(List.class, new Type[]{Address.class}));
            phonesAdapter = registry.a(cqe.a(List.class, new Type[]{Phone.class}));
            cardsAdapter = registry.a(cqe.a(List.class, new Type[]{PaymentCard.class}));
            defaultPaymentAdapter = registry.a(String.class);
            defaultAddressAdapter = registry.a(String.class);
            unknownPropertiesAdapter = adapterForProperty(registry, "unknownProperties");
        }

        public Profile readProfile(cpv reader) throws IOException {
            reader.d();
            List<Address> addresses = null;
            List<Phone> phoneNumbers = null;
            List<PaymentCard> paymentCards = null;
            String defaultPayment = null;
            String defaultAddress = null;

            Map<String, Object> unknownProperties = null;

            // revision stays 0 when its key is missing or its value is NULL, unlike the other
            // fields, which stay null.
            long revision = 0;
            while (reader.f()) {
                String name = reader.h();
                cpv.b nextToken = reader.g();
                // NULL values are passed to o() and skipped before the switch, so they never reach
                // the unboxing of revision.
                if (nextToken == cpv.b.NULL) {
                    reader.o();
                    continue;
                }
                switch (name) {
                    case "revision": {
                        // The Long result is unboxed into the primitive, so the revision adapter
                        // must not return null here.
                        revision = revisionAdapter.b(reader);
                        break;
                    }
                    case "addresses": {
                        addresses = addressesAdapter.b(reader);
                        break;
                    }
                    // The JSON key is phone, singular, while the field is phoneNumbers; likewise,
                    // cards maps to paymentCards.
                    case "phone": {
                        phoneNumbers = phonesAdapter.b(reader);
                        break;
                    }
                    case "cards": {
                        paymentCards = cardsAdapter.b(reader);
                        break;
                    }
                    case "default_payment": {
                        defaultPayment = defaultPaymentAdapter.b(reader);
                        break;
                    }
                    case "default_address": {
                        defaultAddress = defaultAddressAdapter.b(reader);
                        break;
                    }
                    case "unknownProperties": {
                        unknownProperties = unknownPropertiesAdapter.b(reader);
                        break;
                    }
                    // Unlisted keys are passed to o() and lost. Only the exact key
                    // unknownProperties populates that map.
                    default:
                        reader.o();
                }
            }
            reader.e();

            // The constructor takes its arguments in its own parameter order, with revision first,
            // not in the order keys are matched above.
            return new ProfileImpl(revision, addresses, phoneNumbers, paymentCards, defaultPayment, defaultAddress, unknownProperties);
        }

        public void writeProfile(cpz writer, Profile profile) throws IOException {
            writer.c();

            // revision is always written, so a profile read without one comes back with 0 and is
            // written out as 0.
            writer.a("revision");
            revisionAdapter.a(writer, profile.getRevision());

            // A null list is left out. An empty list is not null, so it is still passed to the
            // list adapter.
            if (profile.addresses() != null) {
                writer.a("addresses");
                addressesAdapter.a(writer, profile.addresses());
            }

            if (profile.phoneNumbers() != null) {
                writer.a("phone");
                phonesAdapter.a(writer, profile.phoneNumbers());
            }

            if (profile.paymentCards() != null) {
                writer.a("cards");
                cardsAdapter.a(writer, profile.paymentCards());
            }

            if (profile.defaultPayment() != null) {
                writer.a("default_payment");
                defaultPaymentAdapter.a(writer, profile.defaultPayment());
            }

            if (profile.defaultAddress() != null) {
                writer.a("default_address");
                defaultAddressAdapter.a(writer, profile.defaultAddress());
            }

            if (profile.unknownProperties() != null) {
                writer.a("unknownProperties");
                unknownPropertiesAdapter.a(writer, profile.unknownProperties());
            }

            writer.d();
        }

        private cpr adapterForProperty(cqc registry, String memberName) {
            try {
                Method method = Profile.class.getDeclaredMethod(memberName);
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
