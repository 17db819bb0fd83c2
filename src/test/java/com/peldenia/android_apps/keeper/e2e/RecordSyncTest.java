package com.peldenia.android_apps.keeper.e2e;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.peldenia.android_apps.keeper.autofill_api.data.AuthenticationDomain;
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

    /**
     * Job 18: a login changed while a changed typed record also waits to go up is sent by the same sync: a fresh
     * install finds the change.
     */
    @Test
    public void changedLoginGoesUpInTheSameSyncAsAChangedTypedRecord() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String email = registerThroughScreens();
        Record record = saveLogin("Bank", "alice", "pa55-word", "https://bank.example.com", "");
        Record typed = AutofillRecordAssociationTest.saveAutofillLogin(app, "Mail", "bob", "s3cret-Pass!",
                new AuthenticationDomain("https://mail.example.com"));
        sync(app);
        sync(app);   // its sync down brings the client's revision past the records'
        Record changed = new RecordDaoFacade().getRecordByUid(record.getUid());
        changed.setLogin("carol");
        assertTrue(new RecordDaoFacade().save(changed));
        assertTrue(new RecordDaoFacade().save(new RecordDaoFacade().getRecordByUid(typed.getUid())));
        sync(app);

        logInOnFreshInstall(email);
        Record synced = await(() -> new RecordDaoFacade().getRecordByUid(record.getUid()),
                () -> "the record did not come back by the sync after login");
        assertEquals("carol", synced.getLogin());
    }
}
