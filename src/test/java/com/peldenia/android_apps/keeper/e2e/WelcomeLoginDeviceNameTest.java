package com.peldenia.android_apps.keeper.e2e;

import android.app.Application;
import android.provider.Settings;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.peldenia.android_apps.keeper.R;
import com.peldenia.android_apps.keeper.account.AccountActivity;
import com.peldenia.android_apps.keeper.account.AccountFragment;
import com.peldenia.android_apps.keeper.common.devicetoken.PreferencesDeviceTokenCache;
import com.peldenia.android_apps.keeper.devicestorage.SecureDeviceStorage;
import com.peldenia.android_apps.keeper.devicestorage.SecureDeviceStorageProvider;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class WelcomeLoginDeviceNameTest extends StandInScreenTest {
    /**
     * Job 47: a device whose first login goes through the welcome screen sends its own name and platform
     * (update_device), as the login screen's login does; another device's devices screen shows it as an Android device
     * under that name.
     */
    @Test
    public void welcomeScreenLoginListsTheDeviceByItsName() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String email = registerThroughScreens();
        // The devices are told apart by the device token that each install keeps (self-destruct keeps it).
        SecureDeviceStorage storage = SecureDeviceStorageProvider.INSTANCE.getSecureDeviceStorage(app);
        String tokens = PreferencesDeviceTokenCache.RegionGroupListKey.PRIMARY.getValue();
        String first = storage.getString(tokens);
        freshInstall();
        storage.remove(tokens);
        Settings.Global.putString(app.getContentResolver(), Settings.Global.DEVICE_NAME, "Kitchen tablet");
        logInThroughScreens(email);

        // Back on the first device.
        freshInstall();
        storage.putString(tokens, first);
        Settings.Global.putString(app.getContentResolver(), Settings.Global.DEVICE_NAME, "Work phone");
        logInThroughScreens(email);

        FragmentActivity account = Robolectric.buildActivity(AccountActivity.class).setup().visible().get();
        Fragment screen = awaitFragment(account, AccountFragment.TAG);
        String label = account.getString(R.string.manage_sessions);
        ComposeScreen.click(await(() -> ComposeScreen.clickable(screen.requireView(), label),
                () -> "no \"" + label + "\" row; screens: " + screens(account)));
        String android = account.getString(R.string.device_client_android);
        await(() -> ComposeScreen.texts(account).stream().anyMatch(t -> t.contains(android)
                && t.contains("Kitchen\u00a0tablet")) ? Boolean.TRUE : null,
                () -> "no Android device named Kitchen tablet: " + ComposeScreen.texts(account));
    }
}
