/*
 * Opens one SQLite file per signed-in account, caching one helper per file name, and stores app
 * settings as rows of the "setting" table keyed by name. getDB works out the file name from the
 * account, and when the file is missing it moves the old default file into place and builds a new
 * helper. Each settings method calls getDB itself: numbers and booleans go to setting_int, strings
 * and blobs to setting_str, and the encrypted and cipher columns tell readers whether and how to
 * decrypt. Writes try an update first and insert a row when none matched. The transaction helpers
 * work on that same connection and do nothing when its state does not fit.
 */
package com.peldenia.android_apps.keeper.common.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.text.TextUtils;

import com.peldenia.android_apps.keeper.common.login.LoginStatus;
import com.peldenia.android_apps.keeper.common.util.KeyManager;
import com.peldenia.android_apps.keeper.common.util.encryption.AppClientKey;
import com.peldenia.android_apps.keeper.common.util.encryption.EncrypterFactory;
import com.peldenia.android_apps.keeper.common.util.encryption.EncryptionExceptionUtils;
import com.peldenia.android_apps.keeper.encryption.Encrypter;
import com.peldenia.android_apps.keeper.encryption.InvalidKeyException;
import com.peldenia.android_apps.keeper.utils.Consts;
import com.peldenia.android_apps.keeper.utils.StringUtil;

