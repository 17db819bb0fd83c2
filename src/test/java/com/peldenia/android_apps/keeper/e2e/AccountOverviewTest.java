package com.peldenia.android_apps.keeper.e2e;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.peldenia.android_apps.keeper.R;
import com.peldenia.android_apps.keeper.account.AccountActivity;
import com.peldenia.android_apps.keeper.account.AccountFragment;
import com.peldenia.android_apps.keeper.account.RecentActivityFragment;
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.RecordEditViewModel;
import com.peldenia.android_apps.keeper.recordimpl.ui.RecordFragment;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

public class AccountOverviewTest extends StandInScreenTest {
    /** Each method starts on a device without an account, as a new process would. */
    @After
    public void wipeDevice() throws Exception {
        freshInstall();
    }

    /**
     * Job 46: the account screen shows the signed-in email and the plan from the server's account summary: a new
     * account is on the free plan, with no file storage plan.
     */
    @Test
    public void accountScreenShowsTheEmailAndTheFreePlan() throws Exception {
        String email = registerThroughScreens();
        FragmentActivity account = Robolectric.buildActivity(AccountActivity.class).setup().visible().get();
        awaitFragment(account, AccountFragment.TAG);
        String noUploads = account.getString(R.string.files_num_free_uploads_remaining).replace("XXX", "0");
        List<String> shown = await(() -> ComposeScreen.texts(account).contains("Free") ? ComposeScreen.texts(account) : null,
                () -> "no plan shown: " + ComposeScreen.texts(account));
        assertTrue(shown.toString(), shown.contains(email));
        assertTrue(shown.toString(), shown.contains(noUploads));
        assertFalse(shown.toString(), shown.contains(account.getString(R.string.files_receipt_file_storage_renewal_date)));
    }

    /**
     * Job 46: a paid account's storage line shows the used amount, the plan's size and the used share: after a 12.5 MB
     * upload, 1% of the plan's 1 GB (the app counts whole percents of the plan's bytes).
     */
    @Test
    @Config(qualifiers = "h800dp")
    public void storageLineShowsItsNumbers() throws Exception {
        VaultBrowseScreenTest.registerPaid();
        Application app = RuntimeEnvironment.getApplication();
        FragmentActivity edit = FileAttachmentTest.newRecordWithFile(app, new byte[12_500_000]);
        RecordEditViewModel model = new ViewModelProvider(awaitFragment(edit, RecordFragment.TAG)).get(RecordEditViewModel.class);
        assertTrue(shadowOf(edit).clickMenuItem(R.id.saveRecord));
        FileAttachmentTest.awaitUploaded(app, FileAttachmentTest.savedFiles(model.getEditableRecord().getUid(), 1, edit), edit);
        FragmentActivity account = Robolectric.buildActivity(AccountActivity.class).setup().visible().get();
        awaitFragment(account, AccountFragment.TAG);
        await(() -> ComposeScreen.texts(account).contains("Bytes used 0.01 GB of 1 GB (1%)") ? Boolean.TRUE : null,
                () -> "no storage line: " + ComposeScreen.texts(account));
    }

    /** Job 46: Recent activity lists the account's own logins and syncs: this device, from the loopback address. */
    @Test
    public void recentActivityListsTheLoginOnThisDevice() throws Exception {
        logInOnFreshInstall(registerThroughScreens());
        FragmentActivity account = Robolectric.buildActivity(AccountActivity.class).setup().visible().get();
        awaitFragment(account, AccountFragment.TAG);
        ComposeScreen.tap(account.getString(R.string.recent_activity));
        RecyclerView list = awaitFragment(account, RecentActivityFragment.TAG).requireView().findViewById(R.id.recyclerView);
        TextView address = await(() -> list.getChildCount() > 0 ? list.getChildAt(0).findViewById(R.id.ip_address) : null,
                () -> "no recent activity listed; screens: " + screens(account));
        assertTrue(address.getText().toString(), address.getText().toString().startsWith("127.0.0.1 "));
        assertFalse(((TextView) list.getChildAt(0).findViewById(R.id.device_name)).getText().toString().isEmpty());
    }
}
