/*
 * Opens the SQLite file that stores user credentials, an item catalog and catalog translations. It
 * creates the three tables on first use and recreates them empty when the schema version rises.
 */
package io.npay.db_conn;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class NPayDataBaseConn extends SQLiteOpenHelper {

	private static final String MY_DATABASE = "library_resource_npay.db";
	/**
	 * Raising this above the version stored in an existing file makes SQLiteOpenHelper call
	 * onUpgrade on the next open.
	 */
	private static final int VERSION = 1;

	public NPayDataBaseConn(Context applicationContext) {
		super(applicationContext, MY_DATABASE, null, VERSION);
	}

	/**
	 * SQLiteOpenHelper runs this only when the database is first created. catalog and
	 * catalog_translations both carry an sku column with no declared foreign key, and catalog rows
	 * get status 1 unless one is given.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		// creates user_credentials table
		db.execSQL("CREATE TABLE user_credentials(" +
				"id INTEGER PRIMARY KEY AUTOINCREMENT, " +
				"sdk_key TEXT, " +
				"imei INTEGER , " +
				"imsi INTEGER, " +
				"msisdn TEXT,  " +
				"id_user_npay TEXT, " +
				"token_mobile TEXT, " +
				"uuid INTEGER, " +
				"registered TEXT);");
		
		// creates catalog table
		db.execSQL("CREATE TABLE catalog(" +
				"id INTEGER PRIMARY KEY AUTOINCREMENT, " +
				"id_item TEXT, " +
				"sku TEXT, " +
				"country_code TEXT, " +
				"base_price INTEGER, " +
				"base_currency_code TEXT, " +
				"id_carrier TEXT, " +
				"id_rate TEXT, " +
				"amount INTEGER, " +
				"currency_code TEXT, " +
				"i_type INTEGER, " +
				"purchased INTEGER, " +
				"status INTEGER DEFAULT 1);");
		
		// creates catalog_translations table
		db.execSQL("CREATE TABLE catalog_translations(" +
				"id INTEGER PRIMARY KEY AUTOINCREMENT, " +
				"sku TEXT, " +
				"language_code TEXT, " +
				"name TEXT, " +
				"description TEXT);");
	}

	/**
	 * Drops and rebuilds every table, so all stored rows are lost on any version upgrade.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// deletes user_credentials table
		db.execSQL("DROP TABLE IF EXISTS user_credentials");
		
		// deletes catalog table
		db.execSQL("DROP TABLE IF EXISTS catalog");
		
		// deletes catalog_translations table
		db.execSQL("DROP TABLE IF EXISTS catalog_translations");
		
		// calls onCreate to create tables
		onCreate(db);
	}

}
