package io.npay.db_conn;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * Every method fetches the database again from the helper. db only keeps the most recent handle.
 */
public class NPayQueryHandler extends NPayDataBaseConn implements OnQueryInterface{
	
	private SQLiteDatabase db;

	public NPayQueryHandler(Context context) {
		super(context);		
	}

	/**
	 * query_string: select query to be performed
	 */
	@Override
	public Cursor select(String query_string) {
		 // The cursor is moved to its first row so callers can read columns at once. On an empty
		 // result there is no current row. The caller owns the returned cursor and must close it.
		 db = this.getReadableDatabase();
		 Cursor cursor = db.rawQuery(query_string, null);
		 if (cursor!= null){
			 cursor.moveToFirst();
		 }
		 return cursor;
	}
	
	/**
	 * table: string value to represent table name
	 * id: integer value to represent which entry will be searched
	 * Returns a single row from table provided
	 */	
	@Override
	public Cursor getContentById(String table, Integer id) {
		db = this.getReadableDatabase();
		Cursor cursor = db.query(table, null, 
                "id=?",
                new String[] { String.valueOf(id) }, null, null, null, null);
		if (cursor!=null){
			cursor.moveToFirst();
		}
        return cursor;
    }
	
	/**
	 * query_string: insert query to be performed
	 */
	@Override
	public void insert(String query_string) {
		// Write methods close the database right after their single statement.
		db = this.getWritableDatabase();
		db.execSQL(query_string);
		db.close();
	}
	
	/**
	 * query_string: update query to be performed
	 */
	@Override
	public void update(String query_string) {
		db = this.getWritableDatabase();
		db.execSQL(query_string);
		db.close();
	}
	
	/**
	 * table: string value to represent table name 
	 * values: ContentValues object for the values to be updated in table
	 * id: integer value to represent which entry will be updated 
	 */
	@Override
	public void updateContentById(String table, ContentValues values, Integer id){
		db = this.getWritableDatabase();
		// The id is concatenated into the where clause. A null id produces "id = null", which
		// matches no rows.
		db.update(table, values, "id = "+id,
                null);
		db.close();
	}
}
