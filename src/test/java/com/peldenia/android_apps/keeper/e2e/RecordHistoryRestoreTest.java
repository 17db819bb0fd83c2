package com.peldenia.android_apps.keeper.e2e;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.peldenia.android_apps.keeper.DetailActivity;
import com.peldenia.android_apps.keeper.R;
import com.peldenia.android_apps.keeper.RecordDetailFragment;
import com.peldenia.android_apps.keeper.common.record.DetailLogicParams;
import com.peldenia.android_apps.keeper.common.record.Record;
import com.peldenia.android_apps.keeper.common.record.RecordDaoFacade;
import com.peldenia.android_apps.keeper.common.reference.activity.DetailActivityReference;
import com.peldenia.android_apps.keeper.common.totp.RecordTotpExtraUpdater;
import com.peldenia.android_apps.keeper.httpapi.NetworkStatus;
import com.peldenia.android_apps.keeper.recordimpl.edit.domain.V2RecordSaver;
import com.peldenia.android_apps.keeper.recordimpl.edit.domain.V2RecordSnapshotData;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class RecordHistoryRestoreTest extends StandInScreenTest {
    /**
     * Job 29: an older version restored from the history (its preview's restore, confirmed) is the record's data on this
     * device once the sync that the restore starts has run; another record keeps its own.
     */
    @Test
    public void versionRestoredFromTheHistoryIsTheRecordsDataHere() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        registerThroughScreens();
        Record bank = saveLogin("Bank", "alice", "pa55-word", "https://bank.example.com", "");
        Record mail = saveLogin("Mail", "bob", "s3cret-Pass!", "https://mail.example.com", "");
        sync(app);
        changePassword(bank.getUid(), "n3wer-word");
        changePassword(mail.getUid(), "n3wer-mail");
        sync(app);

        FragmentActivity detail = Robolectric.buildActivity(DetailActivity.class, DetailActivityReference.getIntent(app,
                new DetailLogicParams.ViewRecordParams(bank.getUid()))).setup().visible().get();
        awaitFragment(detail, RecordDetailFragment.TAG);
        assertTrue(shadowOf(detail).clickMenuItem(R.id.recordHistory));
        Fragment preview = RecordHistoryScreenTest.showVersion(detail, 2, 1);
        assertTrue(preview.requireView().findViewById(R.id.record_preview_restore).performClick());
        DialogFragment confirm = await(() -> {
            DialogFragment shown = (DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("restore_record");
            return shown != null && shown.getDialog() != null && shown.getDialog().isShowing() ? shown : null;
        }, () -> "no restore confirmation; screens: " + screens(detail));
        assertTrue(((AlertDialog) confirm.requireDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick());
        await(() -> "pa55-word".equals(new RecordDaoFacade().getRecordByUid(bank.getUid()).getPassword()) ? Boolean.TRUE
                : null, () -> "not restored here: " + new RecordDaoFacade().getRecordByUid(bank.getUid()).getPassword());
        assertEquals("n3wer-mail", new RecordDaoFacade().getRecordByUid(mail.getUid()).getPassword());
    }

    /** The stored login's password changed as the record editor saves it (V2RecordSaver); not yet synced. */
    private static void changePassword(String uid, String password) {
        Record record = new RecordDaoFacade().getRecordByUid(uid);
        assertTrue(new V2RecordSaver(new RecordTotpExtraUpdater(), new RecordDaoFacade(),
                new NetworkStatus(RuntimeEnvironment.getApplication())).save(new V2RecordSnapshotData(record.getTitle(),
                record.getLogin(), password, null, record.getLink(), new JSONArray(), new JSONArray(), ""), record, record));
    }
}
