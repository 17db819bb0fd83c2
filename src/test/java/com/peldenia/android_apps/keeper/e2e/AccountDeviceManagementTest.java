package com.peldenia.android_apps.keeper.e2e;

import static org.junit.Assert.assertEquals;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.peldenia.android_apps.keeper.R;
import com.peldenia.android_apps.keeper.account.AccountActivity;
import com.peldenia.android_apps.keeper.account.AccountFragment;
import com.peldenia.android_apps.keeper.account.devicemanagement.model.DeviceListItem;
import com.peldenia.android_apps.keeper.account.devicemanagement.model.DeviceManagementViewModel;
import com.peldenia.android_apps.keeper.account.devicemanagement.ui.DeviceManagementFragment;
import com.veltalix.proto.Authentication.LoginState;
import com.veltalix.proto.DeviceManagement.DeviceActionType;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

public class AccountDeviceManagementTest extends StandInScreenTest {
    /**
     * Job 47: the account screen's "Manage sessions" row opens device management, which lists the account's devices
     * from the server (device_user_list), here this one, logged in; logging it out there (device_user_action) lists
     * it logged out.
     */
    @Test
    public void accountScreenOpensDeviceManagement() throws Exception {
        registerThroughScreens();
        FragmentActivity account = Robolectric.buildActivity(AccountActivity.class).setup().visible().get();
        Fragment screen = awaitFragment(account, AccountFragment.TAG);
        String label = account.getString(R.string.manage_sessions);
        ComposeScreen.click(await(() -> ComposeScreen.clickable(screen.requireView(), label),
                () -> "no \"" + label + "\" row; screens: " + screens(account)));
        Fragment devices = awaitFragment(account, DeviceManagementFragment.TAG);
        DeviceManagementViewModel model = new ViewModelProvider(devices).get(DeviceManagementViewModel.class);
        DeviceListItem listed = await(() -> model.getUiState().getValue().getDevices().size() == 1
                ? model.getUiState().getValue().getDevices().get(0) : null,
                () -> "devices listed: " + model.getUiState().getValue());
        assertEquals(model.getUiState().getValue().getCurrentDeviceToken(), listed.getDevice().getEncryptedDeviceToken());
        assertEquals(LoginState.LOGGED_IN, listed.getDevice().getLoginState());
        model.performAction(DeviceActionType.DA_LOGOUT, List.of(listed.getDevice()));
        await(() -> model.getUiState().getValue().getDevices().size() == 1
                        && model.getUiState().getValue().getDevices().get(0).getDevice().getLoginState() == LoginState.LOGGED_OUT
                        ? Boolean.TRUE : null,
                () -> "not logged out: " + model.getUiState().getValue());
    }
}
