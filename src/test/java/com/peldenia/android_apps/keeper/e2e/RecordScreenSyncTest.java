package com.peldenia.android_apps.keeper.e2e;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import com.peldenia.android_apps.keeper.VaultActivity;
import com.peldenia.android_apps.keeper.autofill_api.data.AuthenticationDomain;
import com.peldenia.android_apps.keeper.common.EmptyView;
import com.peldenia.android_apps.keeper.common.record.Record;
import com.peldenia.android_apps.keeper.common.record.RecordDaoFacade;
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.RecordDetailMenuItem;
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.RecordDetailViewModel;
import com.peldenia.android_apps.keeper.recordimpl.ui.RecordFragment;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@Config(qualifiers = "h800dp")
public class RecordScreenSyncTest extends StandInScreenTest {
    /** Each method starts on a device without an account, as a new process would. */
    @After
    public void wipeDevice() throws Exception {
        freshInstall();
        // Each vault still open shows its emptied list's empty view once a timer of the screen's own has run: awaited,
        // so that the timer does not end after the method, when what it posts to Compose is lost at the next start.
        for (Activity shown : ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED)) {
            if (shown instanceof VaultActivity) {
                String empty = shown.getString(EmptyView.NO_RECORDS.getTextResourceId(false));
                await(() -> ComposeScreen.texts(shown).contains(empty) ? Boolean.TRUE : null,
                        () -> "no empty vault shown; screens: " + ComposeScreen.texts(shown));
            }
        }
    }

    /**
     * Jobs 23, 24 and 26, the record screen's own sync (after a save, a favorite, a color, a move or a delete, the
     * screen has its activity sync): a typed login made a favorite from its screen's menu is a favorite on the server
     * too (records_update), as a fresh install's login brings it back.
     */
    @Test
    public void favoriteSetFromTheRecordsMenuReachesTheServer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String email = registerThroughScreens();
        Record record = AutofillRecordAssociationTest.saveAutofillLogin(app, "Mail", "bob", "s3cret-Pass!",
                new AuthenticationDomain("https://mail.example.com"));
        assertFavoriteFromTheRecordScreenReachesTheServer(app, email, record);
    }

    /** The same for a login of the older, untyped form, whose changes go up by record_update. */
    @Test
    public void favoriteOfAnUntypedLoginReachesTheServer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String email = registerThroughScreens();
        Record record = saveLogin("Bank", "alice", "pa55-word", "https://bank.example.com", "");
        assertFavoriteFromTheRecordScreenReachesTheServer(app, email, record);
    }

    private static void assertFavoriteFromTheRecordScreenReachesTheServer(Application app, String email, Record record)
            throws Exception {
        sync(app);
        // A login that this device synced down (so that it syncs on from the vault's revision that it knows).
        logInOnFreshInstall(email);
        await(() -> new RecordDaoFacade().getRecordByUid(record.getUid()), () -> "the record did not come back");

        FragmentActivity detail = ComposeScreen.openRecord(record.getUid());
        new ViewModelProvider(awaitFragment(detail, RecordFragment.TAG)).get(RecordDetailViewModel.class)
                .onMenuItemClick(RecordDetailMenuItem.AddFavorite);
        await(() -> {
            Record stored = new RecordDaoFacade().getRecordByUid(record.getUid());
            return stored.isFavorite() && !stored.getModified() ? Boolean.TRUE : null;
        }, () -> "not sent; screens: " + screens(detail));

        logInOnFreshInstall(email);
        Record synced = await(() -> new RecordDaoFacade().getRecordByUid(record.getUid()),
                () -> "the record did not come back by the sync after login");
        assertTrue(synced.isFavorite());
    }
}
