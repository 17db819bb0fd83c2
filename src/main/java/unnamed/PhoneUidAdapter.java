/*
 * Lets a PhoneUid be read from several JSON shapes and written as a bare string. The factory
 * answers only when cqe.e(type) is PhoneUid.class and returns null otherwise. Reading peeks the
 * incoming value with p() and turns a usable string into a PhoneUid through the builder.
 */
package unnamed;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PhoneUidAdapter<T> extends cpr<T> {
    private cpr<T> delegate;

    public static cpr.a factory() {
        return new cpr.a() {

            @Override
            public cpr<?> a(Type type, Set<? extends Annotation> annotations, cqc registry) {
                if (cqe.e(type) == PhoneUid.class) {
                    cpr<PhoneUid> delegate = registry.a(PhoneUid.class, annotations);
                    return new PhoneUidAdapter<>(delegate);
                }
                return null;
            }
        };
    }

    private PhoneUidAdapter(cpr<T> delegate) {
        this.delegate = delegate;
    }

    // Accepts a bare uid string, an object with a "uid" entry, or a list whose first element is the uid
    @Override
    public T b(cpv in) throws IOException {
        // Any other shape falls through to null: an empty list, a map without uid, or a non-string
        // uid. For example, ["abc", 7] yields uid abc.
        Object peek = in.p();
        if(peek instanceof String){
            return (T) createPhoneUid(((String) peek));
        }else if(peek instanceof Map && ((Map) peek).containsKey("uid")) {
            Object uid = ((Map) peek).get("uid");
            if (uid instanceof String) {
                return (T) createPhoneUid((String) uid);
            }
        }else if (peek instanceof List && ((List) peek).size() > 0) {
            Object uid = ((List) peek).get(0);
            if (uid instanceof String) {
                return (T) createPhoneUid((String) uid);
            }
        }
        return null;
    }

    private PhoneUid createPhoneUid(String uid) {
        return PhoneUid.builder().setUid(uid).build();
    }

    @Override
    public void a(cpz out, T value) throws IOException {
        // Only a PhoneUid is written; null or any other value writes nothing.
        if (value instanceof PhoneUid) {
            PhoneUid phoneUid = (PhoneUid)value;
            out.b(phoneUid.uid());
        }
    }
}
