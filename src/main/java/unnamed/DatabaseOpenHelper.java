/*
 * Opens each account database at schema version 169 and hands creation and upgrades to the table
 * classes in a fixed order. A second helper creates and upgrades the remaining tables on the same
 * database handle.
 */
package unnamed;

import android.content.Context;

import io.requery.android.database.sqlite.SQLiteDatabase;
import io.requery.android.database.sqlite.SQLiteOpenHelper;

public class DatabaseOpenHelper extends SQLiteOpenHelper {

    public static final String TAG = "axb";
    private TeamsDbHelper legacyHelper;

    public DatabaseOpenHelper(Context context, String databaseName){
        // With version 169, the library calls onCreate for a new file and onUpgrade when the
        // file's stored version is lower.
        super(context, databaseName, null, 169);
        // This class never opens the second helper; it only calls its onCreate and onUpgrade with
        // this helper's database.
        legacyHelper = new TeamsDbHelper(context, databaseName, null, 169);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        PasswordTable.createTables(db);
        SettingsTable.createTable(db);
        SharedFolderSchema.createTables(db);
        PackageDomainTable.createTable(db);

        legacyHelper.onCreate(db);
        AuxiliaryTables.createTables(db);
        DatabaseMigrations.INSTANCE.create(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        PasswordTable.upgrade(db, oldVersion, newVersion);
        SettingsTable.onUpgrade(db, oldVersion, newVersion);
        SharedFolderSchema.migrate(db, oldVersion, newVersion);
        PackageDomainTable.upgrade(db, oldVersion, newVersion);
        legacyHelper.onUpgrade(db, oldVersion, newVersion);
        AuxiliaryTables.upgradeTables(db, oldVersion, newVersion);
        DatabaseMigrations.INSTANCE.upgrade(db, oldVersion, newVersion);
    }
}
