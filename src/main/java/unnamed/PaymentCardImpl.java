/*
 * Converts payment cards between JSON objects and PaymentCardImpl values through the nested
 * PaymentCardAdapter. The adapter's constructor fetches one String adapter per field from the cqc
 * registry, plus a reflection-resolved adapter for unknownProperties. The overridden a and b cast
 * their argument and hand off to writePaymentCard and readPaymentCard. Reading fills locals keyed
 * by JSON name and builds the card once the loop ends; writing always emits uid and emits every
 * other field only when it is non-null. The JSON keys ccn, name_on_card and billing_address differ
 * from the accessor names number, nameOnCard and billingAddressUid.
 */
package unnamed;

import com.peldenia.android_apps.keeper.account.personalinfo.$AutoValue_PaymentCard;
import com.peldenia.android_apps.keeper.account.personalinfo.PaymentCard;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * Concrete card type built by readPaymentCard. It forwards all eight values, including
 * unknownProperties, to the superclass constructor.
 */
public final class PaymentCardImpl extends $AutoValue_PaymentCard {

    public PaymentCardImpl(String uid, String title, String number, String expiration, String ccv, String nameOnCard, String
            billingAddressUid, Map<String, Object> unknownProperties) {
        super(uid, title, number, expiration, ccv, nameOnCard, billingAddressUid, unknownProperties);
    }
    public static final class PaymentCardAdapter extends cpr {
        private final cpr<String> uidAdapter;
        private final cpr<String> titleAdapter;
        private final cpr<String> ccnAdapter;
        private final cpr<String> expirationAdapter;
        private final cpr<String> ccvAdapter;
        private final cpr<String> nameOnCardAdapter;
        private final cpr<String> billingAddressAdapter;
        private final cpr<Map<String, Object>> unknownPropertiesAdapter;

        @Override
        public void a(cpz writer, Object value) throws IOException {
            // The cast throws ClassCastException for any value that is not a PaymentCard.
            writePaymentCard(writer, (PaymentCard) value);
        }

        @Override
        public Object b(cpv reader) throws IOException {
            return readPaymentCard(reader);
        }

        /**
         * All adapters are resolved here, once per adapter instance. A missing unknownProperties
         * accessor therefore fails construction rather than the first read.
         */
        public PaymentCardAdapter(cqc registry) {
            uidAdapter = registry.a(String.class);
            titleAdapter = registry.a(String.class);
            ccnAdapter = registry.a(String.class);
            expirationAdapter = registry.a(String.class);
            ccvAdapter = registry.a(String.class);
            nameOnCardAdapter = registry.a(String.class);
            billingAddressAdapter = registry.a(String.class);
            unknownPropertiesAdapter = adapterForProperty(registry, "unknownProperties");
        }

        public PaymentCard readPaymentCard(cpv reader) throws IOException {
            reader.d();
            String uid = null;
            String title = null;
            String ccn = null;
            String expiration = null;
            String ccv = null;
            String nameOnCard = null;
            String billingAddress = null;
            Map<String, Object> unknownProperties = null;

            // Each pass takes one name and its value. A name seen twice keeps its later value, and
            // a name never seen leaves its local at null.
            while (reader.f()) {
                String name = reader.h();
                cpv.b nextToken = reader.g();
                // A NULL value is handed to o() and skipped before the switch, so an explicit null
                // and an absent key both leave the field null.
                if (nextToken == cpv.b.NULL) {
                    reader.o();
                    continue;
                }
                switch (name) {
                    case "uid": {
                        uid = uidAdapter.b(reader);
                        break;
                    }
                    case "title": {
                        title = titleAdapter.b(reader);
                        break;
                    }
                    case "ccn": {
                        ccn = ccnAdapter.b(reader);
                        break;
                    }
                    case "expiration": {
                        expiration = expirationAdapter.b(reader);
                        break;
                    }
                    case "ccv": {
                        ccv = ccvAdapter.b(reader);
                        break;
                    }
                    case "name_on_card": {
                        nameOnCard = nameOnCardAdapter.b(reader);
                        break;
                    }
                    case "billing_address": {
                        billingAddress = billingAddressAdapter.b(reader);
                        break;
                    }
                    case "unknownProperties": {
                        unknownProperties = unknownPropertiesAdapter.b(reader);
                        break;
                    }
                    // Unlisted names, including case variants such as Uid, go to o() and are
                    // dropped. Only a key spelled exactly unknownProperties fills the
                    // unknownProperties map.
                    default:
                        reader.o();
                }
            }
            reader.e();

            return new PaymentCardImpl(uid, title, ccn, expiration, ccv, nameOnCard, billingAddress, unknownProperties);
        }

        public void writePaymentCard(cpz writer, PaymentCard paymentCard) throws IOException {
            writer.c();

            // uid is written even when null. The fields below are left out entirely when null, and
            // readPaymentCard turns their absence back into null.
            writer.a("uid");
            uidAdapter.a(writer, paymentCard.uid());

            if (paymentCard.title() != null) {
                writer.a("title");
                titleAdapter.a(writer, paymentCard.title());
            }

            if (paymentCard.number() != null) {
                writer.a("ccn");
                ccnAdapter.a(writer, paymentCard.number());
            }

            if (paymentCard.expiration() != null) {
                writer.a("expiration");
                expirationAdapter.a(writer, paymentCard.expiration());
            }

            if (paymentCard.ccv() != null) {
                writer.a("ccv");
                ccvAdapter.a(writer, paymentCard.ccv());
            }

            if (paymentCard.nameOnCard() != null) {
                writer.a("name_on_card");
                nameOnCardAdapter.a(writer, paymentCard.nameOnCard());
            }

            if (paymentCard.billingAddressUid() != null) {
                writer.a("billing_address");
                billingAddressAdapter.a(writer, paymentCard.billingAddressUid());
            }

            if (paymentCard.unknownProperties() != null) {
                writer.a("unknownProperties");
                unknownPropertiesAdapter.a(writer, paymentCard.unknownProperties());
            }

            writer.d();
        }

        private cpr adapterForProperty(cqc registry, String memberName) {
            try {
                Method method = PaymentCard.class.getDeclaredMethod(memberName);
                Set<Annotation> qualifiers = new LinkedHashSet<>();
                for (Annotation annotation : method.getAnnotations()) {
                    if (annotation.annotationType().isAnnotationPresent(cpu.class)) {
                        qualifiers.add(annotation);
                    }
                }
                return registry.a(method.getGenericReturnType(), qualifiers);
            } catch (NoSuchMethodException e) {
                // A missing accessor is rethrown unchecked, so the adapter constructor fails
                // instead of leaving unknownPropertiesAdapter unset.
                throw new RuntimeException("No method named " + memberName, e);
            }
        }
    }
}
