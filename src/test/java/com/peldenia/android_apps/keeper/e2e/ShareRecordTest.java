package com.peldenia.android_apps.keeper.e2e;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import androidx.fragment.app.FragmentActivity;

import com.peldenia.android_apps.keeper.R;
import com.peldenia.android_apps.keeper.common.record.Record;
import com.peldenia.android_apps.keeper.common.record.RecordDaoFacade;

import org.junit.Test;

public class ShareRecordTest extends StandInScreenTest {
    /**
     * Job 33: the owner shares a record from its share screen with a user who accepted the owner's invite; the screen
     * then counts two users with access (records_access_v3), and the user's sync brings the record, decrypted with the
     * record key sealed to that user, into the user's vault, not as its owner.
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
        logInOnFreshInstall(alice);
        await(() -> new RecordDaoFacade().getRecordByUid(uid), () -> "the owner's record did not sync down");
        FragmentActivity screen = PendingShareTest.shareWith(uid, bob);
        String two = screen.getString(R.string.xxx_users).replace("XXX", "2");
        await(() -> PendingShareTest.node(screen, two), () -> "not shared; screens: " + PendingShareTest.shown(screen));
        logInOnFreshInstall(bob);

        Record shared = await(() -> new RecordDaoFacade().getRecordByUid(uid),
                () -> "the shared record did not reach the recipient's vault");
        assertEquals("Bank", shared.getTitle());
        assertEquals("pa55-word", shared.getPassword());
        assertFalse(shared.isOwner());
    }
}
