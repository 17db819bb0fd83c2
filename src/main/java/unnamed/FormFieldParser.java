/*
 * Works with a record's custom fields, stored as a JSON array of objects with name, type and value
 * keys. parseTextFields groups the values of text-type entries by name. addTimestampedNote appends
 * the record's notes as a new text field whose name includes the current time.
 */
package unnamed;

import android.content.Context;

import com.peldenia.android_apps.keeper.record.Record;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FormFieldParser {
    public static final String TAG = "cfe";

    public static Map<String,List<String>> parseTextFields(JSONArray fields) {
        // LinkedHashMap keeps names in first-seen order, and repeated names collect values in
        // array order: fields a=1, b=2, a=3 give {a=[1, 3], b=[2]}.
        Map<String, List<String>> textFields = new LinkedHashMap<>();

        int m = fields.length();

        for (int i = 0; i < m; i++) {
            JSONObject field = fields.optJSONObject(i);
            String type = field.optString("type");
            // Entries of any other type are skipped.
            if ("text".equals(type)) {
                String name = field.optString("name");
                String value = field.optString("value");
                List<String> values = textFields.get(name);
                if (values == null) {
                    values = new ArrayList<>(1);
                    textFields.put(name, values);
                }
                values.add(value);
            }
        }

        return textFields;
    }

    public static boolean addTimestampedNote(Context context, Record record) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", LocaleHolder.INSTANCE.getLocale());
        String timestamp = sdf.format(new Date());


        JSONArray fields = record.getCustomFields();

        JSONObject noteField = new JSONObject();
        try {
            // The field name is the localized note label, then " @ ", then the timestamp in the
            // pattern above.
            noteField.put("name", context.getString(R.string.note) + " @ " + timestamp);
            noteField.put("type", "text");
            noteField.put("value", record.getNotes());

            // The note is appended to the array the record returned, and the array is then set
            // back so the record holds the updated list.
            fields.put(noteField);

            record.setCustomFields(fields);

            return true;
        } catch (JSONException e) {
            // A JSON put failure returns false before setCustomFields is reached.
            return false;
        }
    }
}
