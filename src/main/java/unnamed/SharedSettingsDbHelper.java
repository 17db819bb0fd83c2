/*
 * Opens the keeper-shared.sql database at schema version 1 and hands table creation and upgrades
 * to SharedSettingsTable.
 */
package unnamed;

import android.content.Context;

import io.requery.android.database.sqlite.SQLiteDatabase;
import io.requery.android.database.sqlite.SQLiteOpenHelper;

public class SharedSettingsDbHelper extends SQLiteOpenHelper {
    private static final String TAG = "axz";

    public SharedSettingsDbHelper(Context context) {
        // Raising the version number here is what makes onUpgrade run on existing databases.
        super(context, "keeper-shared.sql", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        SharedSettingsTable.onCreate(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        SharedSettingsTable.onUpgrade(db, oldVersion, newVersion);
    }
}
