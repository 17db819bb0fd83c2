/*
 * Defines the SQLite tables for shared folders, their users, records and teams, and upgrades them
 * across schema versions. Each table exists twice: under its base name and with a "_stale"
 * postfix, exposed as the *_LAST_GOOD constants. onCreate(db) builds both sets through the postfix
 * overload. onUpgrade picks one creation path by starting version and then applies cumulative
 * column additions whose SQL errors are ignored. Column names live in the nested Column interface.
 */
package com.peldenia.android_apps.keeper.common.database;

import android.database.SQLException;

import io.requery.android.database.sqlite.SQLiteDatabase;

public class SharedFolderTables {

    /**
     * Appended to each base table name to form the last-good copy, e.g. "shared_folder" becomes
     * "shared_folder_stale".
     */
    private static final String STALE_POSTFIX = "_stale";

    public static final String SHARED_FOLDER            = "shared_folder";
    public static final String USERS                    = "shared_folder_users";
    public static final String RECORDS                  = "shared_folder_records";
    public static final String TEAMS                    = "shared_folder_teams";
    
    public static final String SHARED_FOLDER_LAST_GOOD  = SHARED_FOLDER + STALE_POSTFIX;
    public static final String USERS_LAST_GOOD          = USERS + STALE_POSTFIX;
    public static final String RECORDS_LAST_GOOD        = RECORDS + STALE_POSTFIX;
    public static final String TEAM_LAST_GOOD           = TEAMS + STALE_POSTFIX;

    private static final String TAG = "SharedFolderTables";

    public static void onCreate(SQLiteDatabase db) {
        onCreate(db, "");
        onCreate(db, STALE_POSTFIX);
    }

    /**
     * Creates the four tables for one postfix ("" for the live set). IF NOT EXISTS makes repeats
     * harmless. Users are keyed by (folder uid, email), records by (folder uid, record uid) and
     * teams by (folder uid, team uid), so the same record or user can belong to several folders.
     */
    public static void onCreate(SQLiteDatabase db, String tablePostFix) {
        db.execSQL("CREATE TABLE IF NOT EXISTS " + SHARED_FOLDER + tablePostFix + " ("
                + Column.SharedFolder.SHARED_FOLDER_UID + " TEXT PRIMARY KEY NOT NULL,"
                + Column.SharedFolder.NAME + " TEXT ,"
                + Column.SharedFolder.REVISION + " BIGINT,"
                + Column.SharedFolder.ACCOUNT_FOLDER + " BOOLEAN,"
                + Column.SharedFolder.SHARED_FOLDER_KEY + " BLOB NOT NULL,"
                + Column.SharedFolder.MANAGE_USERS + " BOOLEAN,"
                + Column.SharedFolder.MANAGE_RECORDS + " BOOLEAN,"
                + Column.SharedFolder.DEFAULT_CAN_EDIT + " BOOLEAN,"
                + Column.SharedFolder.DEFAULT_CAN_SHARE + " BOOLEAN,"
                + Column.SharedFolder.DEFAULT_MANAGE_RECORDS + " BOOLEAN,"
                + Column.SharedFolder.DEFAULT_MANAGE_USERS + " BOOLEAN,"
                + Column.SharedFolder.MEMBER + " BOOLEAN,"
                + Column.SharedFolder.DATA + " BLOB"
                + ")");

        db.execSQL("CREATE TABLE IF NOT EXISTS " + USERS + tablePostFix + " ("
                + Column.User.SHARED_FOLDER_UID + " TEXT NOT NULL,"
                + Column.User.EMAIL + " TEXT NOT NULL,"
                + Column.User.MANAGE_USERS + " BOOLEAN,"
                + Column.User.MANAGE_RECORDS + " BOOLEAN,"
                + "PRIMARY KEY(" + Column.User.SHARED_FOLDER_UID + "," + Column.User.EMAIL + ")"
                + ")");

        db.execSQL("CREATE TABLE IF NOT EXISTS " + RECORDS + tablePostFix + " ("
                + Column.Record.SHARED_FOLDER_UID + " TEXT NOT NULL,"
                + Column.Record.RECORD_UID + " TEXT NOT NULL,"
                + Column.Record.RECORD_KEY + " BLOB NOT NULL,"
                + Column.Record.CAN_EDIT + " BOOLEAN,"
                + Column.Record.CAN_RESHARE + " BOOLEAN,"
                + "PRIMARY KEY(" + Column.Record.SHARED_FOLDER_UID + "," + Column.Record.RECORD_UID + ")"
                + ")");

        createSfTeamsTable(db, tablePostFix);
    }

