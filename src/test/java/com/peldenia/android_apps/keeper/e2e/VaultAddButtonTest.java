package com.peldenia.android_apps.keeper.e2e;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.peldenia.android_apps.keeper.R;
import com.peldenia.android_apps.keeper.VaultActivity;
import com.peldenia.android_apps.keeper.VaultFragment;
import com.peldenia.android_apps.keeper.dialogs.SimpleBottomSheetDialogFragment;
import com.peldenia.android_apps.keeper.foldercreateimpl.ui.CreateFolderActivity;
import com.peldenia.android_apps.keeper.foldercreateimpl.ui.CreateFolderViewModel;
import com.peldenia.android_apps.keeper.recordapi.DetailLogicParams;
import com.peldenia.android_apps.keeper.recordimpl.RecordFeatureImpl;
import com.peldenia.android_apps.keeper.recordimpl.ui.DetailActivity;
import com.peldenia.android_apps.keeper.vaultapi.FolderParams;

import java.util.Set;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class VaultAddButtonTest extends StandInScreenTest {
    /** Taps the vault's add button and, on the sheet that it shows, the choice with this text. */
    private static void add(VaultActivity vault, String choice) throws InterruptedException {
        View button = vault.findViewById(R.id.fab);
        assertTrue(button.isShown() && button.performClick());
        DialogFragment sheet = await(() -> (DialogFragment) vault.getSupportFragmentManager()
                .findFragmentByTag(SimpleBottomSheetDialogFragment.TAG), () -> "no sheet; screens: " + screens(vault));
        View item = await(() -> sheet.getDialog() == null ? null
                : ComposeScreen.withText(sheet.getDialog().getWindow().getDecorView(), choice), () -> "no " + choice);
        while (!item.hasOnClickListeners()) {
            item = (View) item.getParent();
        }
        assertTrue(item.performClick());
    }

    /**
     * Jobs 20, 21, 25 from the vault: its add button offers a folder, made on the create-folder screen (folder_add),
     * whose list then opens and which a fresh install of the account lists; and a record, whose new-record screen is
     * asked to save it in the folder shown and opens.
     */
    @Test
    public void addButtonMakesAFolderAndStartsANewRecordInTheFolderShown() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String email = VaultBrowseScreenTest.registerPaid();
        VaultActivity vault = Robolectric.buildActivity(VaultActivity.class, vaultIntent).setup().visible().get();
        VaultBrowseScreenTest.awaitListed(vault, Set.of());

        add(vault, app.getString(R.string.Folder));
        Intent asked = awaitStarted(vault, CreateFolderActivity.class.getName());
        CreateFolderActivity screen = Robolectric.buildActivity(CreateFolderActivity.class, asked).setup().visible().get();
        CreateFolderViewModel model = new ViewModelProvider(screen).get(CreateFolderViewModel.class);
        assertTrue(await(() -> model.getScreenState().getLegacyFolderOptionState()).getChecked());   // not a Keeper Drive one
        model.onFolderNameChanged("Work");
        model.onCreateFolderClick();
        await(() -> screen.isFinishing() ? true : null, () -> "not created: " + model.getScreenState());
        shadowOf(vault).receiveResult(asked, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        VaultFragment folder = await(() -> {
            Fragment top = vault.getSupportFragmentManager().findFragmentByTag(VaultFragment.TAG);
            return top != null && top.isResumed() && ((VaultFragment) top).inFolder() ? (VaultFragment) top : null;
        }, () -> "the new folder did not open; screens: " + screens(vault));

        add(vault, app.getString(R.string.record_header));
        Intent record = awaitStarted(vault, DetailActivity.class.getName());
        DetailLogicParams params = new RecordFeatureImpl().getDetailLogicParams(record);
        assertEquals(new FolderParams.UserFolderParams(folder.getFolderParams().getUid()),
                ((DetailLogicParams.NewRecordParams) params).getSaveToFolder());
        Robolectric.buildActivity(DetailActivity.class, record).setup().visible();   // the type choice opens

        logInOnFreshInstall(email);
        sync(app);   // queued behind the login's own sync
        VaultActivity again = Robolectric.buildActivity(VaultActivity.class, vaultIntent).setup().visible().get();
        VaultBrowseScreenTest.awaitListed(again, Set.of("Work"));
    }

    /** Job 20: the add button's sheet, open while the vault is recreated (a rotation), is not left blank. */
    @Test
    public void addSheetIsNotLeftBlankByARotation() throws Exception {
        VaultBrowseScreenTest.registerPaid();
        ActivityController<VaultActivity> controller =
                Robolectric.buildActivity(VaultActivity.class, vaultIntent).setup().visible();
        VaultActivity vault = controller.get();
        VaultBrowseScreenTest.awaitListed(vault, Set.of());
        assertTrue(vault.findViewById(R.id.fab).performClick());
        awaitFragment(vault, SimpleBottomSheetDialogFragment.TAG);
        VaultActivity rotated = controller.recreate().get();
        await(() -> rotated.getSupportFragmentManager().findFragmentByTag(SimpleBottomSheetDialogFragment.TAG) == null
                ? true : null, () -> "a blank sheet is left; screens: " + screens(rotated));
    }
}
