package com.peldenia.android_apps.keeper.e2e;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;

import com.peldenia.android_apps.keeper.R;
import com.peldenia.android_apps.keeper.account.AccountActivity;
import com.peldenia.android_apps.keeper.account.AccountFragment;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

public class AccountOverviewTest extends StandInScreenTest {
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
}
