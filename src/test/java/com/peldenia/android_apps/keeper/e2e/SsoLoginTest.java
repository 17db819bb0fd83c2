package com.peldenia.android_apps.keeper.e2e;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.peldenia.android_apps.keeper.R;
import com.peldenia.android_apps.keeper.VaultActivity;
import com.peldenia.android_apps.keeper.common.database.Database;
import com.peldenia.android_apps.keeper.common.login.LoginStatus;
import com.peldenia.android_apps.keeper.common.reference.activity.LoginActivityReference;
import com.peldenia.android_apps.keeper.common.reference.activity.RegistrationActivityReference;
import com.peldenia.android_apps.keeper.login.fragments.LoginFragment;
import com.peldenia.android_apps.keeper.registration.existinguser.username.presentation.ExistingUserUsernameFragment;
import com.peldenia.android_apps.keeper.registration.sso.SsoProvidersFragment;
import com.peldenia.android_apps.keeper.registration.welcome.WelcomeFragment;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.UUID;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

public class SsoLoginTest extends StandInScreenTest {
    /**
     * Job 7: a new user of an enterprise with cloud SSO logs in from the welcome screen: Log in, enterprise SSO, the
     * domain (one without SSO is refused); the app opens the domain's identity provider (e/get_sso_service_provider)
     * in a browser tab, takes the provider's redirect back, creates the account (a/create_user_sso) with no master
     * password, and the vault opens for that user. On a fresh install the same way opens that account's vault, and
     * after a logout the login screen signs the account in through the provider again.
     */
    @Test
    public void ssoUserLogsInThroughTheIdentityProviderAndTheVaultOpens() throws Exception {
        String email = "sso-" + UUID.randomUUID() + "@example.com";
        standIn("/standin/sso?domain=acme.example&email=" + URLEncoder.encode(email, "UTF-8"));
        installCustomTabsBrowser();

        logInWithSso(true);
        assertEquals(email, Database.getStringSetting("email_address"));
        assertTrue(LoginStatus.INSTANCE.isLoggedIn());

        freshInstall();
        logInWithSso(false);
        assertEquals(email, Database.getStringSetting("email_address"));
        assertTrue(LoginStatus.INSTANCE.isLoggedIn());

        // After a logout, the login screen on this account logs in through the identity provider again.
        LoginStatus.INSTANCE.logout(RuntimeEnvironment.getApplication());
        VaultActivity launcher = Robolectric.buildActivity(VaultActivity.class).setup().get();
        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertEquals(LoginActivityReference.ACTIVITY_CLASS.getName(), started.getComponent().getClassName());
        @SuppressWarnings("unchecked")
        Class<FragmentActivity> type = (Class<FragmentActivity>) LoginActivityReference.ACTIVITY_CLASS;
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(type, started).setup().visible();
        FragmentActivity login = controller.get();
        tap(awaitFragment(login, LoginFragment.TAG), R.id.submit);
        signInAtTheProvider(controller);
        await(() -> login.isFinishing() ? Boolean.TRUE : null, () -> "login not done; screens: " + screens(login));
        assertTrue(LoginStatus.INSTANCE.isLoggedIn());
    }

    private static void logInWithSso(boolean tryUnknownDomain) throws Exception {
        VaultActivity launcher = Robolectric.buildActivity(VaultActivity.class).setup().get();
        Intent started = shadowOf(launcher).getNextStartedActivity();
        @SuppressWarnings("unchecked")
        Class<FragmentActivity> type = (Class<FragmentActivity>) RegistrationActivityReference.ACTIVITY_CLASS;
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(type, started).setup().visible();
        FragmentActivity registration = controller.get();
        tap(awaitFragment(registration, WelcomeFragment.TAG), R.id.loginButton);
        tap(awaitFragment(registration, ExistingUserUsernameFragment.TAG), R.id.enterpriseLogin);
        Fragment providers = awaitFragment(registration, SsoProvidersFragment.TAG);
        if (tryUnknownDomain) {
            // A domain without SSO: the stand-in names no provider, and the screen says so and stays.
            type(providers, R.id.enterpriseDomain, "other.example");
            tap(providers, R.id.connectButton);
            String notFound = registration.getString(
                    com.peldenia.android_apps.keeper.registration.R.string.sso_enterprise_domain_not_found);
            await(() -> notFound.equals(ShadowToast.getTextOfLatestToast()) ? Boolean.TRUE : null,
                    () -> "no \"not found\"; screens: " + screens(registration));
            assertTrue(providers.isResumed());
        }
        type(providers, R.id.enterpriseDomain, "acme.example");
        tap(providers, R.id.connectButton);

        signInAtTheProvider(controller);
        assertVaultStarted(registration);
    }

    /** The identity provider in the browser tab that the activity opened, and its redirect back to the activity. */
    static void signInAtTheProvider(ActivityController<FragmentActivity> controller) throws Exception {
        FragmentActivity activity = controller.get();
        // The browser tab that the app opens on the identity provider's login (not a logout that an earlier session's
        // end opened), and the provider's answer, a redirect back.
        Intent tab = await(() -> {
            Intent next = shadowOf(activity).getNextStartedActivity();
            return next != null && next.getData() != null && next.getData().getPath().endsWith("/login") ? next : null;
        }, () -> "no identity provider opened; screens: " + screens(activity));
        HttpURLConnection provider = (HttpURLConnection) new URL(tab.getData().toString()).openConnection();
        provider.setInstanceFollowRedirects(false);
        assertEquals(302, provider.getResponseCode());
        String redirect = provider.getHeaderField("Location");

        // The system hands the redirect to the (single-task) activity that opened the tab, back in front of it.
        controller.pause().stop();
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(redirect))).restart().resume();
    }

    /** A browser that serves Custom Tabs, as a device has one (Robolectric has none). */
    static void installCustomTabsBrowser() {
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
        packages.addActivityIfNotPresent(browser);
        IntentFilter view = new IntentFilter(Intent.ACTION_VIEW);
        view.addCategory(Intent.CATEGORY_DEFAULT);
        view.addCategory(Intent.CATEGORY_BROWSABLE);
        view.addDataScheme("http");
        view.addDataScheme("https");
        packages.addIntentFilterForActivity(browser, view);
        ComponentName tabs = new ComponentName("org.example.browser", "org.example.browser.CustomTabs");
        packages.addServiceIfNotPresent(tabs);
        packages.addIntentFilterForService(tabs, new IntentFilter("android.support.customtabs.action.CustomTabsService"));
    }

    static void standIn(String call) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + call).openConnection();
        try (InputStream in = connection.getInputStream()) {
            in.readAllBytes();
        }
    }
}
