/*
 * Keeps one SQLite database file per signed-in account and acts as the store for the key/value
 * "setting" table. getDatabase derives the file name from the session account, moves an older
 * shared file into place when needed, and caches one open helper per file name, replacing it if
 * the file has disappeared. Settings rows are keyed by name: integers and booleans go in
 * setting_int, strings and bytes in setting_str, and the encrypted and cipher columns tell
 * readString whether and how to decrypt. Every read and write calls getDatabase itself, so callers
 * never hold a handle, and the transaction helpers act on whichever database is current.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.text.TextUtils;

import com.peldenia.android_apps.keeper.KeeperApp;

import io.requery.android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.security.GeneralSecurityException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class DatabaseManager {
	/**
	 * Keyed by database file name, so switching accounts opens a separate helper while earlier
	 * ones stay in the map.
	 */
	private static final Map<String, DatabaseOpenHelper> openHelpers = new HashMap<>();

	public synchronized static SQLiteDatabase getDatabase()
	{
		String databaseName = getDatabaseName();

		DatabaseOpenHelper openHelper = openHelpers.get(databaseName);
		// A cached helper is replaced when its file has been deleted, so the next
		// getWritableDatabase builds the schema again instead of using the old handle; the old
		// helper is closed first.
		if (openHelper == null || isDatabaseMissing(databaseName)) {
			// Runs before the helper opens, so an existing legacy file is renamed into place
			// rather than an empty database being created under the new name.
			moveLegacyDatabase(databaseName);
			if (openHelper != null)
				openHelper.close();
			openHelper = new DatabaseOpenHelper(KeeperApp.getAppContext(), databaseName);
			openHelpers.put(databaseName, openHelper);
		}
		return openHelper.getWritableDatabase();
	}

	private static boolean isDatabaseMissing(String databaseName)
	{
		Context appContext = KeeperApp.getAppContext();
		File databasePath = appContext.getApplicationContext().getDatabasePath(databaseName);
		return !databasePath.exists();
	}

	public static boolean columnExists(String tableName, String columnTitle) {
		boolean columnExists = false;
		Cursor cursor = null;
		try {
			// LIMIT 0 returns no rows but still reports the column names, which is all
			// getColumnIndex needs; a missing table raises SQLException and the method returns
			// false.
			String query = "SELECT * FROM " + tableName + " LIMIT 0";
			cursor = DatabaseManager.getDatabase().rawQuery(query, null);
			int columnIndex = cursor.getColumnIndex(columnTitle);
			columnExists = columnIndex != -1;
		} catch (SQLException e) {

		} finally {
			if (cursor != null)
				cursor.close();
		}
		return columnExists;
	}

	private static void moveLegacyDatabase(String databaseName)
	{
		Context appContext = KeeperApp.getAppContext();
		File input = appContext.getApplicationContext().getDatabasePath("keeper.sql");
		File output = appContext.getApplicationContext().getDatabasePath(databaseName);
		// canWrite is false for a missing file, so the whole step is skipped when there is no
		// legacy database. When the account name is blank, output is the same file as input and
		// already exists, so nothing moves.
		if (input.canWrite()) {
			if (input.exists() && !output.exists())
				moveFile(input, output);
			// Throwing here keeps getDatabase from going on to open a new empty database under the
			// target name after a failed move.
			if (!output.exists())
				throw new RuntimeException("Unable to move database from: " + input + " to: " + output);
		}
	}

	public static boolean migrateDatabase(String oldUsername, String newUsername)
	{
		Context appContext = KeeperApp.getAppContext();
		File input = appContext.getApplicationContext().getDatabasePath(oldUsername + ".sql");
		// Returns false without touching anything when the old account has no file; otherwise the
		// result is that of moveFile.
		if (!input.exists())
			return false;
		File output = appContext.getApplicationContext().getDatabasePath(newUsername + ".sql");
		return moveFile(input, output);
	}

	public static String getDatabaseName()
	{
		// The account is lower-cased with a fixed locale, so accounts "AbC" and "abc" both map to
		// the file "abc.sql".
		String databaseName = SessionManager.INSTANCE.getAccount().toLowerCase(Locale.ENGLISH);
		if (StringUtils.isBlank(databaseName))
			return "keeper.sql";
		return getDatabaseFileName(databaseName);
	}

	public static String getDatabaseFileName(String databaseName)
	{
		StringBuilder builder = new StringBuilder(databaseName);
		builder.append(".sql");
		return builder.toString();
	}

	private static boolean moveFile(File in, File out)
	{
		// renameTo is tried first; if it fails the file is copied, and the source is deleted only
		// after the copy exists with the same length.
		if (in.renameTo(out))
			return true;
		try {
			copyFile(in, out);
			return out.exists() && in.length() == out.length() && in.delete() && !in.exists();
		} catch (IOException e) {
		}
		return false;
	}

	private static void copyFile(File in, File out) throws IOException
	{
		// Parent directories and the target file are created first so the rw open does not fail on
		// a missing path.
		out.getParentFile().mkdirs();
		out.createNewFile();
		RandomAccessFile inputFile = new RandomAccessFile(in, "r");
		try {
			RandomAccessFile outputFile = new RandomAccessFile(out, "rw");
			try {
				// Maps the whole source read-only and writes it through the channel in one call;
				// the length check in moveFile catches a short write.
				outputFile.getChannel().write(inputFile.getChannel().map(FileChannel.MapMode.READ_ONLY, 0, in.length()));
			} finally {
				outputFile.close();
			}
		} finally {
			inputFile.close();
		}
	}

	//
	// Direct database operations
	//
	public static void beginTransaction()
	{
		SQLiteDatabase db = DatabaseManager.getDatabase();
		// Begins only when no transaction is open, so a nested call joins the outer transaction
		// instead of starting another.
		if (db != null && db.isOpen() && !db.inTransaction())
			db.beginTransaction();
	}

	public static void endTransaction()
	{
		SQLiteDatabase db = DatabaseManager.getDatabase();
		// Ending without setTransactionSuccessful rolls the transaction back, so this acts as an
		// abort; commitTransaction is the path that keeps changes.
		if (db != null && db.isOpen() && db.inTransaction())
			db.endTransaction();
	}

	public static void commitTransaction()
	{
		SQLiteDatabase db = DatabaseManager.getDatabase();
		// The transaction is marked successful and then ended in finally, so it is closed even if
		// marking throws; with no open transaction this does nothing.
		if (db != null && db.isOpen() && db.inTransaction()) {
			try {
				db.setTransactionSuccessful();
			} finally {
				db.endTransaction();
			}
		}
	}

	//
	// Settings table related stuff
	//

	public static boolean putBoolean(final String key, final boolean defaultValue)
	{
		if (TextUtils.isEmpty(key))
			return false;
		// Booleans are stored as setting_int 1 or 0; an empty key is rejected before any database
		// access.
		return putSetting(key, (defaultValue) ? 1 : 0);
	}

	public static boolean getBoolean(final String key)
	{
		return getBoolean(key, false);
	}

	public static boolean getBoolean(final String key, boolean defaultValue)
	{
		// An empty key returns false even when defaultValue is true.
		if (TextUtils.isEmpty(key))
			return false;
		String sql = String.format("SELECT %s FROM %s WHERE name=?", "setting_int", "setting");
		String[] selectionArgs = new String[]{key};
		boolean result;

		Cursor cursor = null;
		try {
			cursor = DatabaseManager.getDatabase().rawQuery(sql, selectionArgs);
			if (!cursor.moveToFirst())
				return defaultValue;
			int rawValue = cursor.getInt(0);
			// Only an exact 1 counts as true, so a stored 2 reads as false. A missing row returns
			// defaultValue.
			result = (rawValue == 1);
		} catch (SQLException e) {
			result = defaultValue;
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return result;
	}

	public static int getInt(String key)
	{
		return getSetting(key, 0);
	}

	public static <T> T getSetting(String key, Object defaultValue)
	{
		String sql = String.format("SELECT %s FROM %s WHERE name=?", "setting_int", "setting");
		String[] selectionArgs = new String[]{key};
		Cursor cursor = null;
		try {
			cursor = DatabaseManager.getDatabase().rawQuery(sql, selectionArgs);
			if (cursor.moveToFirst()){
				Object value = defaultValue;
				// The type of defaultValue picks the getter: an Integer reads getInt, a Long reads
				// getLong, and any other type returns defaultValue even when a row exists. getInt
				// passes 0, so it goes through the Integer path.
				if (defaultValue instanceof Integer) {
					value = cursor.getInt(0);
				} else if (defaultValue instanceof Long) {
					value = cursor.getLong(0);
				}
				return (T) value;
			}
			return (T) defaultValue;
		} catch (SQLException e) {
			return (T) defaultValue;
		} finally {
			if (cursor != null)
				cursor.close();
		}
	}

	public static boolean putSetting(final String key, Object defaultValue)
	{
		ContentValues values = new ContentValues();
		if (defaultValue instanceof Integer) {
			values.put("setting_int", (Integer) defaultValue);
		} else if (defaultValue instanceof Long){
			values.put("setting_int", (Long) defaultValue);
		}
		try {
			int updatedRows = DatabaseManager.getDatabase().update("setting", values, "name=?", new String[]{key});
			// When no row matched, a new one is inserted with the value, zeroed encrypted and
			// cipher flags and an empty setting_str, so it reads as a plain setting.
			if (updatedRows == 0) {
				values.put("encrypted", 0);
				values.put("cipher", 0);
				values.put("name", key);
				values.put("setting_str", "");
				DatabaseManager.getDatabase().insert("setting", null, values);
			}
			return true;
		} catch (SQLException ignored) {
			return false; // we failed to write this out.
		}
	}

	enum EncryptMode {
		YES, NO
	}

	enum EncodeMode {
		YES, NO
	}

	public static boolean putBytes(final String key, byte[] defaultValue)
	{
		// Cipher -1 leaves the cipher and encrypted columns of an existing row untouched.
		return putBytesWithCipher(key, defaultValue, -1);
	}

	/**
	 * Stores raw bytes for a setting, adding its row when none exists.
	 * <p/>
	 * A non-negative cipher id also marks the value as encrypted.
	 *
	 * @param value    The byte data to store.
	 * @param cipherId The cipher identifier to encode this data
	 */
	private static boolean putBytesWithCipher(final String key, byte[] value, int cipherId)
	{
		// firewall the base cases for this...
		if (TextUtils.isEmpty(key))
			return false;
		ContentValues values = new ContentValues();
		// A negative cipher id leaves the flag columns out of the update, so an existing row keeps
		// its flags.
		if (cipherId >= 0) {
			values.put("cipher", cipherId);
			values.put("encrypted", 1);
		}
		values.put("setting_str", value);
		try {
			// When no row exists for the key yet, one is inserted.
			int updatedRows = DatabaseManager.getDatabase().update("setting", values, "name=?", new String[]{key});
			if (updatedRows == 0) {
				// A new row written without a cipher id is marked unencrypted with cipher 0.
				if (cipherId < 0) {
					values.put("encrypted", 0);
					values.put("cipher", 0);
				}
				values.put("name", key);
				// insert returns -1 when the row could not be written, so that case reports false.
				return DatabaseManager.getDatabase().insert("setting", null, values) != -1;
			}
			return true;
		} catch (SQLException e) {
			return false;
		}
	}

	/**
	 * Reads the raw bytes stored for a setting.
	 *
	 * @param key key to get bytes for
	 * @return raw byte data, or null if the key is empty or not found
	 */
	public static byte[] getBytes(final String key)
	{
		if (TextUtils.isEmpty(key))
			return null;

		Cursor cursor = null;
		byte[] value = null;
		try {
			// No SQLException is caught here, so database errors reach the caller; only the cursor
			// is closed.
			cursor = DatabaseManager.getDatabase().query(
					"setting",
					new String[]{"setting_str"},
					"name = ?",
					new String[]{key},
					null,
					null,
					null);
			if (cursor.moveToFirst()) {
				value = cursor.getBlob(0);
			}
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return value;
	}

	/**
	 * Stores a string encrypted with the given derived key.
	 */
	public static boolean putEncryptedString(String key, String setting, byte[] derivedKey)
	{
		return putValue(key, setting, EncryptMode.YES, EncodeMode.NO, derivedKey);
	}

	public static boolean putSecureString(final String key, final String setting)
	{
		return putValue(key, setting, EncryptMode.YES, EncodeMode.NO, getDefaultKey());
	}

	public static boolean putPlainString(final String key, final String setting)
	{
		return putValue(key, setting, EncryptMode.NO, EncodeMode.NO, null);
	}

	public static boolean putEncodedString(final String key, final String setting)
	{
		return putValue(key, setting, EncryptMode.YES, EncodeMode.YES, null);
	}

	private static boolean putValue(final String key, final String value, EncryptMode encryptMode, EncodeMode encodeMode, byte[] derivedKey)
	{
		// firewall the base cases for this...
		if (TextUtils.isEmpty(key))
			return false;

		ContentValues values = new ContentValues();
		// name is in values so the same map serves both the update and the fallback insert.
		values.put("name", key);

		if (EncryptMode.YES == encryptMode) {
			if (EncodeMode.YES == encodeMode) {
				// This branch stores a salted hash and sets neither encrypted nor cipher, so an
				// update keeps the row's previous flags; putEncodedString passes no key because
				// this branch does not use one.
				values.put("setting_str", PasswordHasher.hashWithSalt(value, null));
			} else {
				// handle the creation and put...
				KeyCipher cipher;
				try {
					// New encrypted strings use cipher id 3, and the cipher's version goes into
					// the cipher column so readString can rebuild the matching cipher. A
					// key-unlock or cipher failure exits the app and nothing is written.
					cipher = CipherFactory.createCipher(EncryptionManager.instance.getPasswordString(), 3, derivedKey);
				} catch (KeyUnlockException | CipherException e) {
					CryptoHelper.exitApp();
					return false;
				}
				values.put("encrypted", 1);
				values.put("cipher", cipher.getVersion());
				values.put("setting_str", cipher.encryptString(value));
			}
		} else {
			values.put("encrypted", 0);
			values.put("cipher", 0);
			values.put("setting_str", value);
		}

		try {
			// attempt at an update first
			int rowsUpdated = DatabaseManager.getDatabase().update("setting", values, "name=?", new String[]{key});
			// Any count other than 1, including 0 for a new key, falls through to insert.
			if (rowsUpdated != 1)
				DatabaseManager.getDatabase().insert("setting", null, values); // need to insert instead...
			return true; // yep..
		} catch (SQLException e) {
			return false;
		}
	}

	private static byte[] getDefaultKey()
	{
		// The client key is used when fully available; otherwise a key is derived from the
		// password string.
		return ClientKeyManager.instance.isFullyAvailable() ?
				ClientKeyManager.instance.getDecryptedKey(EncryptionManager.instance.getPasswordString()) :
				EncryptionManager.instance.getPasswordDerivedKey(EncryptionManager.instance.getPasswordString());
	}

	public static String getString(final String key)
	{
		return getStringOrDefault(key, "");
	}

	public static String getStringOrDefault(final String key, String defaultValue)
	{
		// Encrypted rows are decrypted only when a password string is set and isLoggedIn() is
		// true. Otherwise they come back as defaultValue.
		return TextUtils.isEmpty(EncryptionManager.instance.getPasswordString()) || !SessionManager.INSTANCE.isLoggedIn() ?
				readString(key, null, null, defaultValue) :
				readString(key, EncryptionManager.instance.getPasswordString(), getDefaultKey(), defaultValue);
	}

	public static String getEncryptedString(String key, String password, byte[] derivedKey)
	{
		return readString(key, password, derivedKey, "");
	}

	public static String readString(String key, String password, byte[] derivedKey, String defaultValue)
	{
		if (TextUtils.isEmpty(key))
			return "";
		String sql = String.format(
				"SELECT %s,%s,%s FROM %s WHERE %s = ?",
				"encrypted",
				"cipher",
				"setting_str",
				"setting",
				"name");
		String[] selectionArgs = new String[]{key};
		String value = defaultValue;

		Cursor cursor = null;
		try {
			cursor = DatabaseManager.getDatabase().rawQuery(sql, selectionArgs);
			if (cursor.moveToFirst()) {
				if (cursor.getInt(0) == 1) {
					// Encrypted rows are decrypted only when a derived key is supplied, using the
					// cipher version stored in the row; without a key the result stays
					// defaultValue.
					if (derivedKey != null) {
						try {
							KeyCipher cipher = CipherFactory.createCipher(password, cursor.getInt(1), derivedKey);
							value = cipher.decryptString(cursor.getBlob(2));
						} catch (KeyUnlockException | CipherException e) {
							// After a key-unlock or cipher failure the app is exited and value
							// keeps defaultValue.
							CryptoHelper.exitApp();
						} catch (RuntimeException re) {
							// This means the key was not able to be decrypted
							if (!(re.getCause() instanceof GeneralSecurityException))
								throw re;
						}
					}
				} else {
					// Unencrypted rows return setting_str as text.
					value = cursor.getString(2);
				}
			}
		} catch (SQLException e) {
			value = defaultValue;
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return value;
	}

	public static boolean storePasswordKey(final byte[] derivedKey)
	{
		// The key is stored as bytes under a fixed name with cipher id 5, which also marks the row
		// as encrypted.
		return putBytesWithCipher("encrypted_password", derivedKey, 5);
	}
}
