/*
 * Wipes the signed-in user's local data. doSelfDestruct reads the email and active local user,
 * logs out, closes and deletes the user database, and clears login data. It then clears several
 * preference stores, the account, the shared_prefs, cache and files directories, and the user's
 * Room rows and keys. selfDestruct runs this on the RxJava io scheduler and ignores the outcome,
 * while selfDestructSynchronous runs it on the caller's thread and lets failures propagate.
 */
package com.peldenia.android_apps.keeper.common.util;

import android.content.Context;

import androidx.preference.PreferenceManager;

import com.peldenia.android_apps.keeper.common.account.AccountUtils;
import com.peldenia.android_apps.keeper.common.database.Database;
import com.peldenia.android_apps.keeper.common.database.room.KeeperDatabase;
import com.peldenia.android_apps.keeper.common.database.room.data.LocalKey;
import com.peldenia.android_apps.keeper.common.database.room.data.LocalUser;
import com.peldenia.android_apps.keeper.common.database.room.processors.LocalUserProcessor;
import com.peldenia.android_apps.keeper.common.login.LoginStatus;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;
import java.util.Objects;

import javax.inject.Inject;

public class SelfDestructUtil {

    private static final String TAG = SelfDestructUtil.class.getSimpleName();
    private final Context context;

    /**
     * Only the application context is kept, so holding this object does not retain an activity.
     */
    @Inject
    public SelfDestructUtil(Context context) {
        Objects.requireNonNull(context);
        this.context = context.getApplicationContext();
    }

    /**
     * Both the result and any error are discarded, so a failed database delete ends silently on
     * the io thread.
     */
    public void selfDestruct() {
        Observable.fromCallable(this::doSelfDestruct)
                .subscribeOn(Schedulers.io())
                .subscribe(result -> {
                }, e -> {
                });
    }

    /**
     * Returns true or throws; the RuntimeException raised when the database file is not deleted
     * reaches the caller here.
     */
    public boolean selfDestructSynchronous() {
        return doSelfDestruct();
    }

    private boolean doSelfDestruct() {
        // The email and local user are captured first, before logout and the wipes below, so the
        // account removal and Room cleanup get the values as they stood before.
        String email = Database.getStringSetting("email_address");
        LocalUser localUser = getActiveLocalUser();
        LoginStatus.INSTANCE.logout(context.getApplicationContext());

        String dbName = Database.getUserDbName(context.getApplicationContext());
        // The open handle is closed before the file is deleted. A failed delete is reported at the
        // end, after every other step has run.
        Database.getDB(context.getApplicationContext()).close();
        boolean dbDeleted = context.deleteDatabase(dbName);
        AccountUtils.cleanupUserLoginData(context.getApplicationContext());

        // The self-destruct flag is set after logout, so it is the last state written to
        // LoginStatus before the stores are cleared.
        LoginStatus.INSTANCE.setDidSelfDestruct(true);
        AppAuthenticationParams.INSTANCE.selfDestruct();

        // apply() writes asynchronously, so these clears may still be pending when the directory
        // deletes below run.
        context.getSharedPreferences("fastfill", Context.MODE_PRIVATE).edit().clear().apply();
        context.getSharedPreferences("fb", Context.MODE_PRIVATE).edit().clear().apply();
        PreferenceManager.getDefaultSharedPreferences(context).edit().clear().apply();
        LoginStatus.INSTANCE.setAccountName(context, "");

        AccountUtils.deleteUserDatabaseFiles(context, dbName);
        AccountUtils.removeAccount(context, email);

        // Deletes the preference files from disk after the in-memory stores were cleared above.
        deleteAllPreferences(context.getFilesDir().getPath(), context.getPackageName());
        clearCacheDir();
        clearFilesDir();
        // Room cleanup runs after the files directory is removed; the user rows are taken from the
        // Room database, not from those files.
        deleteUserAndKeys(localUser, context);
        logLocalUsers();
        // Keys are looked up by the captured user's id, so this step is skipped when no user was
        // active.
        if (localUser != null) {
            logLocalUserKeys(localUser.getId());
        }
        if (!dbDeleted) {
            throw new RuntimeException("Failed to delete database during self destruct");
        }
        return true;
    }

