package com.peldenia.android_apps.keeper.e2e;

import static org.junit.Assert.assertEquals;

import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.AccessibilityAction;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsOwnerKt;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.text.AnnotatedString;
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

import kotlin.jvm.functions.Function0;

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
        SemanticsNode row = await(() -> clickableNode(composeRoot(screen.requireView()), label),
                () -> "no \"" + label + "\" row; screens: " + screens(account));
        @SuppressWarnings("unchecked")
        AccessibilityAction<Function0<Boolean>> click =
                (AccessibilityAction<Function0<Boolean>>) (Object) row.getConfig().get(SemanticsActions.INSTANCE.getOnClick());
        click.getAction().invoke();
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

    private static SemanticsNode clickableNode(ViewRootForTest root, String text) {
        if (root == null) {
            return null;
        }
        for (SemanticsNode node : SemanticsOwnerKt.getAllSemanticsNodes(root.getSemanticsOwner(), true, true)) {
            List<AnnotatedString> texts = node.getConfig().getOrElseNullable(SemanticsProperties.INSTANCE.getText(), () -> null);
            if (texts != null && node.getConfig().contains(SemanticsActions.INSTANCE.getOnClick())) {
                for (AnnotatedString shown : texts) {
                    if (text.equals(shown.getText())) {
                        return node;
                    }
                }
            }
        }
        return null;
    }
}