    /**
     * Split out so upgrades from 149–152 can add only the teams tables.
     */
    private static void createSfTeamsTable(SQLiteDatabase db, String postfix) {
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TEAMS + postfix + " ("
                + Column.Team.SHARED_FOLDER_UID + " TEXT NOT NULL,"
                + Column.Team.TEAM_UID + " TEXT NOT NULL,"
                + Column.Team.NAME + " TEXT NOT NULL,"
                + Column.Team.RESTRICT_EDIT + " BOOLEAN,"
                + Column.Team.RESTRICT_SHARE + " BOOLEAN,"
                + Column.Team.MANAGE_USERS + " BOOLEAN,"
                + Column.Team.MANAGE_RECORDS + " BOOLEAN,"
                + "PRIMARY KEY(" + Column.Team.SHARED_FOLDER_UID + "," + Column.Team.TEAM_UID + ")"
                + ")");
    }

    /**
     * For example, from 150: both teams tables are created, then the four default-permission
     * columns (150 < 168) and the data column (150 <= 169) are added to both shared-folder tables.
     * From 148 or lower, onCreate runs first; tables that already existed are left as they were
     * and receive their missing columns through the later steps.
     */
    public static void onUpgrade(SQLiteDatabase db, int from, int to) {
        if (from <= 148) {

            onCreate(db);

        } else if (from == 149 || from == 150 || from == 151 || from == 152) {

            createSfTeamsTable(db, "");
            createSfTeamsTable(db, STALE_POSTFIX);

        }

        // Adds the columns to both the live and the stale shared-folder table so the two keep the
        // same layout.
        if (from < 168) {
            updateDefaultPermissionTable(db, SharedFolderTables.SHARED_FOLDER);
            updateDefaultPermissionTable(db, SharedFolderTables.SHARED_FOLDER_LAST_GOOD);
        }

        if (from <= 169) {
            addDataAttribute(db);
        }
    }

    /**
     * Each column is added by its own statement, so one that already exists does not stop the
     * others from being added.
     */
    private static void updateDefaultPermissionTable(SQLiteDatabase db, String tableName) {
        addDefaultPermissionColumn(db, tableName, Column.SharedFolder.DEFAULT_CAN_EDIT);
        addDefaultPermissionColumn(db, tableName, Column.SharedFolder.DEFAULT_CAN_SHARE);
        addDefaultPermissionColumn(db, tableName, Column.SharedFolder.DEFAULT_MANAGE_RECORDS);
        addDefaultPermissionColumn(db, tableName, Column.SharedFolder.DEFAULT_MANAGE_USERS);
    }

    private static void addDefaultPermissionColumn(SQLiteDatabase db, String tableName, String columnToAdd) {
        execSQLAndIgnore(db, "ALTER TABLE " + tableName + " ADD COLUMN " + columnToAdd + " BOOLEAN;");
    }

    private static void addDataAttribute(SQLiteDatabase db) {
        execSQLAndIgnore(db, getAddDataAttributeSql(SHARED_FOLDER));
        execSQLAndIgnore(db, getAddDataAttributeSql(SHARED_FOLDER_LAST_GOOD));
    }

    private static String getAddDataAttributeSql(String tableName) {
        return  "ALTER TABLE " + tableName + " ADD COLUMN " + Column.SharedFolder.DATA + " BLOB;";
    }

    /**
     * Runs one statement and discards SQLException, such as the duplicate-column error when a step
     * repeats.
     */
    private static void execSQLAndIgnore(SQLiteDatabase db, String sql) {
        try {
            db.execSQL(sql);
        } catch (SQLException e) {
            // No operation
        }
    }


    /**
     * Column names per table. User, Record and Team all use the same "shared_folder_uid" name for
     * the folder key, and User and Team repeat the manage_users and manage_records names.
     */
    public interface Column {
        interface SharedFolder {
            String SHARED_FOLDER_UID = "shared_folder_uid";
            String NAME = "name";
            String REVISION = "revision";
            String ACCOUNT_FOLDER = "account_folder";
            String SHARED_FOLDER_KEY = "shared_folder_key";
            String MANAGE_USERS = "manage_users";
            String MANAGE_RECORDS = "manage_records";
            String DEFAULT_CAN_EDIT = "default_can_edit";
            String DEFAULT_CAN_SHARE = "default_can_share";
            String DEFAULT_MANAGE_RECORDS = "default_manage_records";
            String DEFAULT_MANAGE_USERS = "default_manage_users";
            String MEMBER = "member";
            String DATA = "data";
        }

        interface User {
            String SHARED_FOLDER_UID = "shared_folder_uid";
            String EMAIL = "email";
            String MANAGE_USERS = "manage_users";
            String MANAGE_RECORDS = "manage_records";
        }

        interface Record {
            String SHARED_FOLDER_UID = "shared_folder_uid";
            String RECORD_UID = "record_uid";
            String RECORD_KEY = "record_key";
            String CAN_EDIT = "can_edit";
            String CAN_RESHARE = "can_reshare";

            /**
             * Every record-table column in declaration order, usable as a projection.
             */
            String ALL[] = {SHARED_FOLDER_UID, RECORD_UID, RECORD_KEY, CAN_EDIT, CAN_RESHARE};
        }

        interface Team {
            String SHARED_FOLDER_UID = "shared_folder_uid";
            String TEAM_UID = "team_uid";
            String NAME = "team_name";
            String RESTRICT_EDIT = "restrict_edit";
            String RESTRICT_SHARE = "restrict_share";
            String MANAGE_USERS = "manage_users";
            String MANAGE_RECORDS = "manage_records";
        }
    }

}
