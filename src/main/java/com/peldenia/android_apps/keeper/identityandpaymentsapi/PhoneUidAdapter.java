/*
 * Moshi factory and adapter that read a PhoneUid from any of three JSON shapes: a bare string, an
 * object with a string "uid", or an array whose first element is a string. Any other input reads
 * as null. Writing emits only the bare uid string.
 */
package com.peldenia.android_apps.keeper.identityandpaymentsapi;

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
    private JsonAdapter<T> delegate;

    public static JsonAdapter.Factory create() {
        return new JsonAdapter.Factory() {
            @Nullable
            @Override
            @SuppressWarnings("unchecked")
            public JsonAdapter<?> create(Type type, Set<? extends Annotation> annotations, Moshi moshi) {
                // Any other type gets null, which tells Moshi to try the next factory.
                if (Types.getRawType(type) == PhoneUid.class) {
                    return new PhoneUidAdapter<>(moshi.adapter(PhoneUid.class, annotations));
                }

                return null;
            }
        };
    }

    private PhoneUidAdapter(JsonAdapter<T> delegate) {
        this.delegate = delegate;
    }

    @Nullable
    @Override
    @SuppressWarnings("unchecked")
    public T fromJson(JsonReader reader) throws IOException {
        // readJsonValue consumes the whole value, whatever its kind, so the reader moves past it
        // even when the method ends up returning null.
        Object json = reader.readJsonValue();

        if (json instanceof String) {
            return (T) createPhoneUid((String) json);
        } else if (json instanceof Map) {
            Map<String, Object> mapJson = (Map<String, Object>) json;
            // For example {"uid":"p1"} gives uid "p1", while {"uid":5} gives null, because Moshi
            // reads numbers as Double.
            if (mapJson.containsKey("uid")) {
                Object uid = mapJson.get("uid");
                if (uid instanceof String) {
                    return (T) createPhoneUid((String) uid);
                }
            }
        } else if (json instanceof List) {
            List<Object> arrayJson = (List<Object>) json;
            // For example ["p1","p2"] gives "p1" and ignores the rest; an empty array, or one
            // starting with a non-string, gives null.
            if (arrayJson.size() > 0 && arrayJson.get(0) instanceof String) {
                return (T) createPhoneUid((String) arrayJson.get(0));
            }
        }

        // Numbers, booleans, JSON null and unmatched objects or arrays all end here.
        return null;
    }

    private PhoneUid createPhoneUid(String uid) {
        return PhoneUid.builder()
                .uid(uid)
                .build();
    }

    @Override
    public void toJson(JsonWriter writer, @Nullable T value) throws IOException {
        // A null or non-PhoneUid value writes nothing.
        if (value instanceof PhoneUid) {
            writer.value(((PhoneUid) value).uid());
        }
    }
}
