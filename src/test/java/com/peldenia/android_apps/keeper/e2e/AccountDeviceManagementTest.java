package com.peldenia.android_apps.keeper.e2e;

import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.view.ViewGroup;

import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.AccessibilityAction;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsOwnerKt;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.text.AnnotatedString;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.peldenia.android_apps.keeper.R;
import com.peldenia.android_apps.keeper.account.AccountActivity;
import com.peldenia.android_apps.keeper.account.AccountFragment;
import com.peldenia.android_apps.keeper.account.devicemanagement.ui.DeviceManagementFragment;

import java.util.List;

import kotlin.jvm.functions.Function0;

import org.junit.Test;
import org.robolectric.Robolectric;

public class AccountDeviceManagementTest extends StandInScreenTest {
    /** Job 47: the account screen's "Manage sessions" row opens device management in the account screen's activity. */
    @Test
    public void accountScreenOpensDeviceManagement() throws Exception {
        registerThroughScreens();
        FragmentActivity account = Robolectric.buildActivity(AccountActivity.class).setup().visible().get();
        Fragment screen = awaitFragment(account, AccountFragment.TAG);
        String label = account.getString(R.string.manage_sessions);
        SemanticsNode row = await(() -> clickableNode(root(screen.requireView()), label),
                () -> "no \"" + label + "\" row; screens: " + screens(account));
        @SuppressWarnings("unchecked")
        AccessibilityAction<Function0<Boolean>> click =
                (AccessibilityAction<Function0<Boolean>>) (Object) row.getConfig().get(SemanticsActions.INSTANCE.getOnClick());
        click.getAction().invoke();
        assertNotNull(awaitFragment(account, DeviceManagementFragment.TAG));
    }

    private static ViewRootForTest root(View view) {
        if (view instanceof ViewRootForTest) {
            return (ViewRootForTest) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ViewRootForTest found = root(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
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
