package com.peldenia.android_apps.keeper.e2e;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.peldenia.android_apps.keeper.R;
import com.peldenia.android_apps.keeper.common.account.AccountPlan;
import com.peldenia.android_apps.keeper.common.api.AndroidResourceProvider;
import com.peldenia.android_apps.keeper.common.record.Record;
import com.peldenia.android_apps.keeper.common.record.RecordDaoFacade;
import com.peldenia.android_apps.keeper.common.subfolders.sync.delete.DeleteFactory;
import com.peldenia.android_apps.keeper.common.vault.DeleteHelper;
import com.peldenia.android_apps.keeper.common.vault.DeletePreparation;
import com.peldenia.android_apps.keeper.common.vault.DeleteTarget;
import com.peldenia.android_apps.keeper.versioning.deletedrecords.presentation.DeletedRecordsActivity;
import com.peldenia.android_apps.keeper.versioning.deletedrecords.presentation.DeletedRecordsFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class DeletedRecordsScreenTest extends StandInScreenTest {
    /**
     * Job 30: a record deleted as the record screen deletes it shows in the trash (the drawer's deleted-items screen);
     * its row's restore, confirmed, takes it out of the trash and back into the vault.
     */
    @Test
    public void deletedRecordIsListedInTheTrashAndRestoredFromIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String email = registerThroughScreens();
        Record record = saveLogin("Bank", "alice", "pa55-word", "https://bank.example.com", "");
        sync(app);

        DeleteHelper deleteHelper = new DeleteHelper(DeleteFactory.INSTANCE.createPreDeleteProcessor(app),
                new AndroidResourceProvider(app), new AccountPlan());
        DeletePreparation.PreviewReady preview = (DeletePreparation.PreviewReady) deleteHelper.prepare(
                new DeleteTarget.AllRecordReferences(record.getUid(), false));
        DeleteHelper.PreDeleteResult.PreDeleteMessage message =
                (DeleteHelper.PreDeleteResult.PreDeleteMessage) preview.getResult();
        assertTrue(message.getMessage(), deleteHelper.delete(message.getContinuation()).getSuccess());

        FragmentActivity trash = Robolectric.buildActivity(DeletedRecordsActivity.class).setup().visible().get();
        Fragment list = awaitFragment(trash, DeletedRecordsFragment.TAG);
        RecyclerView rows = list.requireView().findViewById(R.id.deleted_records_recycler_view);
        View row = await(() -> rows.getAdapter().getItemCount() == 1 && rows.findViewHolderForAdapterPosition(0) != null
                        ? rows.findViewHolderForAdapterPosition(0).itemView : null,
                () -> "the deleted record is not listed; screens: " + screens(trash));
        assertEquals("Bank", ((TextView) row.findViewById(R.id.deleted_record_title)).getText().toString());
        assertEquals("alice", ((TextView) row.findViewById(R.id.deleted_record_username)).getText().toString());

        assertTrue(row.findViewById(R.id.deleted_record_row_restore_icon).performClick());
        DialogFragment confirm = await(() -> {
            DialogFragment shown = (DialogFragment) trash.getSupportFragmentManager().findFragmentByTag("restore_record");
            return shown != null && shown.getDialog() != null && shown.getDialog().isShowing() ? shown : null;
        }, () -> "no restore confirmation; screens: " + screens(trash));
        assertTrue(((AlertDialog) confirm.requireDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick());

        await(() -> rows.getAdapter().getItemCount() == 0 ? Boolean.TRUE : null,
                () -> "the restored record is still listed in the trash; screens: " + screens(trash));

        // The restore is the server's: a fresh install gets the record back by the sync after login.
        logInOnFreshInstall(email);
        Record restored = await(() -> new RecordDaoFacade().getRecordByUid(record.getUid()),
                () -> "the restored record did not come back by the sync after login");
        assertEquals("Bank", restored.getTitle());
        assertEquals("pa55-word", restored.getPassword());
    }
}
