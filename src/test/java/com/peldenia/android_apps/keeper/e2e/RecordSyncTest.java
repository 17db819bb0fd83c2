package com.peldenia.android_apps.keeper.e2e;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.peldenia.android_apps.keeper.common.record.Record;
import com.peldenia.android_apps.keeper.common.record.RecordDaoFacade;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class RecordSyncTest extends StandInScreenTest {
    /**
     * Job 18: a record saved and synced on one install comes back, decrypted, on a fresh install by the sync that the
     * login through the screens starts.
     */
    @Test
    public void recordSavedOnOneInstallSyncsDownToAFreshInstallDecrypted() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String email = registerThroughScreens();
        Record record = saveLogin("Bank", "alice", "pa55-word", "https://bank.example.com", "PIN in the drawer");
        sync(app);

        logInOnFreshInstall(email);

        Record synced = await(() -> new RecordDaoFacade().getRecordByUid(record.getUid()),
                () -> "the record did not come back by the sync after login");
        assertEquals("Bank", synced.getTitle());
        assertEquals("alice", synced.getLogin());
        assertEquals("pa55-word", synced.getPassword());
        assertEquals("PIN in the drawer", synced.getNotes());
    }
}
