package com.peldenia.android_apps.keeper.e2e;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.provider.Settings;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.peldenia.android_apps.keeper.R;
import com.peldenia.android_apps.keeper.account.AccountActivity;
import com.peldenia.android_apps.keeper.account.AccountFragment;
import com.peldenia.android_apps.keeper.account.devicemanagement.model.DeviceListItem;
import com.peldenia.android_apps.keeper.account.devicemanagement.model.DeviceManagementViewModel;
import com.peldenia.android_apps.keeper.account.devicemanagement.ui.DeviceManagementFragment;
import com.peldenia.android_apps.keeper.common.login.LoginStatus;
import com.peldenia.android_apps.keeper.login.fragments.LoginFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class DeviceNameTest extends StandInScreenTest {
    /**
     * Job 47: the name that the user gave the device reaches the server at login (update_device), and a new name at
     * the next login (device_user_rename): device management lists this device under it.
     */
    @Test
    public void devicesOwnNameAndItsRenameAreListed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        registerThroughScreens();
        Settings.Global.putString(app.getContentResolver(), Settings.Global.DEVICE_NAME, "Kitchen tablet");
        logInAgain(app);
        assertEquals("Kitchen tablet", ownDeviceListed());

        Settings.Global.putString(app.getContentResolver(), Settings.Global.DEVICE_NAME, "Work phone");
        logInAgain(app);
        assertEquals("Work phone", ownDeviceListed());
    }

    /** Logged out, then in again on the login screen with the master password. */
    private static void logInAgain(Application app) throws Exception {
        LoginStatus.INSTANCE.logout(app);
        FragmentActivity login = openLogin();
        Fragment screen = awaitFragment(login, LoginFragment.TAG);
        type(screen, R.id.password, MASTER_PASSWORD);
        tap(screen, R.id.submit);
        await(() -> login.isFinishing() ? Boolean.TRUE : null, () -> "not logged in; screens: " + screens(login));
    }

    /** The name under which the account screen's "Manage sessions" lists this device. */
    private static String ownDeviceListed() throws Exception {
        FragmentActivity account = Robolectric.buildActivity(AccountActivity.class).setup().visible().get();
        Fragment screen = awaitFragment(account, AccountFragment.TAG);
        String label = account.getString(R.string.manage_sessions);
        ComposeScreen.click(await(() -> ComposeScreen.clickable(screen.requireView(), label),
                () -> "no \"" + label + "\" row; screens: " + screens(account)));
        DeviceManagementViewModel model = new ViewModelProvider(awaitFragment(account, DeviceManagementFragment.TAG))
                .get(DeviceManagementViewModel.class);
        DeviceListItem own = await(() -> model.getUiState().getValue().getDevices().stream().filter(d -> d.getDevice()
                .getEncryptedDeviceToken().equals(model.getUiState().getValue().getCurrentDeviceToken())).findFirst()
                .orElse(null), () -> "this device is not listed: " + model.getUiState().getValue());
        account.finish();
        return own.getDevice().getDeviceName();
    }
}
