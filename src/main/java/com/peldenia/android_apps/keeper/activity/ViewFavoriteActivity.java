/*
 * Displays one record passed as a JSON string in the "record_json" extra: a title, then
 * label/value rows for login, password, link, text custom fields and notes. parseRecord runs in
 * onCreate, and the rows are built only after the stub inflates. Each row inflates
 * record_field_layout. Links and notes pass through simplifyUrl. Invalid or absent JSON leaves
 * recordJson null and the screen empty.
 */
package com.peldenia.android_apps.keeper.activity;

import android.net.Uri;
import android.os.Bundle;
import android.support.wearable.view.WatchViewStub;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldenia.android_apps.keeper.R;

import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.peldenia.android_apps.keeper.utils.StringUtil;

public class ViewFavoriteActivity extends BaseWatchActivity {
    private JSONObject recordJson;
    private TextView titleView;
    private LinearLayout fieldList;
    /**
     * Single-element lists used as mode flags for addField.
     */
    private final List<LineMode> singleLineMode = Collections.singletonList(LineMode.SingleLine);
    private final List<LineMode> multiLineMode = Collections.singletonList(LineMode.MultiLine);

    private enum LineMode {
        SingleLine,
        MultiLine,
    }

    @Override
    void updateTime() {
        // no need to worry about updating the time on this activity
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_favorite);
        initWatchActivity();
        parseRecord();
        WatchViewStub stub = (WatchViewStub) this.findViewById(R.id.favorite_detail_stub);
        stub.setOnLayoutInflatedListener(new WatchViewStub.OnLayoutInflatedListener() {
            @Override
            public void onLayoutInflated(WatchViewStub stub) {
                initViews(stub);
            }
        });
    }

    private ViewGroup createFieldLayout() {
        LayoutInflater viewInflator = LayoutInflater.from(ViewFavoriteActivity.this);
        // Inflating with a null parent drops the layout_ attributes of the root, so addView gives
        // the row default layout params.
        return (LinearLayout) viewInflator.inflate(R.layout.record_field_layout, null);
    }

    private void addField(LinearLayout fieldList, String label, String value, List<LineMode> textModeFlags) {
        // Blank values add no row, so empty fields leave no gap.
        if (!StringUtil.isBlank(value)) {
            ViewGroup fieldLayout = createFieldLayout();
            TextView titleView = (TextView) fieldLayout.findViewById(R.id.recordFieldTitle);
            TextView valueView = (TextView) fieldLayout.findViewById(R.id.recordFieldValue);

            // SingleLine is checked first, so a list holding both modes ends up single-line and
            // ellipsized.
            if (textModeFlags.contains(LineMode.SingleLine)) {
                valueView.setSingleLine(true);
                valueView.setEllipsize(TextUtils.TruncateAt.END);

            } else if (textModeFlags.contains(LineMode.MultiLine)) {
                valueView.setSingleLine(false);
            }

            titleView.setText(label);
            valueView.setText(value);
            fieldList.addView(fieldLayout);
        }
    }

    private void populateFields() {
        if (recordJson != null) {
            // optString yields an empty string for a missing key, and addField then skips that
            // row.
            titleView.setText(recordJson.optString("title"));
            addField(fieldList, getString(R.string.Login), recordJson.optString("login"), singleLineMode);
            addField(fieldList, getString(R.string.secret2_header), recordJson.optString("password"), singleLineMode);
            addField(fieldList, getString(R.string.Login_Link), simplifyUrl(recordJson.optString("link")), singleLineMode);
            addCustomFields(recordJson.optJSONArray("customFields"));
            addField(fieldList, getString(R.string.notes_header), simplifyUrl(recordJson.optString("notes")), multiLineMode);
        }
    }

    /**
     * Keeps only host and path; scheme, query and fragment are dropped. Null or non-URL text, or a
     * URL without a host, is returned unchanged.
     */
    private String simplifyUrl(String url) {
        String result = url;
        if (url != null && URLUtil.isValidUrl(url) && Uri.parse(url).getHost() != null) {

            Uri uri = Uri.parse(url);
            StringBuilder sb = new StringBuilder();

            sb.append(uri.getHost());

            if (!StringUtil.isBlank(uri.getPath())) {
                sb.append(uri.getPath());
            }

            result = sb.toString();
        }
        return result;
    }

    private void initViews(WatchViewStub stub) {
        titleView = (TextView) this.findViewById(R.id.recordTitle);
        fieldList = (LinearLayout) this.findViewById(R.id.favoriteFieldList);
        populateFields();
    }

    private void parseRecord() {
        // Without extras, or with blank or malformed JSON, recordJson stays null and
        // populateFields adds nothing.
        if (getIntent().getExtras() != null) {
            String json = getIntent().getExtras().getString("record_json");

            if (!StringUtil.isBlank(json)) {
                try {
                    recordJson = new JSONObject(json);

                } catch (JSONException ex) {
                    // ignore
                }
            }
        }
    }

    private void addCustomFields(JSONArray customFields) {
        if (customFields != null) {
            int length = customFields.length();

            for (int i = 0; i < length; i++) {
                JSONObject field = customFields.optJSONObject(i);

                if (field != null) {
                    String name = field.optString("name");
                    String value = field.optString("value");

                    // Only entries of type "text" with a non-blank name and value become rows, in
                    // array order. Other types and entries that are not objects are skipped.
                    if ("text".equals(field.optString("type"))) {
                        if (!StringUtil.isBlank(name) && !StringUtil.isBlank(value)) {
                            addField(fieldList, name, value, singleLineMode);
                        }
                    }
                }
            }
        }
    }
}
