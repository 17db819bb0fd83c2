/*
 * Static helpers that read the current cursor row's column by name.
 */
package unnamed;

import android.database.Cursor;

public class CursorHelper {

	public static int getInt(Cursor cursor, String columnName) {
		// getColumnIndex gives -1 for an unknown name, so a misspelled column fails at the read
		// call.
		return cursor.getInt(cursor.getColumnIndex(columnName));
	}

	public static byte[] getBlob(Cursor cursor, String columnName) {
		return cursor.getBlob(cursor.getColumnIndex(columnName));
	}

	public static String getString(Cursor cursor, String columnName) {
		return cursor.getString(cursor.getColumnIndex(columnName));
	}

	public static boolean getBoolean(Cursor cursor, String columnName) {
		// Only a stored 1 reads as true; 0, 2 or others read false.
		return cursor.getInt(cursor.getColumnIndex(columnName)) == 1;
	}

	public static Long getLong(Cursor cursor, String columnName) {
		return cursor.getLong(cursor.getColumnIndex(columnName));
	}
}
