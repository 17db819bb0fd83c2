package com.peldenia.android_apps.keeper.e2e;

import android.app.Application;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.peldenia.android_apps.keeper.VaultActivity;
import com.peldenia.android_apps.keeper.VaultViewModel;
import com.peldenia.android_apps.keeper.vault.VaultSharedViewModelFactory;
import com.peldenia.android_apps.keeper.foldersettings.R;
import com.peldenia.android_apps.keeper.foldersettings.presentation.FolderSettingsFragment;
import com.peldenia.android_apps.keeper.foldersettings.presentation.FolderSettingsViewModel;

import java.util.Set;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

public class FolderSettingsScreenTest extends StandInScreenTest {
    /**
     * Job 22: a folder renamed in its settings (opened from the folder's menu) is saved on the server (folder_update),
     * and a fresh install of the account lists it under the new name.
     */
    @Test
    public void renamedFolderIsListedUnderItsNewNameOnAFreshInstall() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String email = VaultBrowseScreenTest.registerPaid();
        VaultActivity vault = Robolectric.buildActivity(VaultActivity.class, vaultIntent).setup().visible().get();
        VaultBrowseScreenTest.createFolder(vault, "Work");
        sync(app);
        VaultSharedViewModelFactory.getVaultSharedViewModel(vault).reloadVault();   // as on the vault's return
        VaultViewModel folder = VaultBrowseScreenTest.open(vault,
                VaultBrowseScreenTest.awaitListed(vault, Set.of("Work")), "Work");

        folder.folderSettingsClicked();
        Fragment settings = awaitFragment(vault, FolderSettingsFragment.TAG);
        FolderSettingsViewModel model = new ViewModelProvider(settings).get(FolderSettingsViewModel.class);
        await(() -> "Work".equals(model.getUiState().getFolderName()) ? true : null,
                () -> "not loaded: " + model.getUiState());
        model.updateFolderName("Home");
        settings.onOptionsItemSelected(new RoboMenuItem(R.id.btn_save));
        await(() -> settings.isRemoving() || !settings.isAdded() ? true : null,
                () -> "not saved; screens: " + screens(vault));

        logInOnFreshInstall(email);
        sync(app);   // queued behind the login's own sync
        VaultActivity again = Robolectric.buildActivity(VaultActivity.class, vaultIntent).setup().visible().get();
        VaultBrowseScreenTest.awaitListed(again, Set.of("Home"));
    }
}
