/*
 * Defines the teams table schema and the conversions between a Team and a row, which TeamDAO uses
 * for every read and write. CREATE_CV encrypts the sensitive fields with the given Encrypter, and
 * CURSOR_MAPPER decrypts them with the Encrypter it is given, so reads need an encrypter matching
 * the one used on write. onCreate builds the table only if it is absent, and onUpgrade either runs
 * onCreate or adds a column that older schemas lack.
 */
package com.peldenia.android_apps.keeper.common.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;

import com.peldenia.android_apps.keeper.common.vos.SharedFolderKey;
import com.peldenia.android_apps.keeper.common.vos.Team;
import com.peldenia.android_apps.keeper.encryption.Encrypter;
import com.peldenia.android_apps.keeper.encryption.KeyType;

import io.reactivex.functions.BiFunction;
import io.requery.android.database.sqlite.SQLiteDatabase;
import io.requery.android.database.sqlite.SQLiteOpenHelper;

class TeamHelper extends SQLiteOpenHelper {
    private static final String TAG = TeamHelper.class.getSimpleName();

    public static final String TABLE = "teams";

    TeamHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    /**
     * Column names used by the schema, by CREATE_CV and by CURSOR_MAPPER alike. Renaming one
     * affects all three, and existing databases would need a matching upgrade step.
     */
    static interface Column {
        String UID = "team_uid";
        String NAME = "team_name";
        String KEY = "team_key";
        String KEY_TYPE = "team_key_type";
        String PRIVATE_KEY = "team_private_key";
        String RESTRICT_SHARE = "restrict_share";
        String RESTRICT_EDIT = "restrict_edit";
        String RESTRICT_VIEW = "restrict_view";
        String SHARED_FOLDER_KEYS = "shared_folder_keys";
    }

    /**
     * Builds the row for an insert or update. The uid stays plaintext because WHERE clauses match
     * on it. Name, key and private key go through the encrypter, key type is stored as its int
     * value, and the three restrict flags are stored as booleans. Shared folder keys are stored as
     * the string SharedFolderKey.TO_DB_STRING produces with the same encrypter.
     */
    static BiFunction<Team, Encrypter, ContentValues> CREATE_CV = (team, enc) -> {
        ContentValues cv = new ContentValues();
        cv.put(Column.UID, team.uid());
        cv.put(Column.NAME, enc.encryptString(team.name()));
        cv.put(Column.KEY, enc.encrypt(team.key()));
        cv.put(Column.KEY_TYPE, team.keyType().getValue());
        cv.put(Column.PRIVATE_KEY, enc.encrypt(team.privateKey()));
        cv.put(Column.RESTRICT_EDIT, team.restrictEdit());
        cv.put(Column.RESTRICT_SHARE, team.restrictShare());
        cv.put(Column.RESTRICT_VIEW, team.restrictView());
        cv.put(Column.SHARED_FOLDER_KEYS, SharedFolderKey.TO_DB_STRING(team.sharedFolderKeys(), enc));
        return cv;
    };

    /**
     * Reverses CREATE_CV for the row under the cursor, so the caller must already have moved the
     * cursor onto a row. KeyType.fromInt turns the stored int back into the key type.
     */
    static BiFunction<Cursor, Encrypter, Team> CURSOR_MAPPER = (cursor, enc) -> Team
            .builder()
            .uid(DB.getString(cursor, Column.UID))
            .name(enc.decryptString(DB.getBlob(cursor, Column.NAME)))
            .key(enc.decrypt(DB.getBlob(cursor, Column.KEY)))
            .keyType(KeyType.fromInt(DB.getInt(cursor, Column.KEY_TYPE)))
            .privateKey(enc.decrypt(DB.getBlob(cursor, Column.PRIVATE_KEY)))
            .restrictEdit(DB.getBoolean(cursor, Column.RESTRICT_EDIT))
            .restrictShare(DB.getBoolean(cursor, Column.RESTRICT_SHARE))
            .restrictView(DB.getBoolean(cursor, Column.RESTRICT_VIEW))
            .sharedFolderKeys(SharedFolderKey.FROM_DB_STRING(DB.getString(cursor, Column.SHARED_FOLDER_KEYS), enc))
            .build();


    @Override
    public void onCreate(SQLiteDatabase db) {
        // IF NOT EXISTS lets onUpgrade call this on a database that already holds the table
        // without raising an error.
        final String createTeamsTable = "CREATE TABLE IF NOT EXISTS " + TABLE + " (" +
                Column.UID + " TEXT NOT NULL," +
                Column.NAME + " BLOB NOT NULL," +
                Column.KEY + " BLOB NOT NULL," +
                Column.KEY_TYPE + " INT," +
                Column.PRIVATE_KEY + " BLOB," +
                Column.RESTRICT_SHARE + " BOOLEAN," +
                Column.RESTRICT_EDIT + " BOOLEAN," +
                Column.RESTRICT_VIEW + " BOOLEAN," +
                Column.SHARED_FOLDER_KEYS + " TEXT," +
                "PRIMARY KEY(" + Column.UID + ")" +
                ")";
        db.execSQL(createTeamsTable);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Old versions below 154 go to onCreate, which only creates the table when it is missing.
        if (oldVersion < 154) {
            onCreate(db);
        } else {
            // Cases 154 to 156 share one ALTER and then fall through to default. For example,
            // oldVersion 155 adds restrict_view once and then breaks. Version 157 and above change
            // nothing.
            switch (oldVersion) {
                case 154:
                case 155:
                case 156:
                    String addRestrictView = "ALTER TABLE " + TABLE + " ADD COLUMN " + Column.RESTRICT_VIEW + " BOOLEAN;";
                    // The ALTER fails if the column is already present; that error is swallowed so
                    // the upgrade continues.
                    execSQLAndIgnore(db, addRestrictView);
                default:
                    break;
            }
        }
    }

    /**
     * Runs a single statement and discards any SQLException it throws.
     */
    private void execSQLAndIgnore(SQLiteDatabase db, String sql) {
        try {
            db.execSQL(sql);
        } catch (SQLException ignored) {
        }
    }
}
