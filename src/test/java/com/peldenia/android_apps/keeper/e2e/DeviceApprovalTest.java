package com.peldenia.android_apps.keeper.e2e;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.peldenia.android_apps.keeper.R;
import com.peldenia.android_apps.keeper.common.devicetoken.PreferencesDeviceTokenCache;
import com.peldenia.android_apps.keeper.common.login.LoginStatus;
import com.peldenia.android_apps.keeper.deviceapproval.email.presentation.EmailVerificationFragment;
import com.peldenia.android_apps.keeper.deviceapproval.methods.presentation.ApprovalMethodsFragment;
import com.peldenia.android_apps.keeper.deviceapproval.presentation.DeviceApprovalActivity;
import com.peldenia.android_apps.keeper.devicestorage.SecureDeviceStorageProvider;
import com.peldenia.android_apps.keeper.dialogs.KeeperDialogFragment;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class DeviceApprovalTest extends StandInScreenTest {
    /**
     * Job 9: on a new device the stand-in asks for approval; the app's approval screen has the code emailed, refuses
     * a wrong one, and takes the emailed one, and the login goes on to the master password and the vault.
     */
    @Test
    public void newDeviceIsApprovedByTheEmailedCodeOnly() throws Exception {
        String email = registerThroughScreens();
        // The account asks a device that it does not know for approval.
        try (InputStream in = new URL("http://127.0.0.1:" + server.port() + "/standin/policy?username="
                + URLEncoder.encode(email, "UTF-8") + "&device_approval=true").openStream()) {
            in.readAllBytes();
        }
        freshInstall();
        // Another device: a new install holds no device token yet (self-destruct keeps this one's).
        SecureDeviceStorageProvider.INSTANCE.getSecureDeviceStorage(RuntimeEnvironment.getApplication())
                .remove(PreferencesDeviceTokenCache.RegionGroupListKey.PRIMARY.getValue());

        FragmentActivity registration = startLogIn(email);
        Intent asked = awaitStarted(registration, DeviceApprovalActivity.class.getName());

        String registrationCode = mailbox(email);
        DeviceApprovalActivity approval = Robolectric.buildActivity(DeviceApprovalActivity.class, asked).setup().visible().get();
        tap(awaitFragment(approval, ApprovalMethodsFragment.Companion.getTAG()), R.id.send_email);
        Fragment code = awaitFragment(approval, EmailVerificationFragment.Companion.getTAG());
        String emailed = await(() -> {
            try {
                String last = mailbox(email);
                return last.equals(registrationCode) ? null : last;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }, () -> "no code emailed; screens: " + screens(approval));
        type(code, R.id.verificationCode, emailed.equals("000000") ? "000001" : "000000");
        tap(code, R.id.verify);
        DialogFragment refused = await(() -> (DialogFragment) approval.getSupportFragmentManager()
                .findFragmentByTag(KeeperDialogFragment.TAG), () -> "wrong code not refused; screens: " + screens(approval));
        assertFalse("a wrong code was taken", approval.isFinishing());
        refused.dismiss();
        shadowOf(Looper.getMainLooper()).idle();

        type(code, R.id.verificationCode, emailed);
        tap(code, R.id.verify);
        await(() -> approval.isFinishing() ? Boolean.TRUE : null, () -> "emailed code not taken; screens: " + screens(approval));
        assertEquals(Activity.RESULT_OK, shadowOf(approval).getResultCode());
        shadowOf(registration).receiveResult(asked, Activity.RESULT_OK, shadowOf(approval).getResultIntent());

        finishLogIn(registration);
        assertTrue(LoginStatus.INSTANCE.isLoggedIn());
    }
}
