package com.peldenia.android_apps.keeper.e2e;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.peldenia.android_apps.keeper.R;
import com.peldenia.android_apps.keeper.VaultActivity;
import com.peldenia.android_apps.keeper.account.ManageUsersActivity;
import com.peldenia.android_apps.keeper.account.ManageUsersFragment;
import com.peldenia.android_apps.keeper.navdrawerimpl.KeeperDrawerContentViewModel;
import com.peldenia.android_apps.keeper.navdrawerimpl.compose.DrawerRowState;
import com.peldenia.android_apps.keeper.navdrawerimpl.compose.DrawerSectionState;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class FamilyPlanMembersTest extends StandInScreenTest {
    /**
     * Job 49: the administrator of a family plan (the test's own call to the stand-in), logged in again, has the vault
     * that the launcher opens list its drawer's rows, and invites a member on the manage users screen
     * (add_users_to_group); the screen opened next lists the member as pending, from the server (get_user_groups).
     */
    @Test
    public void invitedMemberIsListedAsPending() throws Exception {
        String email = registerThroughScreens();
        plan(email, "family");
        logInOnFreshInstall(email);
        VaultActivity vault = Robolectric.buildActivity(VaultActivity.class).setup().visible().get();
        KeeperDrawerContentViewModel drawer = new ViewModelProvider(vault).get(KeeperDrawerContentViewModel.class);
        await(() -> {
            List<Integer> titles = new ArrayList<>();
            for (DrawerSectionState section : drawer.getUiState().getSectionStates()) {
                for (DrawerRowState row : section.getRowStates()) {
                    titles.add(row.getTitle());
                }
            }
            return titles.contains(com.peldenia.android_apps.keeper.navdrawerimpl.R.string.Account)
                    && titles.contains(com.peldenia.android_apps.keeper.navdrawerimpl.R.string.log_out) ? Boolean.TRUE : null;
        }, () -> "the drawer lists no Account and Log out rows: " + drawer.getUiState().getSectionStates());

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ManageUsersActivity.class)
                .putExtra(ManageUsersActivity.MAX_USERS_COUNT, 5);
        ManageUsersActivity activity = Robolectric.buildActivity(ManageUsersActivity.class, intent).setup().visible().get();
        Fragment screen = awaitFragment(activity, ManageUsersFragment.TAG);
        await(() -> email.equals(((TextView) screen.requireView().findViewById(R.id.primary_user_email)).getText().toString())
                ? Boolean.TRUE : null, () -> "the plan's members did not load; " + screens(activity));
        type(screen, R.id.sharee_email, "member@example.com");
        assertTrue(shadowOf(activity).clickMenuItem(R.id.btn_save));
        ViewGroup rows = screen.requireView().findViewById(R.id.sharee_container);
        await(() -> rows.getChildCount() == 1 ? Boolean.TRUE : null, () -> "no member row; " + screens(activity));

        ManageUsersActivity next = Robolectric.buildActivity(ManageUsersActivity.class, intent).setup().visible().get();
        ViewGroup listed = awaitFragment(next, ManageUsersFragment.TAG).requireView().findViewById(R.id.sharee_container);
        await(() -> listed.getChildCount() == 1 ? Boolean.TRUE : null, () -> "the member is not listed; " + screens(next));
        assertEquals("member@example.com", ((TextView) listed.getChildAt(0).findViewById(R.id.sharee_email)).getText().toString());
        assertEquals(next.getString(R.string.fp_invitation_pending),
                ((TextView) listed.getChildAt(0).findViewById(R.id.sharee_status)).getText().toString());
    }

    /** The stand-in's own test call that puts the account on a plan (README, "Stand-ins"). */
    private static void plan(String email, String plan) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port()
                + "/standin/plan?username=" + URLEncoder.encode(email, "UTF-8") + "&plan=" + plan).openConnection();
        try (InputStream in = connection.getInputStream()) {
            in.readAllBytes();
        }
    }
}
