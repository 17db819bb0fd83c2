/*
 * Reads a PhoneUid from several JSON shapes and writes it back as a bare string. The factory from
 * create() answers only for the PhoneUid raw type and returns null for every other type, so Moshi
 * moves on to its other factories.
 */
package com.peldenia.android_apps.keeper.common.account.personalinfo;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Nullable;

public class PhoneUidAdapter<T> extends JsonAdapter<T> {

    public static Factory create() {
        return new Factory() {
            @Nullable
            @Override
            public JsonAdapter<?> create(Type type, Set<? extends Annotation> annotations, Moshi moshi) {
                if (Types.getRawType(type) == PhoneUid.class) {
                    final JsonAdapter delegate = moshi.adapter(PhoneUid.class, annotations);
                    return new PhoneUidAdapter<>(delegate);
                }

                return null;
            }
        };
    }

    private JsonAdapter<T> delegate;

    private PhoneUidAdapter(JsonAdapter<T> delegate) {
        this.delegate = delegate;
    }

    @Nullable
    @Override
    @SuppressWarnings("unchecked")
    public T fromJson(JsonReader reader) throws IOException {
        // readJsonValue consumes the whole value whatever its shape, so the reader stays correctly
        // positioned even when nothing usable is found. "a" gives uid a, {"uid": "a"} gives uid a,
        // and ["a", "b"] gives uid a. An empty array, a non-string uid such as {"uid": 5}, a bare
        // number or JSON null all give null.
        Object value = reader.readJsonValue();
        if (value instanceof String) {
            return (T) createPhoneUid((String) value);
        } else if (value instanceof Map) {
            Map map = (Map) value;
            if (map.containsKey("uid")) {
                Object uidValue = map.get("uid");
                if (uidValue instanceof String) {
                    return (T) createPhoneUid((String) uidValue);
                }
            }
        } else if (value instanceof List) {
            List list = (List) value;
            if (list.size() > 0) {
                Object firstValue = list.get(0);
                if (firstValue instanceof String) {
                    return (T) createPhoneUid((String) firstValue);
                }
            }
        }

        return null;
    }

    private PhoneUid createPhoneUid(String uid) {
        return PhoneUid.builder().uid(uid).build();
    }

    @Override
    public void toJson(JsonWriter writer, @Nullable T value) throws IOException {
        // Only a PhoneUid is written, as its uid string alone, so a value read from the object or
        // array form comes back out in the plain string form.
        if (value instanceof PhoneUid) {
            writer.value(((PhoneUid)value).uid());
        }
    }
}
