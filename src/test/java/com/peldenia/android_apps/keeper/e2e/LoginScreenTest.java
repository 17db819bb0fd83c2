package com.peldenia.android_apps.keeper.e2e;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.peldenia.android_apps.keeper.R;
import com.peldenia.android_apps.keeper.common.login.LocalKeysVerifier;
import com.peldenia.android_apps.keeper.common.login.LoginStatus;
import com.peldenia.android_apps.keeper.dialogs.KeeperDialogFragment;
import com.peldenia.android_apps.keeper.login.fragments.LoginFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class LoginScreenTest extends StandInScreenTest {
    /**
     * Job 4: after logging out, the launcher opens the login screen on the account. The keys kept on the device at
     * registration tell the passwords apart: the right one is taken here and logs in against the stand-in, and the login
     * screen closes. A wrong one fails here; with quick login on (the default) the app asks the stand-in, in case the
     * password was changed on another device, which refuses it too: the screen stays, with the app's question, not
     * logged in.
     */
    @Test
    public void loginScreenRefusesAWrongMasterPasswordAndTakesTheRightOne() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String email = registerThroughScreens();
        LoginStatus.INSTANCE.logout(app);

        FragmentActivity login = openLogin();
        Fragment screen = awaitFragment(login, LoginFragment.TAG);
        assertEquals(email, ((TextView) screen.requireView().findViewById(R.id.account)).getText().toString());

        assertTrue(LocalKeysVerifier.getINSTANCE().isCorrectMasterPassword(MASTER_PASSWORD));
        assertFalse(LocalKeysVerifier.getINSTANCE().isCorrectMasterPassword("not-" + MASTER_PASSWORD));
        type(screen, R.id.password, "not-" + MASTER_PASSWORD);
        tap(screen, R.id.submit);
        // The stand-in answers auth_failed; the app asks whether the password was changed on another device.
        DialogFragment refused = await(() -> (DialogFragment) login.getSupportFragmentManager().findFragmentByTag(KeeperDialogFragment.TAG),
                () -> "not refused; screens: " + screens(login));
        assertEquals(app.getString(R.string.master_password_was_changed),
                String.valueOf(refused.requireArguments().getCharSequence("title")));
        assertFalse(login.isFinishing());
        assertFalse(LoginStatus.INSTANCE.isLoggedIn());
        refused.dismiss();
        shadowOf(Looper.getMainLooper()).idle();

        type(screen, R.id.password, MASTER_PASSWORD);
        tap(screen, R.id.submit);
        await(() -> login.isFinishing() ? Boolean.TRUE : null);
        assertTrue(LoginStatus.INSTANCE.isLoggedIn());
    }
}
