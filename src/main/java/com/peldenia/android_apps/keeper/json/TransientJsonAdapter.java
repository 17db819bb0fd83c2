package com.peldenia.android_apps.keeper.json;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * A JsonAdapter that regards fields annotated with @Transient (the JsonQualifier)
 * as null values (it does not deserialize the JSON value bypassing its consumption in Reader)
 *
 * <p>Example Usage:
 *   Moshi moshi = new Moshi.Builder().add(TransientJsonAdapter.FACTORY).build()
 */
public final class TransientJsonAdapter<T> extends JsonAdapter<T> {
    public static final Factory FACTORY = (type, annotations, moshi) -> {
        Annotation transientAnnotation = findAnnotation(annotations, Transient.class);

        if (transientAnnotation == null) {
            return null; // no transient annotation - return to look further
        }

        Set<Annotation> jsonAnnotations = new LinkedHashSet<>(annotations);
        jsonAnnotations.remove(transientAnnotation); // break infinite recursion
        // The delegate is only used to write a null of the right type.
        JsonAdapter<Object> delegate = moshi.adapter(type, jsonAnnotations);
        return new TransientJsonAdapter<>(delegate);
    };

    private final JsonAdapter<T> delegate;

    /**
     * Matches the exact annotation type and returns null when it is absent.
     */
    public static Annotation findAnnotation(Set<? extends Annotation> annotations, Class<? extends Annotation> aClass) {
        if (annotations.isEmpty()) {
            return null;
        }

        for (Annotation annotation : annotations) {
            if (annotation.annotationType() == aClass) {
                return annotation;
            }
        }

        return null;
    }

    private TransientJsonAdapter(JsonAdapter<T> delegate) {
        this.delegate = delegate;
    }

    /**
     * The JSON value is consumed but ignored, so the field always reads as null whatever the input
     * holds.
     */
    @Override
    public T fromJson(JsonReader reader) throws IOException {
        reader.skipValue();
        return null;
    }

    /**
     * The real value is never written; only null is sent to the writer.
     */
    @Override
    public void toJson(JsonWriter writer, T value) throws IOException {
        delegate.toJson(writer, null);
    }

    @Override
    public String toString() {
        return delegate + ".transient()";
    }
}
