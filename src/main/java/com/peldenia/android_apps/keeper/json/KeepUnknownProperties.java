/*
 * Contract for JSON-mapped objects that keep extra, undeclared properties alongside their declared
 * ones.
 */
package com.peldenia.android_apps.keeper.json;

import java.util.Map;
import java.util.Set;

public interface KeepUnknownProperties<T> {

    /** @noinspection UnusedReturnValue*/
    T setUnknownProperties(Map<String, Object> properties);
    Map<String, Object> getUnknownProperties();
    Set<String> getKnownProperties();

}
