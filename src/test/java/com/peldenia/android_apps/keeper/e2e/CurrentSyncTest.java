package com.peldenia.android_apps.keeper.e2e;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.peldenia.android_apps.keeper.common.record.Record;
import com.peldenia.android_apps.keeper.common.record.RecordDAO;
import com.peldenia.android_apps.keeper.common.record.RecordDaoFacade;
import com.peldenia.android_apps.keeper.syncapi.InternetSyncTask;
import com.peldenia.android_apps.keeper.syncapi.SyncProvider;

import java.util.Collections;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class CurrentSyncTest extends StandInScreenTest {
    /**
     * Job 18, the current sync (syncapi's task, which the record screen's restore and the notification center start
     * through SyncProvider): it uploads a record saved on one install, and on a fresh install its full sync puts the
     * server's copy from SYNC_DOWN, decrypted, in place of a stale local one.
     */
    @Test
    public void currentSyncUploadsARecordAndBringsItBackFromSyncDown() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String email = registerThroughScreens();
        Record record = saveLogin("Bank", "alice", "pa55-word", "https://bank.example.com", "PIN in the drawer");
        assertTrue("the current sync failed", currentSync(app));

        logInOnFreshInstall(email);
        Record stale = await(() -> new RecordDaoFacade().getRecordByUid(record.getUid()));
        sync(app);   // queued behind the login's sync: nothing else writes the record while it goes stale
        stale.setTitle("Stale");
        stale.setPassword("old-word");
        new RecordDaoFacade().saveAfterSync(Collections.singletonList(stale));
        assertEquals("Stale", new RecordDaoFacade().getRecordByUid(record.getUid()).getTitle());

        assertTrue("the current sync failed", currentSync(app));
        Record synced = new RecordDaoFacade().getRecordByUid(record.getUid());
        assertEquals("Bank", synced.getTitle());
        assertEquals("alice", synced.getLogin());
        assertEquals("pa55-word", synced.getPassword());
        assertEquals("PIN in the drawer", synced.getNotes());
    }

    /** Job 18: the current sync's full sync saves a server record that the device does not hold. */
    @Test
    public void currentFullSyncSavesARecordTheDeviceDoesNotHold() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String email = registerThroughScreens();
        Record record = saveLogin("Bank", "alice", "pa55-word", "https://bank.example.com", "");
        assertTrue("the current sync failed", currentSync(app));

        logInOnFreshInstall(email);
        await(() -> new RecordDaoFacade().getRecordByUid(record.getUid()));
        sync(app);
        RecordDAO.deleteHard(record.getUid());
        assertTrue("the current sync failed", currentSync(app));
        Record synced = new RecordDaoFacade().getRecordByUid(record.getUid());
        assertNotNull("the full sync did not save the record", synced);
        assertEquals("alice", synced.getLogin());
    }

    private static boolean currentSync(Application app) throws InterruptedException {
        Boolean[] outcome = {null};
        new SyncProvider(app).getInternetSyncTask().withListener(new InternetSyncTask.InternetSyncListener() {
            @Override
            public void onInternetSyncStarted(boolean isFullSync) {
            }

            @Override
            public void onInternetSyncComplete(boolean isFullSync, boolean success, String message) {
                outcome[0] = success;
            }

            @Override
            public void onInternetSyncCancelled() {
                outcome[0] = false;
            }

            @Override
            public boolean hasWindowFocusIfActivity() {
                return true;
            }
        }).start();
        return await(() -> outcome[0]);
    }
}
