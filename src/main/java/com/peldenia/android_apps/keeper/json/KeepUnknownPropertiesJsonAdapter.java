/*
 * A Moshi adapter factory that wraps the normal adapter of any KeepUnknownProperties type, so that
 * JSON keys the type does not declare survive a read followed by a write. Reading parses the whole
 * object into a map and lets the wrapped adapter build the object from that map re-serialized as a
 * string. The keys missing from getKnownProperties are then stored on the object. Writing
 * serializes the object with the wrapped adapter, parses the result back into a map, overlays the
 * stored unknown keys and writes the merged map.
 */
package com.peldenia.android_apps.keeper.json;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.annotation.Nullable;

public final class KeepUnknownPropertiesJsonAdapter<T extends KeepUnknownProperties<T>> extends JsonAdapter<T> {

    private JsonAdapter<T> delegate;
    private KeepUnknownPropertiesJsonAdapter(JsonAdapter<T> delegate) {
        this.delegate = delegate;
    }

    public static <T extends KeepUnknownProperties<T>> JsonAdapter.Factory create() {
        return new JsonAdapter.Factory() {
            @Nullable
            @Override
            public JsonAdapter<?> create(Type type, Set<? extends Annotation> annotations, Moshi moshi) {
                Class<?> rawType = Types.getRawType(type);
                // Returning null lets Moshi try later factories for types outside this contract.
                if (!KeepUnknownProperties.class.isAssignableFrom(rawType)) {
                    return null;
                }

                // nextAdapter skips this factory, so the delegate is the adapter that would have
                // been used without it, and the lookup does not recurse.
                JsonAdapter<T> delegate = moshi.nextAdapter(this, type, annotations);
                return new KeepUnknownPropertiesJsonAdapter<>(delegate);
            }
        };
    }

    @Override
    public T fromJson(JsonReader reader) throws IOException {
        Object jsonValue = reader.readJsonValue();
        // Arrays, scalars and JSON null all produce null rather than an exception.
        if (!(jsonValue instanceof Map)) {
            return null;
        }

        Map<String, Object> unknownProperties = (Map<String, Object>) jsonValue;
        String mapString = getMapJsonAdapter().toJson(unknownProperties);
        T knownProperties = delegate.fromJson(mapString);
        if (knownProperties == null) {
            return null;
        }

        unknownProperties = getUnknownProperties(unknownProperties, knownProperties.getKnownProperties());
        return knownProperties.setUnknownProperties(unknownProperties);
    }

    @Override
    public void toJson(JsonWriter writer, T value) throws IOException {
        String knownPropertiesString = delegate.toJson(value);
        Map<String, Object> allProperties = getMapJsonAdapter().fromJson(knownPropertiesString);
        if (allProperties != null && value.getUnknownProperties() != null) {
            // putAll runs after the known properties are already in the map, so an unknown key
            // with the same name as a known one overwrites it in the output.
            allProperties.putAll(value.getUnknownProperties());
        }
        getMapJsonAdapter().toJson(writer, allProperties);
    }

    private Map<String, Object> getUnknownProperties(Map<String, Object> allProperties, Set<String> knownPropertyNames) {
        Map<String, Object> unknownProperties = new HashMap<>();
        for (String propertyName: allProperties.keySet()) {
            if (!knownPropertyNames.contains(propertyName)) {
                unknownProperties.put(propertyName, allProperties.get(propertyName));
            }
        }

        // An object with no extra keys stores null rather than an empty map, and toJson then
        // treats that as nothing to add.
        if (unknownProperties.isEmpty()) {
            unknownProperties = null;
        }

        return unknownProperties;
    }

    private JsonAdapter<Map<String, Object>> getMapJsonAdapter() {
        Moshi moshi = new Moshi.Builder().build();
        Type mapType = Types.newParameterizedType(Map.class, String.class, Object.class);
        return moshi.adapter(mapType);
    }

}
