package com.peldenia.android_apps.keeper.e2e;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.peldenia.android_apps.keeper.R;
import com.peldenia.android_apps.keeper.common.login.LoginStatus;
import com.peldenia.android_apps.keeper.common.util.KeyManager;
import com.peldenia.android_apps.keeper.dialogs.KeeperDialogFragment;
import com.peldenia.android_apps.keeper.login.fragments.LoginFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class OfflineLoginScreenTest extends StandInScreenTest {
    /**
     * Job 5: with no network, the login screen unlocks the account from the keys kept on the device at registration: a
     * wrong master password leaves it locked, also after a logout that follows an unlock; the right one unlocks it in
     * offline mode.
     */
    @Test
    public void loginScreenUnlocksOfflineWithTheKeysKeptOnTheDevice() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        registerThroughScreens();
        LoginStatus.INSTANCE.logout(app);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setDefaultNetworkActive(false);

        logInOffline("not-" + MASTER_PASSWORD);
        assertFalse(LoginStatus.INSTANCE.isLoggedIn());

        logInOffline(MASTER_PASSWORD);
        assertTrue(LoginStatus.INSTANCE.isLoggedIn());
        assertTrue(KeyManager.getInstance().isOfflineMode());

        // After a logout the key matched by the last unlock opens nothing: the wrong password leaves it locked.
        LoginStatus.INSTANCE.logout(app);
        logInOffline("not-" + MASTER_PASSWORD);
        assertFalse(LoginStatus.INSTANCE.isLoggedIn());
    }

    private static void logInOffline(String password) throws Exception {
        FragmentActivity login = openLogin();
        Fragment screen = awaitFragment(login, LoginFragment.TAG);
        type(screen, R.id.password, password);
        tap(screen, R.id.submit);
        // Answered once the screen closes or shows the app's message.
        await(() -> login.isFinishing() || login.getSupportFragmentManager().findFragmentByTag(KeeperDialogFragment.TAG) != null
                ? Boolean.TRUE : null, () -> "no answer; screens: " + screens(login));
    }
}
