/*
 * Reads the domain column of package_domain_mapping rows whose app_package equals the given name,
 * collecting values into a set that skips nulls and duplicates.
 */
package unnamed;

import android.database.Cursor;

import java.util.HashSet;
import java.util.Set;

/**
 * Looks up the web domains mapped to an app package name.
 */
public class PackageDomainLookup {
    private static final String TAG = "apr";

    public Set<String> getDomainsForPackage(String packageName) {
        Set<String> domains = new HashSet<>();
        Cursor cursor = null;
        try {
            cursor = Database.getDB().query("package_domain_mapping",
                    new String[]{"domain"}, "app_package = ?", new String[]{packageName}, null, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    if (cursor.getString(0) != null) {
                        domains.add(cursor.getString(0));
                    }
                }
            }
        } finally {
            // Closing in finally releases the cursor even when the query or a read fails; when no
            // rows match, the result is an empty set.
            if (cursor != null) cursor.close();
        }
        return domains;
    }
}
