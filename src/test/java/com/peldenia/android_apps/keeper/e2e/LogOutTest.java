package com.peldenia.android_apps.keeper.e2e;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.peldenia.android_apps.keeper.VaultActivity;
import com.peldenia.android_apps.keeper.common.EmptyView;
import com.peldenia.android_apps.keeper.common.database.Database;
import com.peldenia.android_apps.keeper.common.database.Settings;
import com.peldenia.android_apps.keeper.common.login.LoginStatus;
import com.peldenia.android_apps.keeper.common.reference.activity.LoginActivityReference;
import com.peldenia.android_apps.keeper.common.util.AppAuthenticationParams;
import com.peldenia.android_apps.keeper.common.util.encryption.EncrypterFactory;
import com.peldenia.android_apps.keeper.navdrawerimpl.R;
import com.peldenia.android_apps.keeper.servicecallapi.account.AccountSummaryApi;
import com.peldenia.android_apps.keeper.servicecallapi.di.AccountSummaryApiEntryPoint;
import com.veltalix.proto.Authentication.SessionTokenType;

import dagger.hilt.android.EntryPointAccessors;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class LogOutTest extends StandInScreenTest {
    /**
     * Job 19: the drawer's "Log out" opens login, which ends the session: the keys are gone, and the server
     * (logout_v3) refuses the session that the app held.
     */
    @Test
    public void drawerLogOutEndsTheSessionOnTheServer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        registerThroughScreens();
        VaultActivity vault = Robolectric.buildActivity(VaultActivity.class, vaultIntent).setup().visible().get();
        String session = AppAuthenticationParams.INSTANCE.getSessionToken();
        SessionTokenType sessionType = AppAuthenticationParams.INSTANCE.getSessionTokenType();
        tapDrawerRow(vault, R.string.log_out);

        @SuppressWarnings("unchecked")
        Class<FragmentActivity> login = (Class<FragmentActivity>) LoginActivityReference.ACTIVITY_CLASS;
        Robolectric.buildActivity(login, awaitLogin(app)).setup();
        assertFalse(LoginStatus.INSTANCE.isLoggedIn());
        assertRefused(app, session, sessionType);
        freshInstallAfterLogOut(vault);
    }

    /** Job 19: the idle timer logs out once the logout-timer setting has passed without a touch, and shows login. */
    @Test
    public void idleTimerLogsOutAfterTheSetting() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        registerThroughScreens();
        new Settings(Database.getDB(app), EncrypterFactory.INSTANCE).save("timeout_secs", 2);
        VaultActivity vault = Robolectric.buildActivity(VaultActivity.class, vaultIntent).setup().visible().get();
        assertTrue(LoginStatus.INSTANCE.isLoggedIn());
        String session = AppAuthenticationParams.INSTANCE.getSessionToken();
        SessionTokenType sessionType = AppAuthenticationParams.INSTANCE.getSessionTokenType();

        awaitLogin(app);
        assertFalse(LoginStatus.INSTANCE.isLoggedIn());
        assertRefused(app, session, sessionType);
        freshInstallAfterLogOut(vault);
    }

    /**
     * The next method's account on a new install. The app sends at most one server logout in 10 seconds
     * (ServerLogoutProcessor), and the self-destruct's logout has just counted as one: the next logout waits it out.
     */
    private static void freshInstallAfterLogOut(VaultActivity vault) throws InterruptedException {
        freshInstall();
        // The emptied vault list shows its empty view once a timer of the screen's own has run. Awaited, so that the timer
        // does not end in the wait below, where no looper runs what it posts to Compose: lost at the next method's start,
        // that would stall every later screen of this JVM.
        String empty = vault.getString(EmptyView.NO_RECORDS.getTextResourceId(false));
        await(() -> ComposeScreen.texts(vault).contains(empty) ? Boolean.TRUE : null,
                () -> "no empty vault shown; screens: " + ComposeScreen.texts(vault));
        Thread.sleep(10_500);
    }

    private static Intent awaitLogin(Application app) throws InterruptedException {
        return await(() -> {
            Intent next = shadowOf(app).getNextStartedActivity();
            return next != null && next.getComponent() != null
                    && LoginActivityReference.ACTIVITY_CLASS.getName().equals(next.getComponent().getClassName()) ? next : null;
        }, () -> "login not shown");
    }

    /** The server no longer takes the session: a request made with it is answered with an error. */
    private static void assertRefused(Application app, String session, SessionTokenType type) throws InterruptedException {
        await(() -> AppAuthenticationParams.INSTANCE.getSessionToken().isEmpty() ? Boolean.TRUE : null,
                () -> "the logout did not finish");
        AppAuthenticationParams.INSTANCE.setSessionToken(session, type);
        try {
            AccountSummaryApi.AccountSummaryResult result = EntryPointAccessors
                    .fromApplication(app, AccountSummaryApiEntryPoint.class).basicAccountSummaryApi().requestAccountSummary();
            assertTrue("the server still takes the session", result instanceof AccountSummaryApi.AccountSummaryResult.Failure);
        } finally {
            AppAuthenticationParams.INSTANCE.clearSessionToken();
        }
    }
}
