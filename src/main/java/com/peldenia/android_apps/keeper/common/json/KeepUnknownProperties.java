package com.peldenia.android_apps.keeper.common.json;

import java.util.Map;
import java.util.Set;

/**
 * Implemented by types that keep the JSON properties they don't model, so that those properties are written back out
 * when the object is serialized again.
 */
public interface KeepUnknownProperties<T> {
    /**
     * Names of the JSON properties this type models; every other key is kept as unknown.
     */
    Set<String> getKnownProperties();

    Map<String, Object> getUnknownProperties();

    /**
     * Callers use the returned object from then on, so an implementation may return a new
     * instance.
     */
    T setUnknownProperties(Map<String, Object> unknownProperties);
}
