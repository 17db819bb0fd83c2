package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.peldenia.android_apps.keeper.database.shared.SharedDatabaseProvider;

public enum SharedSettings {
    INSTANCE;
    private static final String TAG = "axy";

    /**
     * Saves given setting. The name of the setting must be a key in {@link SharedSettingsTable#DEFAULTS}.
     *
     * @param context
     * @param name Name of the setting.
     * @param value Value of the setting.
     */
    public void putSetting(Context context, String name, String value) {
        // An unknown name throws IllegalArgumentException before the provider is touched.
        validateKey(name);

        ContentValues values = new ContentValues();
        values.put("value", value);

        Uri uri = SharedDatabaseProvider.buildContentUri(context, name);

        context.getContentResolver().update(uri, values, null, null);
    }

    /**
     * Get setting from settings provider. If the setting does not exist, returns null.
     *
     * @param context
     * @param name Name of the setting.  Must be a key in {@link SharedSettingsTable#DEFAULTS}.
     * @return value of setting, or null if the setting does not exist
     */
    public String getSetting(Context context, String name) {
        validateKey(name);

        ContentValues values = new ContentValues();
        values.put("name", name);

        // The setting name travels in the URI, so the query below passes no projection, selection
        // or sort order.
        Uri uri = SharedDatabaseProvider.buildContentUri(context, name);

        String value = null;
        Cursor cursor = null;
        try {
            String[] nullProjection = null;
            String nullSelection = null;
            String[] nullSelectionArgs = null;
            String nullSortOrder = null;
            cursor = context.getContentResolver().query(uri, nullProjection, nullSelection, nullSelectionArgs, nullSortOrder);

            // Returns null when the provider gives no cursor or no row; the value is read from the
            // second column.
            if (cursor != null && cursor.moveToFirst()) {
                String key = cursor.getString(0);
                value = cursor.getString(1);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return value;
    }

    private void validateKey(String key) {
        if(!SharedSettingsTable.DEFAULTS.containsKey(key)) {
            throw  new IllegalArgumentException("Unknown setting '" + key + "' (must add it to SharedDatabaseTable)");
        }
    }
}
