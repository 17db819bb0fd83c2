package com.peldenia.android_apps.keeper.e2e;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import com.peldenia.android_apps.keeper.R;
import com.peldenia.android_apps.keeper.VaultActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import com.peldenia.android_apps.keeper.businessintelligenceimpl.plg.YourAccountHasExpiredDialogFragment;
import com.peldenia.android_apps.keeper.common.login.LoginStatus;
import com.peldenia.android_apps.keeper.common.reference.activity.LoginActivityReference;
import com.peldenia.android_apps.keeper.login.fragments.LoginFragment;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class VaultExpiredAccountTest extends StandInScreenTest {
    /** Each method starts on a device without an account, as a new process would. */
    @After
    public void wipeDevice() throws Exception {
        freshInstall();
    }

    /**
     * Jobs 1 and 55: an account whose trial has run out (the stand-in's own test call) logs in on a fresh install of a
     * device with the Play Store; the vault that the login opens shows the emergency check's expiry notice: its
     * "your account has expired" offer for a trial.
     */
    @Test
    public void vaultShowsAnExpiredTrialItsExpiryNotice() throws Exception {
        String email = registerThroughScreens();
        trialRunsOut(email);
        logInOnFreshInstall(email);
        installPlayStore();

        VaultActivity vault = Robolectric.buildActivity(VaultActivity.class, vaultIntent).setup().visible().get();
        assertTrialExpiryNoticeShown(vault);
    }

    /**
     * Jobs 1, 3 and 55: the logged-out account on the device logs in on the login screen that the vault opens; the
     * login's result back in the vault runs the purchase sync and the emergency check, whose expiry notice it shows.
     */
    @Test
    public void loginScreensResultShowsAnExpiredTrialItsExpiryNotice() throws Exception {
        String email = registerThroughScreens();
        trialRunsOut(email);
        installPlayStore();
        LoginStatus.INSTANCE.logout(RuntimeEnvironment.getApplication());

        VaultActivity vault = Robolectric.buildActivity(VaultActivity.class).setup().visible().get();
        Intent started = shadowOf(vault).getNextStartedActivity();
        assertEquals(LoginActivityReference.ACTIVITY_CLASS.getName(), started.getComponent().getClassName());
        FragmentActivity login = Robolectric.buildActivity(activityClass(started), started).setup().visible().get();
        Fragment screen = awaitFragment(login, LoginFragment.TAG);
        type(screen, R.id.password, MASTER_PASSWORD);
        tap(screen, R.id.submit);
        await(() -> login.isFinishing() ? Boolean.TRUE : null, () -> "login not finished; screens: " + screens(login));
        shadowOf(vault).receiveResult(started, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        assertTrialExpiryNoticeShown(vault);
    }

    /** The account's trial has run out: the stand-in's own test call. */
    private static void trialRunsOut(String email) throws Exception {
        assertEquals(200, ((HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + "/standin/plan?username="
                + URLEncoder.encode(email, "UTF-8") + "&plan=trial&days=0").openConnection()).getResponseCode());
    }

    /** The Play Store on the device: without an app store the app offers no purchase, so no notice. */
    private static void installPlayStore() {
        PackageInfo playStore = new PackageInfo();
        playStore.packageName = "com.android.vending";
        playStore.applicationInfo = new ApplicationInfo();
        playStore.applicationInfo.packageName = playStore.packageName;
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).installPackage(playStore);
    }

    private static void assertTrialExpiryNoticeShown(VaultActivity vault) throws Exception {
        Fragment notice = awaitFragment(vault, YourAccountHasExpiredDialogFragment.TAG);
        assertEquals(YourAccountHasExpiredDialogFragment.DialogType.TRIAL,
                notice.requireArguments().getSerializable("YOUR_ACCOUNT_HAS_EXPIRED_DIALOG_TYPE_BUNDLE_KEY"));
    }
}
