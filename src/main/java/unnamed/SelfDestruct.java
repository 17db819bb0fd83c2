/*
 * Wipes local account data: logs out, closes and deletes the database, clears settings and
 * two-factor state, and removes shared preference files plus the cache and files directories.
 * selfDestructAsync returns the work wrapped by cua.b for the caller to run. selfDestruct builds
 * the same cua, passes dao.b() to it, and supplies handlers that ignore both the result and any
 * throwable.
 */
package unnamed;

import android.content.Context;
import android.preference.PreferenceManager;

import java.io.File;

public class SelfDestruct {
    private static final String TAG = "cgs";

    public static cua<Boolean> selfDestructAsync(Context appContext) {
        return cua.b(() -> performSelfDestruct(appContext));
    }

    public static void selfDestruct(Context appContext) {
        cua.b(() -> performSelfDestruct(appContext))
                .b(dao.b())
                .a((cve<Boolean>) result -> { /* no-op */ }, (cve<Throwable>) e -> {/* ignore */});
    }

    private static boolean performSelfDestruct(Context appContext) {

        // Read while the database is still open; the user-file deletion near the end needs it.
        String user = DatabaseManager.getSetting("email_address");
        SessionManager.INSTANCE.logout();

        // The name is captured before closing so both deleteDatabase and deleteDatabaseFiles can
        // use it.
        String dbName = DatabaseManager.getDatabaseName();
        // Closed before deletion so the database is not in use when its file is removed.
        DatabaseManager.getInstance().close();

        // A failed delete is reported at the end, after every other step has run.
        boolean dbDeleted = appContext.deleteDatabase(dbName);
        StorageUtils.reset();

        SessionManager.INSTANCE.setRemembered(true);
        TwoFactorState.INSTANCE.clearAll();

        appContext.getSharedPreferences("fastfill", Context.MODE_PRIVATE).edit().clear().apply();
        appContext.getSharedPreferences("fb", Context.MODE_PRIVATE).edit().clear().apply();
        PreferenceManager.getDefaultSharedPreferences(appContext).edit().clear().apply();



        SessionManager.INSTANCE.switchAccount("");

        StorageUtils.deleteDatabaseFiles(appContext, dbName);

        StorageUtils.deleteUserFiles(appContext, user);

        deleteSharedPrefsFiles();
        deleteCacheDir(appContext);
        deleteFilesDir(appContext);
        FavIconUtils.clearFavIconCache(appContext);

        if (!dbDeleted) {
            throw new RuntimeException("Failed to delete database during self destruct");
        }
        return true;
    }

    private static void deleteSharedPrefsFiles() {
        try {
            // Each writable file in this fixed directory is deleted; unwritable files and any
            // exception are skipped silently.
            File deathFileDir = new File("/data/data/com.peldenia.android_apps.keeper/shared_prefs");
            if (deathFileDir.exists()) {
                File[] array = deathFileDir.listFiles();
                if (array != null) {
                    for (File f : array) {
                        if (f.canWrite()) {
                            f.delete();
                        }
                    }
                }
            }
        } catch (Exception ex) {

        }
    }

    private static void deleteCacheDir(Context appContext) {
        try {
            File cacheDir = appContext.getCacheDir();
            // Only a readable directory is walked; exceptions are swallowed so the remaining steps
            // still run.
            if (cacheDir != null && cacheDir.isDirectory() && cacheDir.canRead()) {
                deleteRecursively(cacheDir);
            }
        } catch (Exception ex) {

        }
    }

    private static void deleteFilesDir(Context appContext) {
        try {
            File filesDir = appContext.getFilesDir();
            if (filesDir != null && filesDir.isDirectory() && filesDir.canRead()) {
                deleteRecursively(filesDir);
            }
        } catch (Exception ex) {

        }
    }

    /**
     * Children are deleted before their parent, because File.delete removes only empty
     * directories; the starting directory itself is deleted too.
     */
    private static void deleteRecursively(File fileOrDirectory) {
        if (fileOrDirectory != null && fileOrDirectory.isDirectory() && fileOrDirectory.canRead()) {
            // listFiles can return null on an I/O error; the resulting exception is caught by the
            // calling method.
            for (File child : fileOrDirectory.listFiles()) {
                deleteRecursively(child);
            }
        }

        if (fileOrDirectory != null && fileOrDirectory.canWrite()) {
            fileOrDirectory.delete();
        }
    }
}
