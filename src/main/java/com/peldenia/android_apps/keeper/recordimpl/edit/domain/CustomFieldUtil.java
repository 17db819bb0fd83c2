/*
 * Groups the values of text-type custom fields in a JSON array by field name, skipping every other
 * type. The LinkedHashMap keeps names in first-seen order, and each list keeps its values in array
 * order.
 */
package com.peldenia.android_apps.keeper.recordimpl.edit.domain;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class CustomFieldUtil {

    public static Map<String, List<String>> groupTextValuesByName(JSONArray customFields) {
        Map<String, List<String>> textValuesByName = new LinkedHashMap<>();
        int n = customFields.length();
        for (int i = 0; i < n; i++) {
            JSONObject field = customFields.optJSONObject(i);
            if ("text".equals(field.optString("type"))) {
                String name = field.optString("name");
                String value = field.optString("value");
                // Duplicate names share one list, so two text fields named pin with values 1 and 2
                // give pin mapped to [1, 2].
                List<String> values = textValuesByName.get(name);
                if (values == null) {
                    values = new ArrayList<>(1);
                    textValuesByName.put(name, values);
                }
                values.add(value);
            }
        }
        return textValuesByName;
    }
}
