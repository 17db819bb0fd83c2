/*
 * Stores and looks up Digital Asset Links check results in DigitalAssetLinksTable, keyed by
 * domain, package name and SHA-256 certificate fingerprint. The lookup maps the first matching row
 * to a DigitalAssetLinkResult or returns NOT_FOUND. save updates the matching row and inserts only
 * when none exists, and both methods use the same three-column equality filter.
 */
package com.peldenia.android_apps.keeper.autofill_api.database

import android.content.ContentValues
import android.database.Cursor
import com.peldenia.android_apps.keeper.autofill_api.repository.DigitalAssetLinkResult
import com.peldenia.android_apps.keeper.common.database.DigitalAssetLinksTable
import io.requery.android.database.sqlite.SQLiteDatabase

class DigitalAssetLinkDao(private val db: SQLiteDatabase) {

    companion object {
        private val TAG = "DigitalAssetLinkDao"
    }

    fun getDigitalAssetLinkEntry(domain: String, packageName: String, fingerprint: String): DigitalAssetLinkResult {

        val selectColumns = arrayOf(DigitalAssetLinksTable.Column.DOMAIN,
            DigitalAssetLinksTable.Column.PACKAGE_NAME,
            DigitalAssetLinksTable.Column.SHA256_CERT_FINGERPRINT,
            DigitalAssetLinksTable.Column.TIME_CHECKED,
            DigitalAssetLinksTable.Column.LINKED,
            DigitalAssetLinksTable.Column.MAX_AGE)

        // The placeholders bind in order to domain, packageName and fingerprint from
        // selectionArgs, so the values are not spliced into the SQL text.
        val selection = StringBuilder().append(DigitalAssetLinksTable.Column.DOMAIN).append(" = ? AND ")
            .append(DigitalAssetLinksTable.Column.PACKAGE_NAME).append(" = ? AND ")
            .append(DigitalAssetLinksTable.Column.SHA256_CERT_FINGERPRINT).append(" = ?")
            .toString()

        val selectionArgs = arrayOf(domain, packageName, fingerprint)
        var cursor: Cursor? = null
        try {
            cursor = db.query(DigitalAssetLinksTable.TABLE, selectColumns, selection, selectionArgs, null, null, null)

            // Only the first row is read; any other rows with the same key are ignored.
            if (cursor != null && cursor!!.moveToFirst()) {
                val dom = cursor!!.getString(cursor!!.getColumnIndex(DigitalAssetLinksTable.Column.DOMAIN))
                val pkg = cursor!!.getString(cursor!!.getColumnIndex(DigitalAssetLinksTable.Column.PACKAGE_NAME))
                val fp = cursor!!.getString(cursor!!.getColumnIndex(DigitalAssetLinksTable.Column.SHA256_CERT_FINGERPRINT))
                val timeChecked = cursor!!.getLong(cursor!!.getColumnIndex(DigitalAssetLinksTable.Column.TIME_CHECKED))
                // LINKED is stored as an integer; only 1 reads as true, so 0 or any other value
                // gives false.
                val linked = cursor!!.getInt(cursor!!.getColumnIndex(DigitalAssetLinksTable.Column.LINKED)) == 1
                val maxAge = cursor!!.getDouble(cursor!!.getColumnIndex(DigitalAssetLinksTable.Column.MAX_AGE))

                return DigitalAssetLinkResult(dom, pkg, fp, timeChecked, linked, maxAge)
            }
        } finally {
            // Runs on the early return, on the fall-through and on exceptions, so the cursor is
            // closed on every path.
            cursor?.close()
        }

        // Reached when the query found no row.
        return DigitalAssetLinkResult.NOT_FOUND
    }

    fun save(assetLinkResult: DigitalAssetLinkResult) {
        // Encodes the flag as 1 or 0, matching the == 1 test used when reading.
        val linkedFlag = (if (assetLinkResult.linked) 1 else 0)

        val cvs = ContentValues()
        cvs.put(DigitalAssetLinksTable.Column.DOMAIN, assetLinkResult.domain)
        cvs.put(DigitalAssetLinksTable.Column.PACKAGE_NAME, assetLinkResult.packageName)
        cvs.put(DigitalAssetLinksTable.Column.SHA256_CERT_FINGERPRINT, assetLinkResult.fingerprint)
        cvs.put(DigitalAssetLinksTable.Column.MAX_AGE, assetLinkResult.maxAge)
        cvs.put(DigitalAssetLinksTable.Column.TIME_CHECKED, assetLinkResult.timeChecked)
        cvs.put(DigitalAssetLinksTable.Column.LINKED, linkedFlag)

        val whereClause = StringBuilder().append(DigitalAssetLinksTable.Column.DOMAIN).append(" = ? AND ")
            .append(DigitalAssetLinksTable.Column.PACKAGE_NAME).append(" = ? AND ")
            .append(DigitalAssetLinksTable.Column.SHA256_CERT_FINGERPRINT).append(" = ?")
            .toString()

        val args = arrayOf(assetLinkResult.domain, assetLinkResult.packageName, assetLinkResult.fingerprint)
        // update returns the number of rows changed; 0 means no row has this key yet, so the
        // values are inserted instead.
        val success = db.update(DigitalAssetLinksTable.TABLE, cvs, whereClause, args)
        if (success == 0) {
            db.insert(DigitalAssetLinksTable.TABLE, null, cvs)
        }
    }

}
