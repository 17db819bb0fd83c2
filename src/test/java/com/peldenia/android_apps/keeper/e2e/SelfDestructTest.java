package com.peldenia.android_apps.keeper.e2e;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.peldenia.android_apps.keeper.R;
import com.peldenia.android_apps.keeper.common.database.Database;
import com.peldenia.android_apps.keeper.common.database.Settings;
import com.peldenia.android_apps.keeper.common.login.LoginStatus;
import com.peldenia.android_apps.keeper.common.util.encryption.EncrypterFactory;
import com.peldenia.android_apps.keeper.login.fragments.LoginFragment;

import java.io.File;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Job 19's self-destruct, in a JVM of its own: a real wipe ends the process, and in one JVM the login screen of an
 * account registered after an earlier wipe (LogOutTest's methods end in one) does not find that account's settings.
 */
public class SelfDestructTest extends StandInScreenTest {
    /**
     * Job 19: with self-destruct on and quick login off in the settings, each wrong master password at login says how
     * many tries are left, and the fifth wipes the account from this install.
     */
    @Test
    public void badMasterPasswordsWipeTheInstallOnTheFifth() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        registerThroughScreens();
        Settings settings = new Settings(Database.getDB(app), EncrypterFactory.INSTANCE);
        settings.save("enable_self_destruct", true);
        settings.save("quick_login", false);
        File database = app.getDatabasePath(Database.getUserDbName(app));
        assertTrue(database.exists());
        LoginStatus.INSTANCE.logout(app);
        FragmentActivity login = openLogin();
        Fragment screen = awaitFragment(login, LoginFragment.TAG);
        int[] warnings = {R.string.Self_destruct2, R.string.Self_destruct3, R.string.Self_destruct4,
                R.string.Self_destruct5};
        for (int warning : warnings) {
            type(screen, R.id.password, "not-the-master-password");
            tap(screen, R.id.submit);
            String expected = app.getString(warning);
            Dialog alert = await(() -> {
                Dialog shown = ShadowDialog.getLatestDialog();
                return shown != null && shown.isShowing() && shown.findViewById(android.R.id.message) instanceof TextView
                        && expected.equals(((TextView) shown.findViewById(android.R.id.message)).getText().toString()) ? shown : null;
            }, () -> "no \"" + expected + "\"; screens: " + screens(login));
            assertTrue(database.exists());
            alert.dismiss();
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The fifth wipes the install, which the app starts before its alert; the alert itself races the wipe.
        type(screen, R.id.password, "not-the-master-password");
        tap(screen, R.id.submit);
        await(() -> LoginStatus.INSTANCE.didSelfDestruct() && !database.exists() ? Boolean.TRUE : null,
                () -> "the install was not wiped");
        assertFalse(LoginStatus.INSTANCE.isLoggedIn());
    }
}
