package com.peldenia.android_apps.keeper.e2e;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.peldenia.android_apps.keeper.R;
import com.peldenia.android_apps.keeper.VaultActivity;
import com.peldenia.android_apps.keeper.common.record.Record;
import com.peldenia.android_apps.keeper.common.record.RecordDaoFacade;
import com.peldenia.android_apps.keeper.dialogs.SimpleBottomSheetDialogFragment;
import com.peldenia.android_apps.keeper.recordapi.DetailLogicParams;
import com.peldenia.android_apps.keeper.recordimpl.RecordFeatureImpl;
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.RecordDetailMenuItem;
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.RecordDetailViewModel;
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.RecordEditViewModel;
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.ImplicitTitleEditFieldState;
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.UpdatableValueEditFieldState;
import com.peldenia.android_apps.keeper.recordimpl.ui.RecordFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@Config(qualifiers = "sw800dp-w1280dp-h800dp-land")
public class TabletVaultRecordTest extends StandInScreenTest {
    /**
     * Jobs 20, 25 and 26 on a tablet: the vault opens the new-record screen that its add button asks for in its own
     * detail pane, and a record saved there reaches the server by the sync that the screen has its host, the vault,
     * run (a fresh install's login brings it back).
     */
    @Test
    public void recordSavedInTheVaultsDetailPaneReachesTheServer() throws Exception {
        String email = registerThroughScreens();
        VaultActivity vault = Robolectric.buildActivity(VaultActivity.class, vaultIntent).setup().visible().get();
        assertTrue(vault.isDualPane());
        assertTrue(vault.findViewById(R.id.fab).performClick());
        DialogFragment sheet = await(() -> (DialogFragment) vault.getSupportFragmentManager()
                .findFragmentByTag(SimpleBottomSheetDialogFragment.TAG), () -> "no sheet; screens: " + screens(vault));
        View item = await(() -> sheet.getDialog() == null ? null : ComposeScreen.withText(
                sheet.getDialog().getWindow().getDecorView(), RuntimeEnvironment.getApplication().getString(R.string.record_header)));
        while (!item.hasOnClickListeners()) {
            item = (View) item.getParent();
        }
        assertTrue(item.performClick());

        Fragment screen = awaitFragment(vault, RecordFragment.TAG);
        RecordEditViewModel model = new ViewModelProvider(screen).get(RecordEditViewModel.class);
        Object title = await(() -> model.getScreenState() == null ? null : model.getScreenState().getFieldStates().stream()
                .filter(ImplicitTitleEditFieldState.class::isInstance).findFirst().orElse(null),
                () -> "no title field; screens: " + screens(vault));
        model.onFieldValueChanged((UpdatableValueEditFieldState) title, "Mail");
        await(() -> Boolean.TRUE);
        // The pane's own toolbar carries the screen's menu.
        assertTrue(vault.getDualPane().getDetailPane().getToolbar().getMenu().performIdentifierAction(R.id.saveRecord, 0));
        String uid = model.getEditableRecord().getUid();
        await(() -> {
            Record stored = new RecordDaoFacade().getRecordByUid(uid);
            return stored != null && "Mail".equals(stored.getTitle()) && !stored.getModified() ? Boolean.TRUE : null;
        }, () -> "not sent; screens: " + screens(vault));

        logInOnFreshInstall(email);
        Record synced = await(() -> new RecordDaoFacade().getRecordByUid(uid),
                () -> "the record did not come back by the sync after login");
        assertEquals("Mail", synced.getTitle());
    }

    /**
     * Job 29 on a tablet: the history of a record that the vault's detail pane shows lists its two versions, and the
     * older one, tapped, opens in its preview there (the vault, the history's host, shows it).
     */
    @Test
    public void olderVersionTappedInTheDetailPanesHistoryIsShown() throws Exception {
        VaultBrowseScreenTest.registerPaid();   // the record screen offers a free plan the upgrade instead of the history
        Record record = saveLogin("Bank", "alice", "pa55-word", "https://bank.example.com", "");
        sync(RuntimeEnvironment.getApplication());
        sync(RuntimeEnvironment.getApplication());   // its sync down brings the client's revision past the record's
        Record changed = new RecordDaoFacade().getRecordByUid(record.getUid());
        changed.setLogin("bob");
        assertTrue(new RecordDaoFacade().save(changed));
        sync(RuntimeEnvironment.getApplication());

        // The record screen in the pane, opened by the record feature as the vault's add button and the pane's own
        // screens open it.
        VaultActivity vault = Robolectric.buildActivity(VaultActivity.class, vaultIntent).setup().visible().get();
        new RecordFeatureImpl().openRecordDetail(vault,
                DetailLogicParams.ViewRecordParams.Companion.fromRecordUid(record.getUid()), true);
        RecordDetailViewModel model = new ViewModelProvider(awaitFragment(vault, RecordFragment.TAG))
                .get(RecordDetailViewModel.class);
        await(model::getScreenState, () -> "the record is not shown; screens: " + screens(vault));
        model.onMenuItemClick(RecordDetailMenuItem.RecordHistory);

        Fragment preview = RecordHistoryScreenTest.showVersion(vault, 2, 1);
        assertEquals("Version: V.1",
                ((TextView) preview.requireView().findViewById(R.id.record_history_version)).getText().toString());
        assertEquals("Bank", ((TextView) preview.requireView().findViewById(R.id.title_detail)).getText().toString());
        assertEquals("alice", ((TextView) preview.requireView().findViewById(R.id.secret1_detail)).getText().toString());
    }

    /**
     * On a tablet a record that an intent opens (a link's or a notification's load screen, a file's download) shows in
     * the vault's detail pane: the record feature's detail intent starts the vault, the pane's host, with its params.
     */
    @Test
    public void recordOpenedByIntentShowsInTheVaultsDetailPane() throws Exception {
        registerThroughScreens();
        Record record = saveLogin("Bank", "alice", "pa55-word", "https://bank.example.com", "");
        Intent detail = new RecordFeatureImpl().createDetailIntent(RuntimeEnvironment.getApplication(),
                DetailLogicParams.ViewRecordParams.Companion.fromRecordUid(record.getUid()));
        FragmentActivity vault = Robolectric.buildActivity(activityClass(detail), detail).setup().visible().get();

        RecordDetailViewModel model = new ViewModelProvider(awaitFragment(vault, RecordFragment.TAG))
                .get(RecordDetailViewModel.class);
        await(model::getScreenState, () -> "the record is not shown; screens: " + screens(vault));
        assertEquals(record.getUid(), model.getRecordOrThrow().getUid());
    }
}
