package com.peldenia.android_apps.keeper.e2e;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.peldenia.android_apps.keeper.common.record.Record;
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.RecordDetailViewModel;
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.compose.screen.DefaultRecordDetailScreenState;
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.RecordEditViewModel;
import com.peldenia.android_apps.keeper.recordimpl.ui.RecordFragment;
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.PasswordDetailFieldState;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

// A phone of the usual height, so that the record screen shows all of its fields without scrolling.
@Config(qualifiers = "h800dp")
public class RecordDetailScreenTest extends StandInScreenTest {
    /**
     * Job 24: a saved record opened as the app opens one (its detail intent) shows its title, login and password, the
     * password masked until its eye is tapped; tapping the login copies it.
     */
    @Test
    public void recordScreenShowsTheRecordAndRevealsAndCopiesItsFields() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        registerThroughScreens();
        Record record = saveLogin("Bank", "alice", "pa55-word", "https://bank.example.com", "");

        FragmentActivity detail = ComposeScreen.openRecord(record.getUid());
        Fragment screen = awaitFragment(detail, RecordFragment.TAG);
        await(() -> ComposeScreen.texts(detail).contains("Bank") ? Boolean.TRUE : null,
                () -> "no title; screens: " + screens(detail));
        await(() -> ComposeScreen.texts(detail).contains("pa55-word") ? Boolean.TRUE : null, () -> "no password shown");
        RecordDetailViewModel model = new ViewModelProvider(screen).get(RecordDetailViewModel.class);
        assertTrue(password(model).getMaskState().getMasked());

        String eye = screen.getString(com.peldenia.android_apps.keeper.R.string.fastfill_show_hide_description);
        ComposeScreen.click(await(() -> ComposeScreen.clickable(screen.requireView(), eye), () -> "no mask toggle"));
        await(() -> password(model).getMaskState().getMasked() ? null : Boolean.TRUE,
                () -> "the password stayed masked");

        ComposeScreen.click(ComposeScreen.clickable(screen.requireView(), "alice"));
        ClipboardManager clipboard = app.getSystemService(ClipboardManager.class);
        assertEquals("alice", await(() -> clipboard.hasPrimaryClip()
                ? clipboard.getPrimaryClip().getItemAt(0).getText().toString() : null, () -> "nothing copied"));
    }

    /**
     * Job 24: a copied field reaches the clipboard only marked sensitive, so no clipboard preview or history shows it.
     */
    @Test
    public void copiedFieldReachesTheClipboardOnlyMarkedSensitive() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        registerThroughScreens();
        Record record = saveLogin("Bank", "alice", "pa55-word", "https://bank.example.com", "");

        FragmentActivity detail = ComposeScreen.openRecord(record.getUid());
        Fragment screen = awaitFragment(detail, RecordFragment.TAG);
        await(() -> ComposeScreen.texts(detail).contains("alice") ? Boolean.TRUE : null, () -> "no login shown");
        ClipboardManager clipboard = app.getSystemService(ClipboardManager.class);
        List<Boolean> sensitive = new ArrayList<>();
        clipboard.addPrimaryClipChangedListener(() -> {
            ClipDescription description = clipboard.getPrimaryClipDescription();
            sensitive.add(description != null && description.getExtras() != null
                    && description.getExtras().getBoolean(ClipDescription.EXTRA_IS_SENSITIVE));
        });

        ComposeScreen.click(ComposeScreen.clickable(screen.requireView(), "alice"));
        assertEquals("alice", await(() -> clipboard.hasPrimaryClip()
                ? clipboard.getPrimaryClip().getItemAt(0).getText().toString() : null, () -> "nothing copied"));
        assertEquals(List.of(true), sensitive);
    }

    /**
     * Job 24: a login's Launch card opens its website in a browser (past the fill prompt, cancelled, if it is shown).
     */
    @Test
    public void launchCardOpensTheWebsiteInABrowser() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        registerThroughScreens();
        Record record = saveLogin("Shop", "alice", "pa55-word", "https://example.com/login", "");
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "com.example.browser.Browser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/login")), browser);

        FragmentActivity detail = ComposeScreen.openRecord(record.getUid());
        Fragment screen = awaitFragment(detail, RecordFragment.TAG);
        String launch = screen.getString(com.peldenia.android_apps.keeper.R.string.Launch);
        ComposeScreen.click(await(() -> ComposeScreen.clickable(screen.requireView(), launch), () -> "no Launch card"));
        Intent opened = await(() -> {
            Dialog prompt = ShadowDialog.getLatestDialog();
            if (prompt instanceof AlertDialog && prompt.isShowing()) {
                ((AlertDialog) prompt).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            }
            Intent next = shadowOf(detail).getNextStartedActivity();
            return next != null && Intent.ACTION_VIEW.equals(next.getAction()) ? next : null;
        }, () -> "no website opened; screens: " + screens(detail));
        assertEquals(Uri.parse("https://example.com/login"), opened.getData());
    }

    /** Job 24: a legacy record (one without typed data), opened and then edited, shows its edit screen's fields. */
    @Test
    public void legacyRecordOpensOnItsEditScreen() throws Exception {
        registerThroughScreens();
        Record record = saveLogin("Bank", "alice", "pa55-word", "https://bank.example.com", "");

        FragmentActivity detail = ComposeScreen.openRecord(record.getUid());
        await(() -> ComposeScreen.texts(detail).contains("Bank") ? Boolean.TRUE : null,
                () -> "no title; screens: " + screens(detail));
        assertTrue(shadowOf(detail).clickMenuItem(com.peldenia.android_apps.keeper.R.id.editRecord));
        RecordEditViewModel editing = new ViewModelProvider(awaitFragment(detail, RecordFragment.TAG))
                .get(RecordEditViewModel.class);
        await(() -> editing.getScreenState(), () -> "no edit fields; screens: " + screens(detail));
    }

    private static PasswordDetailFieldState password(RecordDetailViewModel model) {
        for (Object field : ((DefaultRecordDetailScreenState) model.getScreenState()).getFieldStates()) {
            if (field instanceof PasswordDetailFieldState) {
                return (PasswordDetailFieldState) field;
            }
        }
        throw new AssertionError("no password field: " + model.getScreenState());
    }
}
