package com.peldenia.android_apps.keeper.util;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class CustomFieldUtil {

    public static final String TAG = CustomFieldUtil.class.getSimpleName();

    /**
     * @param customFields All the custom fields that are associated with a record
     * @return Map of unique custom field names and each name's corresponding values in insertion order
     */
    public static Map<String, List<String>> getCustomFieldsAsMap(JSONArray customFields) {
        Map<String, List<String>> displayData = new LinkedHashMap<>();

        for (int i = 0, customFieldSize = customFields.length(); i < customFieldSize; i++) {

            JSONObject customField = customFields.optJSONObject(i);
            if (!"text".equals(customField.optString("type"))) {
               continue;
            }

            // optString yields "" for a missing key, so unnamed fields share the "" entry.
            String fieldName = customField.optString("name");
            String fieldValue = customField.optString("value");

            // Add the value of the current custom field. Accounts for duplicate field names
            List<String> valueHolder = displayData.get(fieldName);
            if (valueHolder == null) {
                valueHolder = new ArrayList<String>(1);
                displayData.put(fieldName, valueHolder);
            }

            // Repeated names keep all values in input order, e.g. two "pin" fields with values 1
            // and 2 give {pin=[1, 2]}.
            valueHolder.add(fieldValue);
        }

        return displayData;
    }
}