    private LocalUser getActiveLocalUser() {
        LoginStatus loginStatus = LoginStatus.INSTANCE;
        return loginStatus.getLocalUser();
    }

    private void deleteUserAndKeys(LocalUser localUser, Context context) {
        new LocalUserProcessor(context.getApplicationContext()).selfDestruct(localUser);
    }

    private void deleteAllPreferences(String filesDir, String packageName) {
        // Zero out all prefs in the app.

        try {
            // shared_prefs sits beside the files directory: for "<app dir>/files" the path becomes
            // "<app dir>/shared_prefs".
            File shared_prefs_dir = new File(new File(filesDir).getParentFile(),
                    "shared_prefs");
            if (shared_prefs_dir.exists()) {
                File[] pref_files = shared_prefs_dir.listFiles();
                if (pref_files != null) {
                    for (File pref_file : pref_files) {
                        // Only writable files are deleted; the rest stay, and any exception ends
                        // the loop without being reported.
                        if (pref_file.canWrite()) {
                            pref_file.delete();
                        }
                    }
                }
            }
        } catch (Exception e1) {
        }
    }

    // removes all files from cache dir
    private void clearCacheDir() {
        try {
            // recursiveDelete also deletes the cache directory itself if it is writable, not only
            // its contents.
            File dir = context.getCacheDir();
            if (dir != null && dir.isDirectory()) {
                if (dir.canRead()) {
                    recursiveDelete(dir);
                }
            }
        } catch (Exception ignored) {

        }
    }

    private void clearFilesDir() {
        try {
            File dir = context.getFilesDir();
            if (dir != null && dir.isDirectory()) {
                if (dir.canRead()) {
                    recursiveDelete(dir);
                }
            }
        } catch (Exception ignored) {

        }
    }

    /**
     * Works depth first: children are removed before their parent, because a directory can only be
     * deleted once it is empty. An unreadable directory is not listed, but its own delete is still
     * tried if it is writable.
     */
    private void recursiveDelete(final File fileOrDirectory) {
        if (fileOrDirectory != null && fileOrDirectory.isDirectory() && fileOrDirectory.canRead()) {
            File[] children = fileOrDirectory.listFiles();
            if (children != null) {
                for (File child : children) {
                    recursiveDelete(child);
                }
            }
        }
        // The return value of delete is ignored, so files that survive are not reported.
        if (fileOrDirectory != null && fileOrDirectory.canWrite()) {
            fileOrDirectory.delete();
        }
    }

    /**
     * Walks the users stored in the Room Db.
     */
    private void logLocalUsers() {
        // Returns quietly when no Room instance exists.
        KeeperDatabase keeperDatabase = getKeeperDatabase();
        if (keeperDatabase == null) {
            return;
        }

        List<LocalUser> localUserList = keeperDatabase.userDao().getAllUsers();

        for (LocalUser localUser : localUserList) {

        }
    }

    /**
     * Walks the LocalKeys stored for the provided user Id in the Room Db.
     *
     * @param userId provided user Id.
     */
    private void logLocalUserKeys(int userId) {
        // Reads the keys stored for one user id in the Room key table; a null list ends the
        // method.
        KeeperDatabase keeperDatabase = getKeeperDatabase();
        if (keeperDatabase == null) {
            return;
        }

        List<LocalKey> keyList = keeperDatabase.localKeysDao().getLocalKeys(userId);
        if (keyList != null) {
            keyList.size();
        }

        if (keyList == null) {
            return;
        }
        for (LocalKey localKey : keyList) {

        }
    }

    /**
     * May return null; both callers check for that before use.
     */
    private KeeperDatabase getKeeperDatabase() {
        return KeeperDatabase.getINSTANCE();
    }
}
