/*
 * Moshi factory and adapter that wrap the next adapter for any type implementing
 * KeepUnknownProperties, so JSON properties the delegate does not model survive a read-then-write
 * round trip. On read, the whole JSON value is read into a map and turned back into a string for
 * the delegate. The map keys outside getKnownProperties are then stored on the result with
 * setUnknownProperties. On write, the delegate's JSON is parsed back into a map, the stored
 * unknown properties are merged on top, and that map is written out.
 */
package com.peldenia.android_apps.keeper.common.json;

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

/**
 * Keep's JSON processing is a map of Jsons and Plain Objects. So inorder to persist additional properties we need to
 * handcraft this to include the others
 */
public final class KeepUnknownPropertiesJsonAdapter<T extends KeepUnknownProperties<T>> extends JsonAdapter<T> {
    private JsonAdapter<T> delegate;

    private KeepUnknownPropertiesJsonAdapter(JsonAdapter<T> delegate) {
        this.delegate = delegate;
    }

    public static <T extends KeepUnknownProperties<T>> JsonAdapter.Factory create() {
        return new Factory() {
            @Nullable @Override
            public JsonAdapter<?> create(Type type, Set<? extends Annotation> annotations, Moshi moshi) {
                // Returning null lets Moshi try the next factory for types that do not implement
                // the interface.
                if (!KeepUnknownProperties.class.isAssignableFrom(Types.getRawType(type))) {
                    return null;
                }
                // nextAdapter skips this factory, so the delegate is the adapter Moshi would
                // otherwise use; asking moshi.adapter for the same type would return this wrapper
                // again.
                JsonAdapter<T> delegate = (JsonAdapter<T>) moshi.nextAdapter(this, type, annotations);

                return new KeepUnknownPropertiesJsonAdapter(delegate);
            }
        };
    }

    @Override
    public T fromJson(JsonReader reader) throws IOException {
        Object jsonReaderValue = reader.readJsonValue();
        // An array, string, number or JSON null yields null rather than an error.
        if (!(jsonReaderValue instanceof Map)) {
            return null;
        }
        Map<String, Object> stringObjectMap = (Map<String, Object>) jsonReaderValue;
        JsonAdapter<Map<String, Object>> mapJsonAdapter = getMapJsonAdapter();
        // The reader was consumed by readJsonValue, so the delegate gets the map re-encoded as
        // text.
        String json = mapJsonAdapter.toJson(stringObjectMap);
        T value = delegate.fromJson(json);
        if (value != null) {
            // Example: input {"a":1,"x":2} with known properties {"a"} stores {"x":2}; with no
            // leftover keys, null is stored.
            value = value.setUnknownProperties(getUnknownProperties(stringObjectMap, value.getKnownProperties()));
        }
        return value;
    }

    @Override
    public void toJson(JsonWriter writer, T value) throws IOException {
        JsonAdapter<Map<String, Object>> mapJsonAdapter = getMapJsonAdapter();
        String delegateJson = delegate.toJson(value);
        Map fromJson = mapJsonAdapter.fromJson(delegateJson);
        if (fromJson != null && value.getUnknownProperties() != null) {
            // Because the merge comes after the delegate output, an unknown key equal to a key the
            // delegate wrote replaces that value.
            fromJson.putAll(value.getUnknownProperties());
        }
        mapJsonAdapter.toJson(writer, fromJson);
    }

    private Map<String, Object> getUnknownProperties(Map<String, Object> objectMap, Set<String> excludeSet) {
        Map<String, Object> results = new HashMap<>();
        for (String key : objectMap.keySet()) {
            if (!excludeSet.contains(key)) {
                results.put(key, objectMap.get(key));
            }
        }
        // An empty result becomes null, which is why toJson checks for null before merging.
        return results.isEmpty() ? null : results;
    }

    private JsonAdapter<Map<String, Object>> getMapJsonAdapter() {
        Moshi moshi = new Moshi.Builder().build();
        return moshi.adapter(Types.newParameterizedType(Map.class, String.class, Object.class));
    }
}
