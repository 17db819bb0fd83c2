package com.peldenia.android_apps.keeper.e2e;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.peldenia.android_apps.keeper.R;
import com.peldenia.android_apps.keeper.VaultActivity;
import com.peldenia.android_apps.keeper.common.database.Database;
import com.peldenia.android_apps.keeper.common.login.LoginStatus;
import com.peldenia.android_apps.keeper.common.reference.activity.RegistrationActivityReference;
import com.peldenia.android_apps.keeper.login.fragments.LoginFragment;
import com.peldenia.android_apps.keeper.registration.existinguser.password.presentation.ExistingUserAuthenticationFragment;
import com.peldenia.android_apps.keeper.registration.existinguser.username.presentation.ExistingUserUsernameFragment;
import com.peldenia.android_apps.keeper.registration.sso.SsoProvidersFragment;
import com.peldenia.android_apps.keeper.registration.welcome.WelcomeFragment;

import java.net.URLEncoder;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class SsoMasterPasswordLoginTest extends StandInScreenTest {
    /**
     * Job 8: an account with a master password, whose domain then moves to SSO Connect, logs in through the identity
     * provider on a fresh install: the provider's token carries the master password that SSO Connect keeps for the
     * user, which is not yet the account's, so the app asks for the account's own, logs in with it, changes the master
     * password to the SSO one (a/change_master_password), and the vault opens.
     */
    @Test
    public void ssoUserWhoseKeysAreByMasterPasswordLogsInWithIt() throws Exception {
        String email = registerThroughScreens();
        SsoLoginTest.standIn("/standin/sso?domain=acme.example&connect=true&email=" + URLEncoder.encode(email, "UTF-8"));
        SsoLoginTest.installCustomTabsBrowser();
        freshInstall();

        Intent started = shadowOf(Robolectric.buildActivity(VaultActivity.class).setup().get()).getNextStartedActivity();
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(activityClass(started), started)
                .setup().visible();
        FragmentActivity registration = controller.get();
        assertEquals(RegistrationActivityReference.ACTIVITY_CLASS, registration.getClass());
        tap(awaitFragment(registration, WelcomeFragment.TAG), R.id.loginButton);
        tap(awaitFragment(registration, ExistingUserUsernameFragment.TAG), R.id.enterpriseLogin);
        Fragment providers = awaitFragment(registration, SsoProvidersFragment.TAG);
        type(providers, R.id.enterpriseDomain, "acme.example");
        tap(providers, R.id.connectButton);
        SsoLoginTest.signInAtTheProvider(controller);

        Fragment password = awaitFragment(registration, ExistingUserAuthenticationFragment.TAG);
        String ask = registration.getString(R.string.enter_your_keeper_password);
        await(() -> ask.equals(ShadowToast.getTextOfLatestToast()) ? Boolean.TRUE : null,
                () -> "the master password is not asked for; screens: " + screens(registration));
        type(password, R.id.passwordEditText, MASTER_PASSWORD);
        tap(password, R.id.loginButton);
        assertVaultStarted(registration);
        assertEquals(email, Database.getStringSetting("email_address"));
        assertTrue(LoginStatus.INSTANCE.isLoggedIn());

        // After a logout, the provider's password is the account's: the login screen signs in through it alone.
        LoginStatus.INSTANCE.logout(RuntimeEnvironment.getApplication());
        Intent login = shadowOf(Robolectric.buildActivity(VaultActivity.class).setup().get()).getNextStartedActivity();
        ActivityController<FragmentActivity> again = Robolectric.buildActivity(activityClass(login), login).setup().visible();
        tap(awaitFragment(again.get(), LoginFragment.TAG), R.id.submit);
        SsoLoginTest.signInAtTheProvider(again);
        await(() -> again.get().isFinishing() ? Boolean.TRUE : null, () -> "login not done; screens: " + screens(again.get()));
        assertTrue(LoginStatus.INSTANCE.isLoggedIn());
    }
}
