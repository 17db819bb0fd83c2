/*
 * Creates and upgrades the SQLite tables that hold shared folders together with their users,
 * records and teams. Each table exists twice, once under its plain name and once with the "_stale"
 * suffix, and both copies are always created or altered together. migrate reads the stored schema
 * version and applies every step whose version range it falls in, so one call can run several
 * steps in order.
 */
package unnamed;

import android.database.SQLException;

import io.requery.android.database.sqlite.SQLiteDatabase;

public class SharedFolderSchema {
    private static final String TAG = "axq";

    /**
     * Both suffixes go through the same builder, so the plain and stale copies keep identical
     * columns.
     */
    public static void createTables(SQLiteDatabase db) {
        createTablesWithSuffix(db, "");
        createTablesWithSuffix(db, "_stale");
    }

    public static void createTablesWithSuffix(SQLiteDatabase db, String suffix) {
        // Every statement uses IF NOT EXISTS, so calling this on a database that already has the
        // tables changes nothing; it does not add columns to an older existing table, which is why
        // migrate alters tables separately.
        db.execSQL("CREATE TABLE IF NOT EXISTS shared_folder" + suffix +
                " (shared_folder_uid TEXT PRIMARY KEY NOT NULL," +
                "name TEXT ," +
                "revision BIGINT," +
                "account_folder BOOLEAN," +
                "shared_folder_key BLOB NOT NULL," +
                "manage_users BOOLEAN," +
                "manage_records BOOLEAN," +
                "default_can_edit BOOLEAN," +
                "default_can_share BOOLEAN," +
                "default_manage_records BOOLEAN," +
                "default_manage_users BOOLEAN," +
                "member BOOLEAN)");

        // The composite primary keys here and in the records and teams tables allow a given email,
        // record or team only once per shared folder.
        db.execSQL("CREATE TABLE IF NOT EXISTS shared_folder_users" + suffix +
                " (shared_folder_uid TEXT NOT NULL," +
                "email TEXT NOT NULL," +
                "manage_users BOOLEAN," +
                "manage_records BOOLEAN," +
                "PRIMARY KEY(shared_folder_uid,email))");

        db.execSQL("CREATE TABLE IF NOT EXISTS shared_folder_records" + suffix +
                " (shared_folder_uid TEXT NOT NULL," +
                "record_uid TEXT NOT NULL," +
                "record_key BLOB NOT NULL," +
                "can_edit BOOLEAN," +
                "can_reshare BOOLEAN," +
                "PRIMARY KEY(shared_folder_uid,record_uid))");

        createTeamsTable(db, suffix);
    }

    private static void createTeamsTable(SQLiteDatabase db, String suffix) {
        db.execSQL("CREATE TABLE IF NOT EXISTS shared_folder_teams" + suffix +
                " (shared_folder_uid TEXT NOT NULL," +
                "team_uid TEXT NOT NULL," +
                "team_name TEXT NOT NULL," +
                "restrict_edit BOOLEAN," +
                "restrict_share BOOLEAN," +
                "manage_users BOOLEAN," +
                "manage_records BOOLEAN," +
                "PRIMARY KEY(shared_folder_uid,team_uid))");
    }

    /**
     * The steps are cumulative, not exclusive. For current 150 the teams tables are created, then,
     * since 150 is below 168, the four default columns are added; for 100 all tables are created
     * and the column adds then fail and are ignored because the columns already exist; for 168 or
     * above nothing runs.
     */
    public static void migrate(SQLiteDatabase db, int current, int latest) {
        if (current <= 148) {
            createTables(db);
        }
        switch (current) {
            case 149:
            case 150:
            case 151:
            case 152:
                createTeamsTable(db, "");
                createTeamsTable(db, "_stale");
                break;
        }

        if (current < 168) {
            addDefaultColumns(db, "shared_folder");
            addDefaultColumns(db, "shared_folder_stale");
        }
    }

    private static void addDefaultColumns(SQLiteDatabase db, String table) {
        addColumn(db, table, "default_can_edit");
        addColumn(db, table, "default_can_share");
        addColumn(db, table, "default_manage_records");
        addColumn(db, table, "default_manage_users");
    }

    private static void addColumn(SQLiteDatabase db, String table, String column) {
        // SQLite rejects ADD COLUMN for a column that is already present; the error is swallowed
        // so the step can run again without failing.
        execIgnoringErrors(db, "ALTER TABLE " + table + " ADD COLUMN " + column + " BOOLEAN;");
    }

    private static void execIgnoringErrors(SQLiteDatabase db, String statement) {
        try {
            db.execSQL(statement);
        } catch (SQLException ignored) {
        }
    }

    public interface Constants {
        interface RecordColumns {
            /**
             * Lists the shared_folder_records columns in the order the table declares them.
             */
            String[] COLUMNS = new String[] {"shared_folder_uid", "record_uid", "record_key", "can_edit", "can_reshare"};
        }
    }
}
