package com.peldenia.android_apps.keeper.e2e;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsNode;

import com.peldenia.android_apps.keeper.breachwatch.R;
import com.peldenia.android_apps.keeper.breachwatch.data.ScanResult;
import com.peldenia.android_apps.keeper.breachwatch.ui.BreachWatchActivity;
import com.peldenia.android_apps.keeper.breachwatch.ui.BreachWatchIntroActivity;
import com.peldenia.android_apps.keeper.breachwatch.ui.viewmodel.BreachWatchScanReport;
import com.peldenia.android_apps.keeper.breachwatch.ui.viewmodel.BreachWatchViewModel;
import com.peldenia.android_apps.keeper.common.breachwatch.domain.MacGenerator;
import com.peldenia.android_apps.keeper.common.record.Record;
import com.peldenia.android_apps.keeper.common.reference.activity.BreachWatchActivityReference;
import com.peldenia.android_apps.keeper.compose.NavigationBarOptions;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Base64;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class BreachWatchScanTest extends StandInScreenTest {
    /**
     * Job 37: on an account with the BreachWatch add-on (the test's own call to the stand-in), the scan started from
     * BreachWatch's screen, once its intro is accepted, sends only keyed hashes of the vault's passwords; the record
     * whose password the stand-in knows as breached (by its hash) is reported at risk, the other is not.
     */
    @Test
    public void scanReportsTheRecordWithABreachedPassword() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String email = registerThroughScreens();
        Record breached = saveLogin("Forum", "alice", "letmein-123", "", "");
        saveLogin("Bank", "alice", "Qv7#mT2!xLp9-zR4", "", "");
        sync(app);
        admin("plan?username=" + URLEncoder.encode(email, "UTF-8") + "&plan=paid&breachwatch=true");
        admin("breached?hash=" + Base64.getUrlEncoder().withoutPadding()
                .encodeToString(new MacGenerator().generateHash("letmein-123")));

        Intent intent = BreachWatchActivityReference.getIntent(app)
                .putExtra("breachwatch_navbar_input", NavigationBarOptions.BREACHWATCH);
        ActivityController<BreachWatchActivity> screen = Robolectric.buildActivity(BreachWatchActivity.class, intent).setup().visible();
        BreachWatchActivity activity = screen.get();
        Intent intro = await(() -> shadowOf(activity).getNextStartedActivity(), () -> "no intro; " + screens(activity));
        assertEquals(BreachWatchIntroActivity.class.getName(), intro.getComponent().getClassName());
        BreachWatchIntroActivity introActivity = Robolectric.buildActivity(BreachWatchIntroActivity.class, intro).setup().get();
        introActivity.onLetsBeginClicked();
        shadowOf(activity).receiveResult(intro, shadowOf(introActivity).getResultCode(), null);

        String scan = activity.getString(R.string.run_scan_now).toUpperCase(Locale.ROOT);
        ComposeScreen.click(await(() -> ComposeScreen.clickable(activity, scan),
                () -> "no scan button: " + ComposeScreen.texts(activity)));

        BreachWatchViewModel model = activity.getViewModel$app();
        BreachWatchScanReport.Bad report = await(() -> model.getUiState().getScanReportState() instanceof BreachWatchScanReport.Bad
                ? (BreachWatchScanReport.Bad) model.getUiState().getScanReportState() : null,
                () -> "no records at risk: " + model.getUiState() + "; " + ComposeScreen.texts(activity));
        assertEquals(1, report.getRecordsAtRisk());
        List<ScanResult> atRisk = await(() -> model.getScanResults().getValue().isEmpty() ? null : model.getScanResults().getValue());
        assertEquals(1, atRisk.size());
        assertEquals(breached.getUid(), atRisk.get(0).getUid());
        assertTrue(atRisk.get(0) instanceof ScanResult.HighRisk);

        // A long press selects the row; the screen, recreated as on a rotation, keeps it in action mode.
        ComposeScreen.scrollDown(activity);
        SemanticsNode row = await(() -> ComposeScreen.clickable(activity, "Forum"), () -> "no row: " + ComposeScreen.texts(activity));
        row.getConfig().get(SemanticsActions.INSTANCE.getOnLongClick()).getAction().invoke();
        BreachWatchActivity rotated = screen.recreate().get();
        assertEquals(View.GONE, rotated.getToolbarHelper().getEncryptionOn().getVisibility());
    }

    /** The stand-in's own test calls (README, "Stand-ins"). */
    private static void admin(String call) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + "/standin/" + call)
                .openConnection();
        try (InputStream in = connection.getInputStream()) {
            in.readAllBytes();
        }
    }
}
