package com.peldenia.android_apps.keeper.e2e;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.peldenia.android_apps.keeper.DetailActivity;
import com.peldenia.android_apps.keeper.R;
import com.peldenia.android_apps.keeper.RecordDetailFragment;
import com.peldenia.android_apps.keeper.common.record.DetailLogicParams;
import com.peldenia.android_apps.keeper.common.record.Record;
import com.peldenia.android_apps.keeper.common.reference.activity.DetailActivityReference;
import com.peldenia.android_apps.keeper.versioning.versionhistory.preview.presentation.RecordPreviewFragment;
import com.peldenia.android_apps.keeper.versioning.versionhistory.revisionlist.presentation.VersionHistoryRecordListsFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class RecordHistoryScreenTest extends StandInScreenTest {
    /**
     * Job 29: the record screen's history lists the versions that the server keeps; a version opens in its preview.
     */
    @Test
    public void recordHistoryListsTheServersVersionsAndOpensOne() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        registerThroughScreens();
        Record record = saveLogin("Bank", "alice", "pa55-word", "https://bank.example.com", "");
        sync(app);

        FragmentActivity detail = Robolectric.buildActivity(DetailActivity.class, DetailActivityReference.getIntent(app,
                new DetailLogicParams.ViewRecordParams(record.getUid()))).setup().visible().get();
        awaitFragment(detail, RecordDetailFragment.TAG);
        assertTrue(shadowOf(detail).clickMenuItem(R.id.recordHistory));

        Fragment preview = showFirstVersion(detail);
        assertEquals("Bank", ((TextView) preview.requireView().findViewById(R.id.title_detail)).getText().toString());
        assertEquals("alice", ((TextView) preview.requireView().findViewById(R.id.secret1_detail)).getText().toString());
    }

    /** Taps the only version that the history screen lists; the version's preview, once it shows the version. */
    static Fragment showFirstVersion(FragmentActivity detail) throws InterruptedException {
        return showVersion(detail, 1, 0);
    }

    /** Taps the version at this place (newest first) of the versions that the history screen lists; its preview. */
    static Fragment showVersion(FragmentActivity detail, int versions, int place) throws InterruptedException {
        Fragment history = awaitFragment(detail, VersionHistoryRecordListsFragment.TAG);
        RecyclerView rows = history.requireView().findViewById(R.id.version_history_records_recycler_view);
        View version = await(() -> {
                    if (rows.getAdapter().getItemCount() != versions) {
                        return null;
                    }
                    // The placeholder layout gives the list and each row no size of their own: laid out as on a
                    // phone screen, a row filling it.
                    rows.scrollToPosition(place);
                    rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
                    rows.layout(0, 0, 1080, 1920);
                    return rows.findViewHolderForAdapterPosition(place) != null
                            ? rows.findViewHolderForAdapterPosition(place).itemView : null;
                },
                () -> "the saved versions are not listed; screens: " + screens(detail));
        assertTrue(version.performClick());

        return await(() -> {
            Fragment shown = detail.getSupportFragmentManager().findFragmentByTag(RecordPreviewFragment.TAG);
            return shown != null && shown.getView() != null
                    && !((TextView) shown.requireView().findViewById(R.id.title_detail)).getText().toString().isEmpty() ? shown : null;
        }, () -> "the version's preview is not shown; screens: " + screens(detail));
    }
}
