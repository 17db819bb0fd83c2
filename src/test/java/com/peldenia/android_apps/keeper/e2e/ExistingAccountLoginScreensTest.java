package com.peldenia.android_apps.keeper.e2e;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.peldenia.android_apps.keeper.R;
import com.peldenia.android_apps.keeper.common.database.Database;
import com.peldenia.android_apps.keeper.common.login.LocalKeysVerifier;
import com.peldenia.android_apps.keeper.common.login.LoginStatus;
import com.peldenia.android_apps.keeper.common.reference.activity.VaultActivityReference;
import com.peldenia.android_apps.keeper.dialogs.KeeperDialogFragment;
import com.peldenia.android_apps.keeper.registration.existinguser.password.presentation.ExistingUserAuthenticationFragment;
import com.peldenia.android_apps.keeper.registration.existinguser.username.presentation.ExistingUserUsernameFragment;
import com.peldenia.android_apps.keeper.registration.welcome.WelcomeFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class ExistingAccountLoginScreensTest extends StandInScreenTest {
    /**
     * Job 3: on a fresh install, welcome, Log in, email, master password: the stand-in refuses a wrong password (the
     * screen shows its error and stays), takes the right one, and the account is saved on the device, with the keys
     * that unlock it there.
     */
    @Test
    public void loginScreensOnAFreshInstallRefuseAWrongPasswordAndTakeTheRightOne() throws Exception {
        String email = registerThroughScreens();
        freshInstall();

        FragmentActivity registration = openRegistration();
        tap(awaitFragment(registration, WelcomeFragment.TAG), R.id.loginButton);
        Fragment username = awaitFragment(registration, ExistingUserUsernameFragment.TAG);
        type(username, R.id.registration_email_address, email);
        // With an email typed, the enterprise login button fades out and is gone, so no tap reaches it.
        View enterprise = username.requireView().findViewById(R.id.enterpriseLogin);
        await(() -> enterprise.getVisibility() == View.GONE ? Boolean.TRUE : null, () -> "enterprise login still shown");
        tap(username, R.id.nextButton);
        Fragment password = awaitFragment(registration, ExistingUserAuthenticationFragment.TAG);
        type(password, R.id.passwordEditText, "not-" + MASTER_PASSWORD);
        tap(password, R.id.loginButton);

        DialogFragment refused = await(
                () -> (DialogFragment) registration.getSupportFragmentManager().findFragmentByTag(KeeperDialogFragment.TAG),
                () -> "not refused; screens: " + screens(registration));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.InvalidEmailOrPassword),
                String.valueOf(refused.requireArguments().getCharSequence("message")));
        for (Intent next = shadowOf(registration).getNextStartedActivity(); next != null;
                next = shadowOf(registration).getNextStartedActivity()) {
            assertTrue("a wrong password opened the vault", next.getComponent() == null
                    || !VaultActivityReference.ACTIVITY_CLASS.getName().equals(next.getComponent().getClassName()));
        }
        assertTrue(password.isResumed());
        assertFalse(LoginStatus.INSTANCE.isLoggedIn());
        refused.dismiss();

        type(password, R.id.passwordEditText, MASTER_PASSWORD);
        tap(password, R.id.loginButton);
        assertVaultStarted(registration);
        assertEquals(email, Database.getStringSetting("email_address"));
        assertTrue(LocalKeysVerifier.getINSTANCE().isCorrectMasterPassword(MASTER_PASSWORD));
    }
}
