package com.peldenia.android_apps.keeper.e2e;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.peldenia.android_apps.keeper.common.record.Record;
import com.peldenia.android_apps.keeper.common.record.RecordDaoFacade;
import com.peldenia.android_apps.keeper.common.totp.RecordTotpExtraUpdater;
import com.peldenia.android_apps.keeper.common.util.Uid;
import com.peldenia.android_apps.keeper.encryption.KeyType;
import com.peldenia.android_apps.keeper.recordimpl.edit.domain.V2RecordSaver;
import com.peldenia.android_apps.keeper.recordimpl.edit.domain.V2RecordSnapshotData;

import org.json.JSONArray;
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
        Record record = new Record();
        record.setUid(new Uid().toString());
        record.setRecordKeyType(KeyType.OWNER_DATA_KEY);
        assertTrue(new V2RecordSaver(new RecordTotpExtraUpdater(), new RecordDaoFacade(),
                new com.peldenia.android_apps.keeper.httpapi.NetworkStatus(app)).save(
                new V2RecordSnapshotData("Bank", "alice", "pa55-word", null, "https://bank.example.com",
                        new JSONArray(), new JSONArray(), "PIN in the drawer"), null, record));
        sync(app);

        freshInstall();
        logInThroughScreens(email);

        Record synced = await(() -> new RecordDaoFacade().getRecordByUid(record.getUid()),
                () -> "the record did not come back by the sync after login");
        assertEquals("Bank", synced.getTitle());
        assertEquals("alice", synced.getLogin());
        assertEquals("pa55-word", synced.getPassword());
        assertEquals("PIN in the drawer", synced.getNotes());
    }
}
