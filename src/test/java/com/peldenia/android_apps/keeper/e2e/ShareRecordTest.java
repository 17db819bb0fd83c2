package com.peldenia.android_apps.keeper.e2e;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.text.AnnotatedString;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.peldenia.android_apps.keeper.R;
import com.peldenia.android_apps.keeper.VaultActivity;
import com.peldenia.android_apps.keeper.common.BaseFragmentActivity;
import com.peldenia.android_apps.keeper.common.record.Record;
import com.peldenia.android_apps.keeper.common.record.RecordDaoFacade;
import com.peldenia.android_apps.keeper.common.reference.activity.SharedWithActivityReference;
import com.peldenia.android_apps.keeper.sharing.EditSharedWithPermissionsActivity;
import com.peldenia.android_apps.keeper.sharing.EditSharedWithPermissionsFragment;
import com.peldenia.android_apps.keeper.sharing.EditSharedWithPermissionsResults;
import com.peldenia.android_apps.keeper.sharing.EditSharedWithPermissionsViewModel;
import com.peldenia.android_apps.keeper.sharing.SharedWithFragment;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class ShareRecordTest extends StandInScreenTest {
    /**
     * Job 33: the owner (on a paid plan: the test's own call) shares a record from the share screen that the record
     * screen's "Share with user" opens, with a user who accepted the owner's invite, able to edit (record_share_update
     * with the record key sealed to that user); the screen then lists the user as able to edit (get_records), and the
     * user's sync brings the record, decrypted with that key, into the user's vault, editable, not as its owner.
     */
    @Test
    public void recordSharedFromTheShareScreenReachesTheRecipientsVault() throws Exception {
        String[] users = ownerWithRecordAndInvitedUser();
        String bob = users[0];
        String uid = users[2];
        shareWithUser(uid, bob);
        logInOnFreshInstall(bob);

        Record shared = await(() -> new RecordDaoFacade().getRecordByUid(uid),
                () -> "the shared record did not reach the recipient's vault");
        assertEquals("Bank", shared.getTitle());
        assertEquals("pa55-word", shared.getPassword());
        assertFalse(shared.isOwner());
        assertTrue(shared.canEdit());
    }

    /**
     * Job 33, the permissions screen that the share screen opens for a user it lists: the owner turns the user's "can
     * edit" off there (record_share_update's update_shares), and the user's sync brings the record read-only; then
     * removes the user from the share (remove_shares), and the user's sync no longer brings it; shared again, the owner
     * makes the user its owner there (a transfer), and the user's sync brings the record as the user's own.
     */
    @Test
    public void recipientsRightsChangedRemovedAndOwnershipTransferredOnThePermissionsScreen() throws Exception {
        String[] users = ownerWithRecordAndInvitedUser();
        String bob = users[0];
        String alice = users[1];
        String uid = users[2];
        FragmentActivity rights = permissions(shareWithUser(uid, bob), bob);
        Fragment editor = awaitFragment(rights, EditSharedWithPermissionsFragment.TAG);
        ComposeScreen.click(await(() -> switchOf(rights, rights.getString(R.string.can_edit)), () -> "no can edit"));
        EditSharedWithPermissionsViewModel model = new ViewModelProvider(editor).get(EditSharedWithPermissionsViewModel.class);
        await(() -> model.getViewEvents().getValue(), () -> "no answer; screens: " + screens(rights));
        assertTrue(model.getViewEvents().getValue().peek() instanceof EditSharedWithPermissionsResults.EditPermissionsSuccess);
        logInOnFreshInstall(bob);
        assertFalse(await(() -> new RecordDaoFacade().getRecordByUid(uid), () -> "not shared").canEdit());

        logInOnFreshInstall(alice);
        FragmentActivity removing = permissions(shareScreen(uid), bob);
        confirm(removing, R.string.Remove_from_share, "SharedWithPermissionsRemoveButton");
        await(() -> removing.isFinishing() ? Boolean.TRUE : null, () -> "not removed; screens: " + screens(removing));
        logInOnFreshInstall(bob);
        sync(RuntimeEnvironment.getApplication());
        assertNull(new RecordDaoFacade().getRecordByUid(uid));

        logInOnFreshInstall(alice);
        FragmentActivity transferring = permissions(shareWithUser(uid, bob), bob);
        confirm(transferring, R.string.Make_Owner, "SharedWithPermissionsMakeOwnerButton");
        awaitStarted(transferring, VaultActivity.class.getName());
        logInOnFreshInstall(bob);
        assertTrue(await(() -> new RecordDaoFacade().getRecordByUid(uid), () -> "not transferred").isOwner());
    }

    /**
     * Shared with one user, the owner shares from the same screen with a second; only the second is sent (the
     * first again would be refused), so the screen says the sharing with the second is complete.
     */
    @Test
    public void secondShareFromTheSameScreenSendsOnlyTheNewUser() throws Exception {
        String carol = registerThroughScreens();
        freshInstall();
        String[] users = ownerWithRecordAndInvitedUser();
        PendingShareTest.inviteFromShareScreen(users[2], carol);
        logInOnFreshInstall(carol);
        PendingShareTest.acceptInvite(users[1]);
        await(() -> PendingShareTest.pendingShares().length() == 0 ? Boolean.TRUE : null, () -> "not accepted");
        logInOnFreshInstall(users[1]);
        await(() -> new RecordDaoFacade().getRecordByUid(users[2]), () -> "the owner's record did not sync down");
        FragmentActivity screen = shareWithUser(users[2], users[0]);
        type(awaitFragment(screen, SharedWithFragment.TAG), R.id.share_add_person_email, carol);
        assertTrue(((BaseFragmentActivity) screen).getToolbarHelper().getToolbar().getMenu().performIdentifierAction(R.id.save, 0));
        String done = screen.getString(R.string.sharing_complete).replace("XXX", carol);
        await(() -> ShadowToast.showedToast(done) ? Boolean.TRUE : null, () -> "not shared; screens: " + screens(screen));
    }

    /**
     * Shared with Bob able to edit, the record is shared from a new share screen, "can edit" off, with Bob, Carol and
     * Dave: Bob's right is changed (update_shares) as Carol and Dave are added, so the screen lists him as able to view.
     */
    @Test
    public void alreadySharedUserSharedAgainWithOthersGetsTheScreensRights() throws Exception {
        String carol = registerThroughScreens();
        freshInstall();
        String dave = registerThroughScreens();
        freshInstall();
        String[] users = ownerWithRecordAndInvitedUser();
        PendingShareTest.inviteFromShareScreen(users[2], carol);
        PendingShareTest.inviteFromShareScreen(users[2], dave);
        for (String invited : new String[] {carol, dave}) {
            logInOnFreshInstall(invited);
            PendingShareTest.acceptInvite(users[1]);
            await(() -> PendingShareTest.pendingShares().length() == 0 ? Boolean.TRUE : null, () -> "not accepted");
        }
        logInOnFreshInstall(users[1]);
        await(() -> new RecordDaoFacade().getRecordByUid(users[2]), () -> "the owner's record did not sync down");
        shareWithUser(users[2], users[0]);
        FragmentActivity screen = shareScreen(users[2]);
        Fragment share = awaitFragment(screen, SharedWithFragment.TAG);
        for (String chip : new String[] {users[0], carol}) {
            type(share, R.id.share_add_person_email, chip);
            ((TextView) share.requireView().findViewById(R.id.share_add_person_email)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        }
        type(share, R.id.share_add_person_email, dave);
        assertTrue(((BaseFragmentActivity) screen).getToolbarHelper().getToolbar().getMenu().performIdentifierAction(R.id.save, 0));

        ViewGroup rows = share.requireView().findViewById(R.id.users_container);
        await(() -> rows.getChildCount() == 3 ? Boolean.TRUE : null, () -> "not shared; screens: " + screens(screen));
        StringBuilder listed = new StringBuilder();
        for (int i = 0; i < rows.getChildCount(); i++) {
            listed.append(((TextView) rows.getChildAt(i).findViewById(R.id.shared_with_email)).getText()).append(": ")
                    .append(((TextView) rows.getChildAt(i).findViewById(R.id.shared_with_permissions_label)).getText()).append('\n');
        }
        assertTrue(listed.toString(), listed.toString().contains(users[0] + ": " + screen.getString(R.string.can_view) + "\n"));
    }

    /**
     * Bob and Alice registered; Alice's record "Bank", Bob's acceptance of her invite, her account paid (the test's own
     * call), she logged in again with the record synced down. Gives Bob, Alice and the record's uid.
     */
    private static String[] ownerWithRecordAndInvitedUser() throws Exception {
        String bob = registerThroughScreens();
        freshInstall();
        String alice = registerThroughScreens();
        String uid = PendingShareTest.saveRecord("Bank");
        PendingShareTest.inviteFromShareScreen(uid, bob);
        logInOnFreshInstall(bob);
        PendingShareTest.acceptInvite(alice);
        await(() -> PendingShareTest.pendingShares().length() == 0 ? Boolean.TRUE : null);
        paid(alice);
        logInOnFreshInstall(alice);
        await(() -> new RecordDaoFacade().getRecordByUid(uid), () -> "the owner's record did not sync down");
        return new String[] {bob, alice, uid};
    }

    /** The record's share screen as the record screen's Share, "Share with user", opens it, its people shown. */
    private static FragmentActivity shareScreen(String recordUid) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SharedWithActivityReference.ACTIVITY_CLASS)
                .putExtra("SELECTED_PASSWORD_RECORD", recordUid);
        FragmentActivity screen = Robolectric.buildActivity(activityClass(intent), intent).setup().visible().get();
        View people = awaitFragment(screen, SharedWithFragment.TAG).requireView().findViewById(R.id.add_people);
        await(() -> people.isShown() ? Boolean.TRUE : null, () -> "the share screen shows no one; " + screens(screen));
        return screen;
    }

    /** The share screen's row of this user tapped: the permissions screen that it opens, shown. */
    private static FragmentActivity permissions(FragmentActivity screen, String email) throws Exception {
        ViewGroup users = awaitFragment(screen, SharedWithFragment.TAG).requireView().findViewById(R.id.users_container);
        View row = await(() -> users.getChildCount() == 1 ? users.getChildAt(0) : null, () -> "not listed: " + email);
        assertEquals(email, ((TextView) row.findViewById(R.id.shared_with_email)).getText().toString());
        assertTrue(row.performClick());
        Intent started = awaitStarted(screen, EditSharedWithPermissionsActivity.class.getName());
        return Robolectric.buildActivity(activityClass(started), started).setup().visible().get();
    }

    /** The switch beside this label (its row's), once the screen shows it. */
    private static SemanticsNode switchOf(FragmentActivity screen, String label) {
        for (SemanticsNode node : ComposeScreen.nodes(screen)) {
            List<AnnotatedString> texts = node.getConfig().getOrElseNullable(SemanticsProperties.INSTANCE.getText(), () -> null);
            if (texts != null && texts.stream().anyMatch(t -> t.getText().equals(label))) {
                boolean after = false;
                for (SemanticsNode next : node.getParent().getChildren()) {
                    after |= next.getId() == node.getId();
                    if (after && next.getConfig().contains(SemanticsProperties.INSTANCE.getToggleableState())) {
                        return next;
                    }
                }
            }
        }
        return null;
    }

    /** The button with this text tapped, and the confirmation that it shows (under this tag) answered yes. */
    private static void confirm(FragmentActivity screen, int button, String tag) throws Exception {
        ComposeScreen.tap(screen.getString(button));
        Dialog dialog = await(() -> {
            DialogFragment shown = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag(tag);
            return shown == null ? null : shown.getDialog();
        }, () -> "no confirmation; screens: " + screens(screen));
        assertTrue(((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick());
    }

    /** The record's share screen as the record screen opens it: the email typed, "can edit" on, Save. */
    private static FragmentActivity shareWithUser(String recordUid, String email) throws Exception {
        FragmentActivity screen = shareScreen(recordUid);
        Fragment share = awaitFragment(screen, SharedWithFragment.TAG);
        type(share, R.id.share_add_person_email, email);
        CompoundButton canEdit = share.requireView().findViewById(R.id.share_can_edit_toggle);
        canEdit.performClick();
        assertTrue(canEdit.isChecked());
        Menu menu = ((BaseFragmentActivity) screen).getToolbarHelper().getToolbar().getMenu();
        await(() -> menu.findItem(R.id.save) != null ? Boolean.TRUE : null, () -> "no Save; " + screens(screen));
        assertTrue(menu.performIdentifierAction(R.id.save, 0));

        ViewGroup users = share.requireView().findViewById(R.id.users_container);
        await(() -> users.getChildCount() == 1 ? Boolean.TRUE : null, () -> "the user is not listed; " + screens(screen));
        assertEquals(email, ((TextView) users.getChildAt(0).findViewById(R.id.shared_with_email)).getText().toString());
        assertEquals(screen.getString(R.string.can_edit),
                ((TextView) users.getChildAt(0).findViewById(R.id.shared_with_permissions_label)).getText().toString());
        return screen;
    }

    /** The stand-in's own test call that puts the account on the paid plan, which sharing asks for. */
    private static void paid(String email) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port()
                + "/standin/plan?username=" + URLEncoder.encode(email, "UTF-8") + "&plan=paid").openConnection();
        try (InputStream in = connection.getInputStream()) {
            in.readAllBytes();
        }
    }
}
