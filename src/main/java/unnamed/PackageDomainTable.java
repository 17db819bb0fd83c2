/*
 * Creates and upgrades the table that maps app packages to domains and adds one default mapping
 * row.
 */
package unnamed;

import android.database.sqlite.SQLiteException;

import io.requery.android.database.sqlite.SQLiteDatabase;

public class PackageDomainTable {
	protected static void createTable(SQLiteDatabase database) {
		// Because of the UNIQUE pair with ON CONFLICT IGNORE, a duplicate package/domain insert is
		// dropped without error.
		database.execSQL("CREATE TABLE IF NOT EXISTS package_domain_mapping ('app_package' TEXT, 'domain' TEXT, 'failed_attempt' INTEGER,'failed_timestamp' INTEGER,  UNIQUE(app_package , domain) ON CONFLICT IGNORE);");
		insertDefaultDomain(database);
	}

	protected static void upgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
		// Up to version 140 the full current table is created, already with the failure columns
		// and the default row, so the later steps are skipped.
		if (oldVersion <= 140) {
			createTable(database);
			return;
		}

		// Errors are ignored, for example when a column already exists, so a repeated upgrade does
		// not fail.
		if (oldVersion <= 144) {
			// adds failed_attempt and failed_timestamp to the package_domain_mapping table
			try {
				database.execSQL("ALTER TABLE package_domain_mapping ADD COLUMN failed_attempt INTEGER DEFAULT 0;");
				database.execSQL("ALTER TABLE package_domain_mapping ADD COLUMN failed_timestamp INTEGER DEFAULT 0");
			} catch (SQLiteException ignored) {
			}
		}

		if (oldVersion <= 161) {
			// INSERT OR IGNORE makes running this seed again harmless.
			insertDefaultDomain(database);
		}
	}

	private static void insertDefaultDomain(SQLiteDatabase database){
		try {
			database.execSQL("INSERT OR IGNORE INTO package_domain_mapping (app_package, domain) VALUES ('com.intrepidnetworks.stingmobile', 'hockeyapp.net');");
		} catch (SQLiteException ignored) { }
	}
}
