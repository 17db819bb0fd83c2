// Stand-in for play-services-tagmanager's DataLayer (not served): the key/value store that pushed
// values are kept in for the running process. Nothing is sent anywhere.
package com.google.android.gms.tagmanager;

import java.util.HashMap;
import java.util.Map;

public class DataLayer {
    private final Map<String, Object> values = new HashMap<>();

    DataLayer() {
    }

    public synchronized void push(String key, Object value) {
        values.put(key, value);
    }

    public synchronized Object get(String key) {
        return values.get(key);
    }
}
