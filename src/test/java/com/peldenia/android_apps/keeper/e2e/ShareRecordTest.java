package com.peldenia.android_apps.keeper.e2e;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.peldenia.android_apps.keeper.R;
import com.peldenia.android_apps.keeper.common.BaseFragmentActivity;
import com.peldenia.android_apps.keeper.common.record.Record;
import com.peldenia.android_apps.keeper.common.record.RecordDaoFacade;
import com.peldenia.android_apps.keeper.common.reference.activity.SharedWithActivityReference;
import com.peldenia.android_apps.keeper.sharing.SharedWithFragment;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class ShareRecordTest extends StandInScreenTest {
    /**
     * Job 33: the owner (on a paid plan: the test's own call) shares a record from the share screen that the record
     * screen's "Share with user" opens, with a user who accepted the owner's invite, able to edit (record_share_update
     * with the record key sealed to that user); the screen then lists the user as able to edit (get_records), and the
     * user's sync brings the record, decrypted with that key, into the user's vault, editable, not as its owner.
     */
    @Test
    public void recordSharedFromTheShareScreenReachesTheRecipientsVault() throws Exception {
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
        shareWithUser(uid, bob);
        logInOnFreshInstall(bob);

        Record shared = await(() -> new RecordDaoFacade().getRecordByUid(uid),
                () -> "the shared record did not reach the recipient's vault");
        assertEquals("Bank", shared.getTitle());
        assertEquals("pa55-word", shared.getPassword());
        assertFalse(shared.isOwner());
        assertTrue(shared.canEdit());
    }

    /** The record's share screen as the record screen opens it: the email typed, "can edit" on, Save. */
    private static void shareWithUser(String recordUid, String email) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SharedWithActivityReference.ACTIVITY_CLASS)
                .putExtra("SELECTED_PASSWORD_RECORD", recordUid);
        FragmentActivity screen = Robolectric.buildActivity(activityClass(intent), intent).setup().visible().get();
        Fragment share = awaitFragment(screen, SharedWithFragment.TAG);
        View people = share.requireView().findViewById(R.id.add_people);
        await(() -> people.isShown() ? Boolean.TRUE : null, () -> "the share screen shows no one; " + screens(screen));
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
