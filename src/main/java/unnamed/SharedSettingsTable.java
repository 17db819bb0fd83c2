/*
 * Creates the shared_settings table and makes sure it holds one row for each key in DEFAULTS, both
 * on creation and on every upgrade. Rows that already exist are left untouched, so an upgrade
 * never overwrites stored values. The ids map gives each key a fixed number, which getNameForId
 * maps back to the key name.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;

import io.requery.android.database.sqlite.SQLiteDatabase;

import java.util.HashMap;
import java.util.Map;

public class SharedSettingsTable {
    private static final String TAG = "ayb";

    public static final Map<String, Object> DEFAULTS = new HashMap<>();
    private static Map<String, Integer> ids = new HashMap<>();

    static {
        DEFAULTS.put("account_name", null);
        DEFAULTS.put("default_account", null);
        DEFAULTS.put("original_account", null);

        ids.put("account_name", Integer.valueOf(1));
        ids.put("default_account", Integer.valueOf(2));
        ids.put("original_account", Integer.valueOf(3));
    }

    public static void onCreate(SQLiteDatabase database) {
        database.execSQL(createTableSql());
        insertDefaults(database);
    }

    public static void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        insertDefaults(database);
    }

    public static String getNameForId(int id) {
        for (Map.Entry<String, Integer> entry : ids.entrySet()) {
            // A linear scan over the three entries; for example, 2 yields "default_account", and
            // any number not in the map yields null.
            if (id == entry.getValue().intValue())
                return entry.getKey();
        }
        return null;
    }

    private static void insertDefaults(SQLiteDatabase database) {
        // An SQLException from any query or insert silently ends the whole loop. Keys after the
        // failing one then get no row until the next create or upgrade.
        try {
            for (String key : DEFAULTS.keySet()) {
                Cursor cursor = null;
                try {
                    cursor = database.query("shared_settings", new String[]{"name"}, "name = ?",
                            new String[]{key}, null, null, null);
                    if (cursor.getCount() == 0) {
                        ContentValues values = new ContentValues();
                        values.put("name", key);
                        // Every default is null, so each new row gets an empty string value.
                        values.put("value", DEFAULTS.get(key) instanceof String ? (String) DEFAULTS.get(key) : "");
                        database.insert("shared_settings", null, values);
                    }
                } finally {
                    if (cursor != null)
                        cursor.close();
                }
            }
        } catch (SQLException e) { }
    }

    private static String createTableSql() {
        return "CREATE TABLE IF NOT EXISTS shared_settings ( 'pk' INTEGER PRIMARY KEY AUTOINCREMENT,'name' char(16),'value' BLOB);";
    }
}
