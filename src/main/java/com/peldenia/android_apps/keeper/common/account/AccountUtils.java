package com.peldenia.android_apps.keeper.common.account;

import android.content.Context;

import com.peldenia.android_apps.keeper.cache.DataCache;
import com.peldenia.android_apps.keeper.common.database.shared.SharedDatabaseFacade;
import com.peldenia.android_apps.keeper.common.login.LocalAccountHelper;
import com.peldenia.android_apps.keeper.common.login.LocalAccountInfo;
import com.peldenia.android_apps.keeper.common.login.LoginStatus;
import com.peldenia.android_apps.keeper.common.util.AppAuthenticationParams;
import com.peldenia.android_apps.keeper.common.util.encryption.AppClientKey;

import java.io.File;
import java.io.IOException;
import java.util.Objects;

public class AccountUtils {

    private static final String TAG = "AccountUtils";
    
    /**
     * Deletes an existing user's database.
     * <p>
     * This method will delete the database and its journal file and any other auxiliary files
     * that may have been created by the database engine.
     * @param context application context
     * @param email name of the user's database whose files we would like to delete
     * @throws NullPointerException if context or email are null
     */
    public static boolean deleteUserDatabaseFiles(Context context, String email) {
        Objects.requireNonNull(context);
        Objects.requireNonNull(email);

        // deleteDatabase goes first. The sweep below then removes any leftover files whose names
        // start with the email.
        context.deleteDatabase(email);
        boolean result = false;
        try {
            File f = context.getDatabasePath(email);
            File dir = f.getParentFile();
            boolean rc = true;
            if (dir != null && dir.exists()) {
                File[] files = dir.listFiles((dir1, name) -> name.equals(email) || name.startsWith(email + "-"));
                if (files != null) {
                    for (File file : files) {
                        // Each result overwrites rc, so the return value reflects only the last
                        // file handled.
                        rc = deleteFile(file, context);
                    }
                }
            }
            // Also true when the directory is missing or no file matches.
            result = rc;
        }
        catch(Exception ex) {
        }
        return result;
    }

    /**
     * Tries several path forms of the same file. Returns whether the file is gone afterwards;
     * Context.deleteFile looks the name up in the app's private files directory.
     */
    private static boolean deleteFile(File file, Context context) throws IOException {
        file.delete();
        File filex = new File(file.getAbsolutePath());
        filex = filex.getAbsoluteFile();
        filex.delete();
        filex = file.getCanonicalFile();
        filex.delete();
        boolean rc = context.getApplicationContext().deleteFile(file.getName());
        return !file.exists();
    }


    public static void cleanupUserLoginData(Context context) {

        // Logs out and clears the account name, cached data, the client key and the auth params,
        // then clears the saved default account.
        LoginStatus.INSTANCE.logout(context);
        LoginStatus.INSTANCE.setAccountName(context, "");
        DataCache.Instance.clearAll();
        AppClientKey.getInstance().clear();
        AppAuthenticationParams.INSTANCE.selfDestruct();

        String EMPTY_EMAIL = "";
        LoginStatus.INSTANCE.saveDefaultAccount(context.getApplicationContext(), EMPTY_EMAIL);
    }

    public static void removeAccount(Context context, String email) {

        LocalAccountHelper accountHelper =
                new LocalAccountHelper(context, SharedDatabaseFacade.INSTANCE);
        LocalAccountInfo accountInfo = accountHelper.findLocalAccountInfo(email);
        // Does nothing when no local account matches the email.
        if (accountInfo != null) {
            accountHelper.removeLocalAccountInfo(accountInfo);
        }
    }
}
