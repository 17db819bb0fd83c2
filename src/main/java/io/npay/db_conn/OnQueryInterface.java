/*
 * Declares raw select, insert and update statements, plus fetching and updating one row of a named
 * table by id.
 */
package io.npay.db_conn;

import android.content.ContentValues;
import android.database.Cursor;

public interface OnQueryInterface {
	
	public Cursor select(String query);
	public Cursor getContentById(String table, Integer id);
	public void insert(String query);
	public void update(String query);
	public void updateContentById(String table, ContentValues values, Integer id);

}
