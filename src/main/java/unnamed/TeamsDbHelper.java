/*
 * Defines the teams table and the two converters between a team RecordDetails and its row. Both
 * converters share one column-to-field mapping and one cipher and must stay symmetric:
 * restrict_edit, restrict_share and restrict_view are held in the shared, favorite and deleted
 * fields, and the name, key, private key and shared folder keys pass through the cipher.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;

import io.requery.android.database.sqlite.SQLiteDatabase;
import io.requery.android.database.sqlite.SQLiteOpenHelper;

class TeamsDbHelper extends SQLiteOpenHelper {
    private static final String TAG = "axu";

    public static final String TABLE_NAME = "teams";

    // columns
    public static final String KEY_TEAM_UID                 = "team_uid";
    public static final String KEY_TEAM_NAME                = "team_name";
    private static final String KEY_TEAM_KEY                 = "team_key";
    private static final String KEY_TEAM_KEY_TYPE            = "team_key_type";
    private static final String KEY_TEAM_PRIVATE_KEY         = "team_private_key";
    private static final String KEY_RESTRICT_EDIT           = "restrict_edit";
    private static final String KEY_RESTRICT_SHARE          = "restrict_share";
    private static final String KEY_SHARED_FOLDER_KEYS      = "shared_folder_keys";
    private static final String KEY_RESTRICT_VIEW           = "restrict_view";

    /**
     * Called from TeamStorage.saveTeam; the key and private key are encrypted as bytes, the key
     * type is stored as its code and the shared folder keys are serialized to JSON text with the
     * same cipher.
     */
    static cvb<RecordDetails, KeyCipher, ContentValues> teamToValues = (team, cipher) -> {
        ContentValues values = new ContentValues();
        values.put(KEY_TEAM_UID, team.getUid());
        // The name is stored through encryptString and read back through decryptString; the two must
        // change together.
        values.put(KEY_TEAM_NAME, cipher.encryptString(team.getTitle()));
        values.put(KEY_TEAM_KEY, cipher.encrypt(team.getKey()));
        values.put(KEY_TEAM_KEY_TYPE, team.getType().getCode());
        values.put(KEY_TEAM_PRIVATE_KEY, cipher.encrypt(team.getData()));
        values.put(KEY_RESTRICT_EDIT, team.isShared());
        values.put(KEY_RESTRICT_SHARE, team.isFavorite());
        values.put(KEY_RESTRICT_VIEW, team.isDeleted());
        values.put(KEY_SHARED_FOLDER_KEYS, SharedFolderKey.toJson(team.getFields(), cipher));

        return values;
    };

    /**
     * Inverse of teamToValues; columns are looked up by name, so their order in the table does not
     * matter.
     */
    static cvb<Cursor, KeyCipher, RecordDetails> cursorToTeam = (cursor, cipher) ->
            RecordDetails.builder()
                .setUid(CursorHelper.getString(cursor, KEY_TEAM_UID))
                .setTitle(cipher.decryptString(CursorHelper.getBlob(cursor, KEY_TEAM_NAME)))
                .setKey(cipher.decrypt(CursorHelper.getBlob(cursor, KEY_TEAM_KEY)))
                .setType(KeyType.fromCode(CursorHelper.getInt(cursor, KEY_TEAM_KEY_TYPE)))
                .setData(cipher.decrypt(CursorHelper.getBlob(cursor, KEY_TEAM_PRIVATE_KEY)))
                .setShared(CursorHelper.getBoolean(cursor, KEY_RESTRICT_EDIT))
                .setFavorite(CursorHelper.getBoolean(cursor, KEY_RESTRICT_SHARE))
                .setDeleted(CursorHelper.getBoolean(cursor, KEY_RESTRICT_VIEW))
                .setFields(SharedFolderKey.fromJson(CursorHelper.getString(cursor, KEY_SHARED_FOLDER_KEYS), cipher))
                .build();

    TeamsDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int i) {
        super(context, name, factory, i);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The name column is a BLOB because it holds ciphertext. team_uid is the primary key,
        // which getTeam and deleteTeam rely on to match at most one row.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" +
                KEY_TEAM_UID +                   " TEXT NOT NULL," +
                KEY_TEAM_NAME +                  " BLOB NOT NULL," +
                KEY_TEAM_KEY +                   " BLOB NOT NULL,"+
                KEY_TEAM_KEY_TYPE +              " INT," +
                KEY_TEAM_PRIVATE_KEY +           " BLOB," +

                KEY_RESTRICT_SHARE +             " BOOLEAN," +
                KEY_RESTRICT_EDIT +              " BOOLEAN," +
                KEY_RESTRICT_VIEW +              " BOOLEAN," +

                KEY_SHARED_FOLDER_KEYS +         " TEXT," +
                "PRIMARY KEY(" + KEY_TEAM_UID + "))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Example: oldVersion 120 runs onCreate, whose IF NOT EXISTS leaves an existing table as
        // it is; 155 adds restrict_view; 157 or later does nothing. Versions 154 to 156 share the
        // one ALTER.
        if (oldVersion < 154) {
            onCreate(db);
        } else {
            switch (oldVersion) {
                case 154:
                case 155:
                case 156:
                    execIgnoringErrors(db, "ALTER TABLE " + TABLE_NAME + " ADD COLUMN " + KEY_RESTRICT_VIEW + " BOOLEAN;");
            }
        }
    }

    /**
     * Errors are ignored so adding a column that already exists does not abort the upgrade.
     */
    private void execIgnoringErrors(SQLiteDatabase db, String statement) {
        try {
            db.execSQL(statement);
        } catch (SQLException ignored) {
        }
    }
}
