package com.peldenia.android_apps.keeper.e2e;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.peldenia.android_apps.keeper.R;
import com.peldenia.android_apps.keeper.common.record.Record;
import com.peldenia.android_apps.keeper.common.record.RecordDaoFacade;
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.RecordDetailMenuItem;
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.RecordDetailViewModel;
import com.peldenia.android_apps.keeper.recordimpl.ui.RecordFragment;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class RecordScreenHistoryTest extends StandInScreenTest {
    /**
     * Job 29 on the record screen that the vault opens: a version tapped in the history that its menu opens is shown.
     */
    @Test
    public void versionTappedInTheRecordScreensHistoryIsShown() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String email = registerThroughScreens();
        Record record = saveLogin("Bank", "alice", "pa55-word", "https://bank.example.com", "");
        sync(app);
        // This screen offers a free plan the upgrade instead of the history.
        assertEquals(200, ((HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + "/standin/plan?username="
                + URLEncoder.encode(email, "UTF-8") + "&plan=paid").openConnection()).getResponseCode());
        logInOnFreshInstall(email);
        await(() -> new RecordDaoFacade().getRecordByUid(record.getUid()), () -> "the record did not come back");

        FragmentActivity detail = ComposeScreen.openRecord(record.getUid());
        RecordDetailViewModel model = new ViewModelProvider(awaitFragment(detail, RecordFragment.TAG))
                .get(RecordDetailViewModel.class);
        await(model::getScreenState, () -> "the record is not shown; screens: " + screens(detail));   // its menu needs it
        model.onMenuItemClick(RecordDetailMenuItem.RecordHistory);

        Fragment preview = RecordHistoryScreenTest.showFirstVersion(detail);
        assertEquals("Bank", ((TextView) preview.requireView().findViewById(R.id.title_detail)).getText().toString());
        assertEquals("alice", ((TextView) preview.requireView().findViewById(R.id.secret1_detail)).getText().toString());
    }
}