import io.requery.android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.security.GeneralSecurityException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class Database {
    private static final String TAG = Database.class.getSimpleName();

    private static final String DATABASE_NAME = "keeper.sql";
    /**
     * Keyed by database file name; it is read and written only inside the synchronized static
     * methods getDB and initializeDatabaseHelper.
     */
    private static final Map<String, DatabaseHelper> userDatabaseCache = new HashMap<>();

    @Deprecated
    public synchronized static SQLiteDatabase getDB() {
        return getDB(Consts.appContext);
    }


    /**
     * Example: an account named "ABC" maps to "abc.sql". A cached helper is reused only while its
     * file still exists; otherwise the cached connection is closed and a new helper replaces it in
     * the cache.
     */
    public synchronized static SQLiteDatabase getDB(final Context context) {
        String dbName = getUserDbName(context.getApplicationContext());
        DatabaseHelper databaseHelper = userDatabaseCache.get(dbName);
        boolean databaseMissing = databaseMissing(context.getApplicationContext(), dbName);
        if (databaseHelper == null || databaseMissing) {
            if (databaseHelper != null) {
                SQLiteDatabase sqLiteDatabase = databaseHelper.getWritableDatabase();
                sqLiteDatabase.close();
            }
            if(databaseMissing) {
                // Before a new file is created, the older shared file named by DATABASE_NAME is
                // moved into place when it is present.
                renameDefaultDbToUserDb(context.getApplicationContext(), dbName);
            }
            databaseHelper = initializeDatabaseHelper(context, dbName);
        }
        return databaseHelper.getWritableDatabase();
    }

    private synchronized static DatabaseHelper initializeDatabaseHelper(final Context context, final String dbName) {
        DatabaseHelper databaseHelper = new DatabaseHelper(context.getApplicationContext(), dbName);
        userDatabaseCache.put(dbName, databaseHelper);
        return databaseHelper;
    }

    private static boolean databaseMissing(Context context, String dbName) {
        return !context.getApplicationContext().getDatabasePath(dbName).exists();
    }

    /**
     * Does nothing when the old file cannot be written, which includes when it does not exist.
     * Otherwise it throws a RuntimeException if the target is still absent after the move.
     */
    private static void renameDefaultDbToUserDb(Context context, String dbName) {
        File oldDbFile = context.getApplicationContext().getDatabasePath(Database.DATABASE_NAME);
        File dbFile = context.getApplicationContext().getDatabasePath(dbName);

        if (oldDbFile.canWrite()) {
            if (oldDbFile.exists() && !dbFile.exists()) {
                moveDatabase(oldDbFile, dbFile);
            }

            // make sure database exists
            if (!dbFile.exists()) {
                throw new RuntimeException("Unable to move database from: " + oldDbFile + " to: " + dbFile);
            }
        }
    }

    /**
     * Renames oldUser.sql to newUser.sql, using the names as given without the lowercasing in
     * getUserDbName. Returns false when the source file is missing or the move fails.
     */
    public static boolean swapUser(Context context, String oldUser, String newUser) {
        File sourceDatabaseFile = context.getApplicationContext().getDatabasePath(oldUser + ".sql");
        if (!sourceDatabaseFile.exists()) {
            return false;
        }
        File targetDatabaseFile = context.getApplicationContext().getDatabasePath(newUser + ".sql");
        return moveDatabase(sourceDatabaseFile, targetDatabaseFile);
    }

    public static String getUserDbName(Context context) {
        String accountName = LoginStatus.INSTANCE.getAccountName(context.getApplicationContext());
        // Lowercased with a fixed English locale so that one account maps to the same file name
        // whatever the device language is.
        accountName = accountName.toLowerCase(Locale.ENGLISH);
        if (StringUtil.isBlank(accountName)) {
            // A blank account falls back to the same name as DATABASE_NAME.
            return "keeper.sql";
        }
        return accountName + ".sql";
    }

    public static String getDbNameForUser(String user) {
        return new StringBuilder(user).append(".sql").toString();
    }

    /**
     * Tries an atomic rename first. If that fails it copies the file, checks that the copy exists
     * and has the same length, then deletes the source. It returns true only once the source is
     * gone.
     */
    private static boolean moveDatabase(File fromFile, File destinationFile) {
        if (fromFile.renameTo(destinationFile)) {
            return true;
        } else {
            try {
                copy(fromFile, destinationFile);
                if (destinationFile.exists()) {
                    if (fromFile.length() == destinationFile.length()) {
                        if (fromFile.delete()) {
                            return !fromFile.exists();
                        }
                    }
                }
            } catch (IOException e) {
                //nothing to do here, return false
            }
        }
        return false;
    }

    private static void copy(final File fromFile, final File toFile) throws IOException {
        // Creates the destination folder and file before opening them. The whole source is then
        // memory-mapped read-only and written in a single channel write.
        toFile.getParentFile().mkdirs();
        toFile.createNewFile();
        RandomAccessFile srcFolder = new RandomAccessFile(fromFile, "r");
        try {
            RandomAccessFile dstFolder = new RandomAccessFile(toFile, "rw");
            try {
                FileChannel srcFolderChannel = srcFolder.getChannel();
                FileChannel dstFolderChannel = dstFolder.getChannel();
                dstFolderChannel.write(srcFolderChannel.map(
                        FileChannel.MapMode.READ_ONLY, 0, fromFile.length()));
            } finally {
                dstFolder.close();
            }
        } finally {
            srcFolder.close();
        }
    }

    /**
     * Does not nest: when a transaction is already open the call is a no-op, so the caller's work
     * joins the outer transaction.
     */
    public static void startTransaction() {
        SQLiteDatabase db = getDB();
        if (db == null || !db.isOpen() || db.inTransaction()) {
            return;
        }
        db.beginTransaction();
    }

    /**
     * Ends without marking success, so the platform rolls back the changes made since
     * beginTransaction.
     */
    public static void endTransaction() {
        SQLiteDatabase db = getDB();
        if (db == null || !db.isOpen() || !db.inTransaction()) {
            return;
        }
        db.endTransaction();
    }

    /**
     * Marks success and then ends the transaction in finally, so it ends even if marking throws.
     */
    public static void finishSuccessfulTransaction() {
        SQLiteDatabase db = getDB();
        if (db == null || !db.isOpen() || !db.inTransaction()) {
            return;
        }
        try {
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Stored in setting_int as 1 or 0; an empty name returns false without writing.
     */
    public static boolean setBooleanSetting(String name, boolean value){
        if (TextUtils.isEmpty(name))
            return false;
        return setNumericSetting(name, value ? 1 : 0);
    }

    public static boolean getBooleanSetting(String name) {
        return getBooleanSetting(name, false);
    }

    /**
     * True only when the stored integer is exactly 1. A missing row or an SQL error gives
     * defaultValue, but an empty name gives false.
     */
    public static boolean getBooleanSetting(String name, boolean defaultValue) {
        SQLiteDatabase db = getDB();
        if (db == null)
            return defaultValue;
        if (TextUtils.isEmpty(name))
            return false;
        boolean result = defaultValue;
        Cursor c = null;
        // Only the fixed column and table names are formatted into the SQL; the setting name is
        // bound as a parameter.
        final String query = String.format("SELECT %s FROM %s WHERE name=?", "setting_int", "setting");
        try {
            c = db.rawQuery(query, new String[]{name});
            if (c.moveToFirst()) {
                result = c.getInt(0) == 1;
            }
        } catch (SQLException e) {
            return defaultValue;
        } finally {
            if (c != null){
                c.close();
            }
        }
        return result;
    }

    public static int getIntSetting(String name) {
        // The cast holds because the default 0 is an Integer, so the result is read with getInt.
        return (Integer) getNumericSetting(name, 0);
    }

    /**
     * The class of defaultValue picks the read: Integer uses getInt and Long uses getLong. Any
     * other type is returned unchanged even when a row exists. Example: passing 0L returns a Long,
     * and the unchecked cast to T fails at the caller if T does not match.
     */
    public static <T> T getNumericSetting(String name, Object defaultValue){
        SQLiteDatabase db = getDB();
        if (db == null)
            return (T) defaultValue;
        Object result = defaultValue;
        Cursor c = null;
        final String query = String.format("SELECT %s FROM %s WHERE name=?", "setting_int", "setting");
        try {
            c = db.rawQuery(query, new String[]{name});
            if (c.moveToFirst()) {
                if (defaultValue instanceof Integer){
                    result = Integer.valueOf(c.getInt(0));
                } else if (defaultValue instanceof Long){
                    result = Long.valueOf(c.getLong(0));
                }
            }
        } catch (SQLException e) {
            return (T) result;
        } finally {
            if (c != null){
                c.close();
            }
        }
        return (T) result;
    }

    /**
     * Only Integer and Long values are put into setting_int.
     */
    public static boolean setNumericSetting(String name, Object x) {
        SQLiteDatabase db = getDB();
        if (db == null) {
            return false;
        }
        ContentValues values = new ContentValues();
        if (x instanceof Integer) {
            values.put("setting_int", (Integer) x);
        } else if (x instanceof Long){
            values.put("setting_int", (Long)x);
        }

        try {
            int rows = db.update("setting", values, "name=?", new String[]{ name });
            if (rows == 0) {
                // A new row also gets encrypted and cipher set to 0 and an empty setting_str, so
                // no column is left unset.
                values.put("encrypted", 0);
                values.put("cipher", 0);
                values.put("name", name);
                values.put("setting_str", "");
                db.insert("setting", null, values);
            }
            return true;
        } catch (SQLException e) {
            return false;
        }
    }

    public static boolean setDataSetting(String name, byte[] value){
        // A cipherId of -1 leaves the encrypted and cipher columns of an existing row untouched;
        // a new row gets 0 in both.
        return setEncryptedDataSetting(name, value, -1);
    }

    /**
     * The bytes are stored exactly as given, with no encryption here. A cipherId of 0 or more
     * marks the row as encrypted with that cipher. Returns false on an empty name, an SQL error or
     * a failed insert.
     */
    private static boolean setEncryptedDataSetting(String name, byte[] value, int cipherId){
        SQLiteDatabase db = getDB();
        if (db == null) {
            return false;
        }
        if (TextUtils.isEmpty(name)){
            return false;
        }
        ContentValues v = new ContentValues();
        if (cipherId >= 0){
            v.put("cipher", cipherId);
            v.put("encrypted", 1);
        }
        v.put("setting_str", value);
        try {
            int rows = db.update("setting", v, "name=?", new String[]{ name });
            if (rows == 0) {
                if (cipherId < 0) {
                    v.put("encrypted", 0);
                    v.put("cipher", 0);
                }
                v.put("name", name);
                if (db.insert("setting", null, v) == -1) {
                    return false;
                }
            }
        } catch (SQLException e) {
            return false;
        }
        return true;
    }

    /**
     * Returns the raw setting_str blob with no decryption. It returns null when there is no
     * database, the name is empty or no row matches.
     */
    public static byte[] getDataSetting(String name){
        SQLiteDatabase db = getDB();
        if (db == null)
            return null;
        if (TextUtils.isEmpty(name)){
            return null;
        }
        Cursor c = null;
        try {
            c = db.query("setting",
                    new String[]{ "setting_str" },
                    "name = ?",
                    new String[]{ name }, null, null, null);
            while (c.moveToFirst()) {
                return c.getBlob(0);
            }
        } finally {
            if (c != null){
                c.close();
            }
        }
        return null;
    }

    public static boolean setStringSetting(String name, String value, byte[] encryptionKey) {
        return setStringSetting(name, value, ShouldEncrypt.YES, encryptionKey);
    }

    public static boolean setStringSetting(String name, String value) {
        // The key comes from getSettingsEncryptionKey and may be null.
        return setStringSetting(name, value, ShouldEncrypt.YES, getSettingsEncryptionKey());
    }

    public static boolean setStringSettingPlaintext(String name, String value) {
        return setStringSetting(name, value, ShouldEncrypt.NO, null);
    }

    /**
     * Encrypting writes set encrypted to 1 and store the encrypter's own cipher id, so
     * getStringSetting can rebuild the matching encrypter. "name" is put into the values first so
     * that the fallback insert creates a complete row.
     */
    private static boolean setStringSetting(String name, String value, ShouldEncrypt shouldEncrypt, byte[] encryptionKey) {
        SQLiteDatabase db = getDB();
        if (db == null) {
            return false;
        }
        if (TextUtils.isEmpty(name)){
            return false;
        }
        Encrypter encrypter;
        ContentValues v = new ContentValues();
        v.put("name", name);
        if (ShouldEncrypt.YES == shouldEncrypt) {
            try {
                encrypter = EncrypterFactory.getEncrypterForCipher(3, encryptionKey);
            } catch (InvalidKeyException e) {
                // A key rejected by EncrypterFactory restarts the app, and nothing is written.
                EncryptionExceptionUtils.restartApp();
                return false;
            }
            v.put("encrypted", 1);
            v.put("cipher", encrypter.getCipherId());
            v.put("setting_str", encrypter.encryptString(value));
        } else{
            v.put("encrypted", 0);
            v.put("cipher", 0);
            v.put("setting_str", value);
        }
        try {
            int ret = db.update("setting", v, "name=?", new String[]{ name });
            // When the update did not change exactly one row, a new row is inserted.
            if (ret != 1) {
                db.insert("setting", null, v);
            }
        } catch (SQLException e) {
            return false;
        }
        return true;
    }

    /**
     * Chooses the client key once AppClientKey reports the conversion, and the data key before it.
     * When the chosen key is absent it returns null and does not fall back to the other key.
     */
    private static byte[] getSettingsEncryptionKey() {
        if (AppClientKey.getInstance().isConvertedToClientKey()) {
            if (KeyManager.getInstance().getClientKey() != null) {
                return KeyManager.getInstance().getClientKey();
            }
        } else {
            if (KeyManager.getInstance().getDataKey() != null) {
                return KeyManager.getInstance().getDataKey();
            }
        }
        return null;
    }

    public static String getStringSetting(String name) {
        return getStringSetting(name, "");
    }

    /**
     * Passes a key only while KeyManager has keys; with a null key, encrypted rows resolve to
     * defaultvalue.
     */
    public static String getStringSetting(String name, String defaultvalue) {
        if (KeyManager.getInstance().haveKeys()) {
            return getStringSetting(name, getSettingsEncryptionKey(), defaultvalue);
        } else {
            return getStringSetting(name, null, defaultvalue);
        }
    }

    public static String getStringSetting(String name, byte[] decryptionKey){
        return getStringSetting(name, decryptionKey, "");
    }

    /**
     * An unencrypted row returns setting_str as a string. An encrypted row is decrypted with the
     * cipher stored in the row, but only if a key was given. A missing row, a missing key or a
     * failed decryption leaves defaultvalue, while an empty name returns "". The loop body runs at
     * most once because of the break.
     */
    public static String getStringSetting(String name, byte[] decryptionKey, String defaultvalue){
        SQLiteDatabase db = getDB();
        if (db == null) {
            return defaultvalue;
        }
        if (TextUtils.isEmpty(name)){
            return "";
        }
        String result = defaultvalue;
        Cursor c = null;
        final String query = String.format("SELECT %s,%s,%s FROM %s WHERE %s = ?",
                "encrypted", "cipher", "setting_str", "setting", "name");

        try {
            c = db.rawQuery(query, new String[]{ name });
            while (c.moveToFirst()) {
                if (c.getInt(0) == 1) {
                    if(decryptionKey != null) {
                        try {
                            Encrypter encrypter = EncrypterFactory.getEncrypterForCipher(c.getInt(1), decryptionKey);
                            result = encrypter.decryptString(c.getBlob(2));
                        } catch (InvalidKeyException e) {
                            // An invalid key restarts the app, and defaultvalue is still returned.
                            EncryptionExceptionUtils.restartApp();
                        } catch (RuntimeException re) {
                            // Runtime exceptions caused by a GeneralSecurityException are
                            // swallowed and leave defaultvalue; all others are rethrown.
                            if(re.getCause() instanceof GeneralSecurityException){}
                            else throw re;
                        }
                    }
                } else {
                    // Was never selected to be encrypted
                    result = c.getString(2);
                }
                break;
            }
        } catch (SQLException e) {
            return defaultvalue;
        } finally {
            if (c != null){
                c.close();
            }
        }
        return result;
    }

    /**
     * Tells the private setStringSetting whether to encrypt the value and mark the row as
     * encrypted.
     */
    private enum ShouldEncrypt {
        YES,
        NO;
    }
}
