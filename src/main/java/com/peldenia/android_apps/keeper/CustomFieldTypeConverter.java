/*
 * Converts custom fields between JSON objects with "name", "type" and "value" keys and CustomField
 * views. jsonToCustomField accepts only text entries and builds an editable or read-only field,
 * while the static customFieldToJson writes a field back as a text entry. Both directions apply
 * the same URL test before calling StringUtil.convertToHttps.
 */
package com.peldenia.android_apps.keeper;

import android.content.Context;
import android.text.util.Linkify;
import android.util.Patterns;

import com.peldenia.android_apps.keeper.fields.CustomField;
import com.peldenia.android_apps.keeper.fields.NameAndTextFieldEdit;
import com.peldenia.android_apps.keeper.fields.NameAndTextFieldView;
import com.peldenia.android_apps.keeper.utils.StringUtil;
import com.peldenia.android_apps.keeper.utils.ValidateUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomFieldTypeConverter {

    private static final String TAG = "CustomFieldTypeConverter";

    private Context mContext;

    public CustomFieldTypeConverter(Context context) {
        mContext = context;
    }

    public CustomField jsonToCustomField(JSONObject jsonObject, boolean editMode) {
        String type = jsonObject.optString("type");

        // A missing "type" key makes optString return an empty string, so untyped entries are read
        // as text. Any other type ends in IllegalArgumentException carrying the whole JSON.
        if ("text".equals(type) || "".equals(type)) {
            return createNameAndTextField(jsonObject, editMode);
        }

        throw new IllegalArgumentException("unable to convert to java object: " + jsonObject);
    }

    static JSONObject customFieldToJson(CustomField customField) {
        String labelText = customField.getLabelText();
        String text = customField.getText();

        // A field whose label and value are both empty is dropped by returning null. A label alone
        // or a value alone is still written.
        if (labelText.length() == 0 && text.length() == 0) {
            return null;
        }

        if (ValidateUtil.matchesFilter(Patterns.WEB_URL, Linkify.sUrlMatchFilter, text) &&
                (!Patterns.IP_ADDRESS.matcher(text).find() || text.toLowerCase().startsWith("http") )) {
            text = StringUtil.convertToHttps(text, false);
        }

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("name", labelText);
            jsonObject.put("type", "text");
            // Only the value is trimmed, after the URL test; the label is stored as given.
            jsonObject.put("value", text.trim());

            return jsonObject;
        } catch (JSONException e) {
            return null;
        }
    }

    private CustomField createNameAndTextField(JSONObject jsonObject, boolean editMode) {
        CustomField customField;

        if (editMode) {
            customField = new NameAndTextFieldEdit(mContext);
        } else {
            customField = new NameAndTextFieldView(mContext);
        }

        customField.setLabelText(jsonObject.optString("name"));

        String value = jsonObject.optString("value");

        if (ValidateUtil.matchesFilter(Patterns.WEB_URL, Linkify.sUrlMatchFilter, value) &&
                (!Patterns.IP_ADDRESS.matcher(value).find() || value.toLowerCase().startsWith("http") )) {
            value = StringUtil.convertToHttps(value, false);
        }

        customField.setText(value);

        return customField;
    }
}
