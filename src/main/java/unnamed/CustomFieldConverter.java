/*
 * Converts between JSON objects with name, type and value keys and custom field views. fromJson
 * accepts only a "text" or absent type and builds an editable or read-only view. toJson reads a
 * view back and returns null when both label and value are empty. Values that match the web URL
 * pattern are normalized in both directions.
 */
package unnamed;

import android.content.Context;
import android.text.util.Linkify;
import android.util.Patterns;

import com.peldenia.android_apps.keeper.fields.CustomField;
import com.peldenia.android_apps.keeper.fields.NameAndTextFieldEdit;
import com.peldenia.android_apps.keeper.fields.NameAndTextFieldView;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomFieldConverter {
  private static final String TAG = "tj";
  private Context context;

  public CustomFieldConverter(Context context) {
    this.context = context;
  }

  public CustomField fromJson(JSONObject json, boolean showEditView) {
    String type = json.optString("type");
    // optString yields "" for a missing key, so an absent type is treated as text; any other type
    // throws IllegalArgumentException.
    if (!"text".equals(type) && !"".equals(type)) {
      throw new IllegalArgumentException("unable to convert to java object: " + json);
    }
    return createField(json, showEditView);
  }

  private CustomField createField(JSONObject json, boolean showEditView) {
    CustomField field;

    if (showEditView) {
      field = new NameAndTextFieldEdit(context);
    } else {
      field = new NameAndTextFieldView(context);
    }

    field.setLabelText(json.optString("name"));
    String fieldValue = json.optString("value");
    // The value is normalized only when the whole string is recognised as a web URL; other text is
    // shown unchanged.
    boolean inputIsUrl = LinkMatcher.matches(Patterns.WEB_URL, Linkify.sUrlMatchFilter, fieldValue);
    if (inputIsUrl) {
      fieldValue = StringUtil.normalizeUrl(fieldValue);
    }
    field.setText(fieldValue);
    return field;
  }

  public JSONObject toJson(CustomField field) {
    String labelText = field.getLabelText();
    String fieldValue = field.getText();
    // A field with neither label nor value yields null rather than an empty entry.
    if (labelText.length() == 0 && fieldValue.length() == 0) {
      return null;
    } else {
      boolean inputIsUrl = LinkMatcher.matches(Patterns.WEB_URL, Linkify.sUrlMatchFilter, fieldValue);
      String value;
      if (inputIsUrl) {
        value = StringUtil.normalizeUrl(fieldValue);
      } else {
        value = fieldValue;
      }
      try {
        JSONObject json = new JSONObject();
        json.put("name", labelText);
        json.put("type", "text");
        // The value is trimmed after URL normalization, but the label is written as entered.
        json.put("value", value.trim());
        return json;
      } catch (JSONException e) {
        return null;
      }
    }
  }
}
