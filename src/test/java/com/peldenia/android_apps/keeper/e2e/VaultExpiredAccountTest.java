package com.peldenia.android_apps.keeper.e2e;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import com.peldenia.android_apps.keeper.VaultActivity;
import androidx.fragment.app.Fragment;
import com.peldenia.android_apps.keeper.businessintelligenceimpl.plg.YourAccountHasExpiredDialogFragment;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class VaultExpiredAccountTest extends StandInScreenTest {
    /**
     * Jobs 1 and 55: an account whose trial has run out (the stand-in's own test call) logs in on a fresh install of a
     * device with the Play Store; the vault that the login opens shows the emergency check's expiry notice: its
     * "your account has expired" offer for a trial.
     */
    @Test
    public void vaultShowsAnExpiredTrialItsExpiryNotice() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String email = registerThroughScreens();
        assertEquals(200, ((HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + "/standin/plan?username="
                + URLEncoder.encode(email, "UTF-8") + "&plan=trial&days=0").openConnection()).getResponseCode());
        logInOnFreshInstall(email);
        // The Play Store on the device: without an app store the app offers no purchase, so no notice.
        PackageInfo playStore = new PackageInfo();
        playStore.packageName = "com.android.vending";
        playStore.applicationInfo = new ApplicationInfo();
        playStore.applicationInfo.packageName = playStore.packageName;
        shadowOf(app.getPackageManager()).installPackage(playStore);

        VaultActivity vault = Robolectric.buildActivity(VaultActivity.class, vaultIntent).setup().visible().get();
        Fragment notice = awaitFragment(vault, YourAccountHasExpiredDialogFragment.TAG);
        assertEquals(YourAccountHasExpiredDialogFragment.DialogType.TRIAL,
                notice.requireArguments().getSerializable("YOUR_ACCOUNT_HAS_EXPIRED_DIALOG_TYPE_BUNDLE_KEY"));
    }
}
