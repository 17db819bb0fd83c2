/*
 * Makes Moshi ignore a property marked with the Transient qualifier. Its factory wraps the adapter
 * Moshi would otherwise use; reading discards the value, and writing hands the delegate null.
 */
package com.peldenia.android_apps.keeper.common.account.personalinfo;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.LinkedHashSet;
import java.util.Set;

/** Excludes fields from JSON where {@link Transient} is set. */
public final class TransientJsonAdapter<T> extends JsonAdapter<T> {
    public static final Factory FACTORY = (type, annotations, moshi) -> {
        Annotation transientAnnotation = findAnnotation(annotations, Transient.class);

        if (transientAnnotation == null) {
            return null;
        }

        // The qualifier is removed before the delegate lookup so that lookup does not match this
        // factory again.
        Set<? extends Annotation> delegateAnnotations = new LinkedHashSet<>(annotations);
        delegateAnnotations.remove(transientAnnotation);

        JsonAdapter delegate = moshi.adapter(type, delegateAnnotations);
        return new TransientJsonAdapter<>(delegate);
    };

    /**
     * Compares annotation types with == and returns the first match or null; an empty set returns
     * null at once.
     */
    public static Annotation findAnnotation(Set<? extends Annotation> input, Class<? extends Annotation> match) {
        if (input.isEmpty()) {
            return null;
        }

        for (Annotation annotation : input) {
            if (annotation.annotationType() == match) {
                return annotation;
            }
        }

        return null;
    }

    private final JsonAdapter<T> delegate;

    private TransientJsonAdapter(JsonAdapter<T> delegate) {
        this.delegate = delegate;
    }

    @Override
    public T fromJson(JsonReader reader) throws IOException {
        // The value is skipped rather than read, so the property always comes back null, as
        // unknownProperties does in the Profile adapter.
        reader.skipValue();
        return null;
    }

    @Override
    public void toJson(JsonWriter writer, T value) throws IOException {
        // The real value is never passed on; the output is whatever the delegate writes for null.
        delegate.toJson(writer, null);
    }

    @Override
    public String toString() {
        return delegate + ".transient()";
    }
}
