package com.peldenia.android_apps.keeper.e2e;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.peldenia.android_apps.keeper.R;
import com.peldenia.android_apps.keeper.common.BuildConfigDecor;
import com.peldenia.android_apps.keeper.common.api.HostProvider;
import com.peldenia.android_apps.keeper.common.database.Database;
import com.peldenia.android_apps.keeper.common.database.Settings;
import com.peldenia.android_apps.keeper.common.devicetoken.PreferencesDeviceTokenCache;
import com.peldenia.android_apps.keeper.common.login.LoginStatus;
import com.peldenia.android_apps.keeper.common.messaging.MessagingCommand;
import com.peldenia.android_apps.keeper.common.util.encryption.EncrypterFactory;
import com.peldenia.android_apps.keeper.deviceapproval.incoming.presentation.IncomingDeviceApprovalActivity;
import com.peldenia.android_apps.keeper.deviceapproval.incoming.request.presentation.IncomingApprovalRequestFragment;
import com.peldenia.android_apps.keeper.deviceapproval.incoming.result.IncomingApprovalResultFragment;
import com.peldenia.android_apps.keeper.deviceapproval.presentation.DeviceApprovalActivity;
import com.peldenia.android_apps.keeper.devicestorage.SecureDeviceStorage;
import com.peldenia.android_apps.keeper.devicestorage.SecureDeviceStorageProvider;
import com.peldenia.android_apps.keeper.registration.existinguser.username.presentation.ExistingUserUsernameFragment;
import com.peldenia.android_apps.keeper.registration.welcome.WelcomeFragment;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class IncomingDeviceApprovalTest extends StandInScreenTest {
    /**
     * Job 10: a login on a new device waits for the account's approval; on the device in use, the approval push opens
     * the approval screen with the waiting device, "Approve" sends it to the server (approve_device), and the waiting
     * device then logs in without being asked again.
     */
    @Test
    public void approvingTheWaitingDeviceLetsItLogIn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String[] account = loginWaitsForApproval();
        // Logged out, no requests load; back then leaves the approval screen.
        IncomingDeviceApprovalActivity loggedOut =
                Robolectric.buildActivity(IncomingDeviceApprovalActivity.class).setup().get();
        loggedOut.onBackPressed();
        assertTrue(loggedOut.isFinishing());

        // The device in use, logged in, gets the push and approves.
        startOn(account[1]);
        logInThroughScreens(account[0]);
        Bundle push = new Bundle();
        push.putString("username", account[0]);
        MessagingCommand.device_approval_request.executeCommand(app, push);
        approveAndLetIn(awaitStarted(app, IncomingDeviceApprovalActivity.class.getName()), account);
    }

    /**
     * A new account, whose login on a new device then waits for approval (the app is left on that device): its email,
     * and the device tokens of the device in use and of the waiting one.
     */
    static String[] loginWaitsForApproval() throws Exception {
        String email = registerThroughScreens();
        try (InputStream in = new URL("http://127.0.0.1:" + server.port() + "/standin/policy?username="
                + URLEncoder.encode(email, "UTF-8") + "&device_approval=true").openStream()) {
            in.readAllBytes();
        }
        // The devices are told apart by the device token that each install keeps (self-destruct keeps it).
        String inUse = storage().getString(TOKENS);
        freshInstall();
        storage().remove(TOKENS);

        FragmentActivity registration = openRegistration();
        tap(awaitFragment(registration, WelcomeFragment.TAG), R.id.loginButton);
        Fragment username = awaitFragment(registration, ExistingUserUsernameFragment.TAG);
        type(username, R.id.registration_email_address, email);
        tap(username, R.id.nextButton);
        awaitStarted(registration, DeviceApprovalActivity.class.getName());
        return new String[] {email, inUse, storage().getString(TOKENS)};
    }

    /**
     * The approval screen opened on the device in use shows the waiting device's account; "Approve" sends it to the
     * server (approve_device), and the waiting device then logs in without being asked again.
     */
    static void approveAndLetIn(Intent opened, String[] account) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        IncomingDeviceApprovalActivity approval =
                Robolectric.buildActivity(IncomingDeviceApprovalActivity.class, opened).setup().visible().get();
        Fragment request = awaitFragment(approval, IncomingApprovalRequestFragment.Companion.getTAG());
        assertEquals(account[0], ((TextView) request.requireView().findViewById(R.id.username)).getText().toString());
        tap(request, R.id.positive);
        Fragment result = awaitFragment(approval, IncomingApprovalResultFragment.Companion.getTAG());
        assertEquals(app.getString(R.string.approved),
                ((TextView) result.requireView().findViewById(R.id.title)).getText().toString());

        startOn(account[2]);
        logInThroughScreens(account[0]);
        assertTrue(LoginStatus.INSTANCE.isLoggedIn());
    }

    private static final String TOKENS = PreferencesDeviceTokenCache.RegionGroupListKey.PRIMARY.getValue();

    private static SecureDeviceStorage storage() {
        return SecureDeviceStorageProvider.INSTANCE.getSecureDeviceStorage(RuntimeEnvironment.getApplication());
    }

    /**
     * The app on the device that keeps these device tokens, in a new process after the self-destruct: the host
     * provider over the new database, as KeeperApp's start makes it (the one the old process kept is closed).
     */
    static void startOn(String deviceTokens) throws InterruptedException {
        freshInstall();
        Application app = RuntimeEnvironment.getApplication();
        HostProvider.init(BuildConfigDecor.fromConfig(), new Settings(Database.getDB(app), EncrypterFactory.INSTANCE));
        storage().putString(TOKENS, deviceTokens);
    }
}
